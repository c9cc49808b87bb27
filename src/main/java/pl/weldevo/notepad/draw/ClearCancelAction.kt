/*
 * Does nothing; it is the cancel handler for the clear-drawing confirmation.
 */
package pl.weldevo.notepad.draw

internal object ClearCancelAction : () -> Unit {
    override fun invoke() = Unit
}
