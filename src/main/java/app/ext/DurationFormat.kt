/*
 * Formats a count of seconds as zero-padded hours:minutes:seconds; for example, 3725 gives
 * "01:02:05", and hours are not capped, so 360000 gives "100:00:00".
 */
package app.ext

fun Long.formatDuration(): String {
    val hour = (this / 3600).toInt()
    val diffMinutes = this - hour * 3600
    val minute = diffMinutes.toInt() / 60
    val second = diffMinutes - minute * 60

    return String.format("%02d", hour) +
            ":" + String.format("%02d", minute) +
            ":" + String.format("%02d", second.toInt())
}
