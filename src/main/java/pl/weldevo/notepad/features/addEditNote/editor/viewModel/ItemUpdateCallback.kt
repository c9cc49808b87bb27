/*
 * Runs after an item update. It logs the item title and, when updated was true at construction,
 * asks the view model to navigate up.
 */
package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.addEditNote.editor.presentation.EditorDirections
import app.navigation.NoteAction
import logging.Logger

internal class ItemUpdateCallback(
    private val item: Item,
    private val updated: Boolean,
    private val model: AddEditNoteViewModel,
) : (Result<Unit>) -> Unit {
    /**
     * getOrNull turns a failure into null, and that value is never read, so a failure follows the
     * same path as a success.
     */
    override fun invoke(result: Result<Unit>) = onItemUpdated(result.getOrNull())

    private fun onItemUpdated(result: Unit?) {
        Logger.log("flowCtrl - upadate DONE item title=${item.title}")
        if (updated) {
            model.navigateTo(
                NoteAction.Redirect(
                    EditorDirections.NavigateUpDirection(),
                ),
            )
        }
    }
}
