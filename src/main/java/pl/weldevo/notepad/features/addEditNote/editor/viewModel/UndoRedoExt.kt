/*
 * Wires undo and redo into the note view model, and both call prepareForSave before moving through
 * history. createUndoRedoManager gives UndoRedoManager three handlers. The first pushes undo and
 * redo availability into state. The second snapshots the note's serialized content, title and
 * checklist. The third reads the stored snapshot back and rebuilds the editor from it.
 */
package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger

internal fun AddEditNoteViewModel.undo() {
    prepareForSave()
    undoRedoManager.undo()
}

internal fun AddEditNoteViewModel.redo() {
    prepareForSave()
    undoRedoManager.redo()
}

internal fun AddEditNoteViewModel.createUndoRedoManager(): UndoRedoManager {
    return UndoRedoManager(
        abilityHandler = { u, r ->
            applyStateUpdate {
                it.copy(
                    canUndo = u,
                    canRedo = r,
                )
            }
        },
        storeStateHandler = { persistence ->
            itemAndResources?.also {
                // Snapshots are taken only while itemAndResources is loaded.
                prepareForSave()
                val undoState = AddEditNoteViewModel.UndoState(
                    noteDocumentContent = it.noteItem.serializedNote,
                    title = it.noteItem.title,
                    notePlainContent = it.noteItem.checklist
                )
                persistence.saveState(undoState)
            }
        },
        restoreStateHandler = { persistence, payload ->
            val undoRedoState  = try {
                // Any failure while reading or parsing the stored state is logged, reported to
                // Crashlytics and treated as nothing restored.
                persistence.gson
                    .fromJson(
                        persistence.getCurrentStateSerialized.invoke(),
                        AddEditNoteViewModel.UndoState::class.java
                    )
            } catch (e: Throwable) {
                UndoRedoManager.log("Restore Failed ${e.message}")
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
            val wasRestored = undoRedoState?.run {
                // The editor is cleared before the note is replaced. When a payload carries an
                // image path, that image is then re-added or deleted depending on wasAdded.
                noteEditorCore.clear()
                currentItem?.let { editingItem ->
                    replaceNoteItem(
                        editingItem.copy(
                            serializedNote = noteDocumentContent,
                            title = title,
                            checklist = notePlainContent
                        )
                    )
                    Logger.log("UndoRedo recreated payload=$payload")
                    payload?.imagePath?.also { path ->
                        if (payload.wasAdded) addImageResource(editingItem.id, path, payload.isDrawing) else deleteImageResource(
                            path
                        )
                    }
                    itemAndResources?.run {
                        // Reloading with serializeNoteOnLoaded and bumping the refresh counter
                        // rebuilds the editor from the replaced note.
                        loadItemAndResources(this, serializeNoteOnLoaded = true)
                        bumpRefreshCounter()
                    }
                    serializeNoteText()
                    // Returning Unit keeps the result non-null, so wasRestored is null only when
                    // parsing failed or there was no current item.
                    Unit
                }
            }
            if (wasRestored == null) {
                Logger.error("UndoRedo: nothing was restored!")
            }
        }
    )
}
