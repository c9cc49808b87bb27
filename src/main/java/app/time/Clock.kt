package app.time

/**
 * A source of the current time.
 */
interface Clock {
    fun now(): Long

    /**
     * The device's wall clock, in milliseconds since the epoch.
     */
    object SystemClock : Clock {
        override fun now(): Long = System.currentTimeMillis()
    }
}
