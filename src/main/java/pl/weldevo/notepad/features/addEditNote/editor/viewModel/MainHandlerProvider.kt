/*
 * Each call builds a new Handler bound to the main looper.
 */
package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import android.os.Handler
import android.os.Looper

private object MainHandlerProvider : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
