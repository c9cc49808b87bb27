/*
 * Does nothing; it is the cancel handler for the save confirmation.
 */
package pl.weldevo.notepad.draw

internal object SaveCancelAction : () -> Unit {
    override fun invoke() = Unit
}
