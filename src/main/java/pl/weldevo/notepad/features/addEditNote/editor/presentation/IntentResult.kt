/*
 * Holds the outcome of producing an Intent: either nothing or the Intent itself.
 */
package pl.weldevo.notepad.features.addEditNote.editor.presentation

import android.content.Intent

sealed class IntentResult {

    object Empty : IntentResult()

    data class Success(val intent: Intent) : IntentResult()

}
