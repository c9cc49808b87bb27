/*
 * Writes a successful Int result into the given IntRef. A failure leaves the ref's previous value.
 */
package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import kotlin.jvm.internal.Ref

private class IntResultCallback(private val ref: Ref.IntRef) : (Result<Int>) -> Unit {
    override fun invoke(result: Result<Int>) = onIntReceived(result)

    private fun onIntReceived(result: Result<Int>) {
        if (result.isSuccess) {
            ref.element = result.getOrNull() ?: 0
        }
    }
}
