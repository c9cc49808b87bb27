/*
 * Writes a successful Long result into the given ObjectRef. A failure leaves the ref's previous
 * value.
 */
package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import kotlin.jvm.internal.Ref

private class LongResultCallback(private val ref: Ref.ObjectRef<Long>) : (Result<Long>) -> Unit {
    override fun invoke(result: Result<Long>) = onLongReceived(result)

    private fun onLongReceived(result: Result<Long>) {
        if (result.isSuccess) {
            ref.element = result.getOrNull() ?: 0L
        }
    }
}
