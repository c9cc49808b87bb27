/*
 * One-off PIN screen effects: finish the screen or clear the error.
 */
package app.pinlock

sealed class PinEffect {
    object Finish : PinEffect()
    object ClearError : PinEffect()
}
