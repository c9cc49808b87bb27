/*
 * Extension actions on AddEditNoteViewModel that change the pending text-style triggers in the
 * note state: the bold, italic and underline flags plus the foreground and background trigger
 * colors. Each action calls applyStateUpdate with a function that copies the current NoteState
 * with one field changed, while resetStyles clears all five in one update.
 */
package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import editor.EditorAction
import editor.NoteState
import logging.Logger

/**
 * A color of 0 clears the trigger, which is stored as null; any other value is stored unchanged.
 */
internal fun AddEditNoteViewModel.applyBackgroundColor(event: EditorAction.BackgroundTriggerClicked) {
    applyStateUpdate {
        it.copy(
            backgroundTriggerColor = if (event.color == 0) null else event.color
        )
    }
}

/**
 * Flips the flag from the current state, so calling it twice restores the original value.
 */
internal fun AddEditNoteViewModel.toggleBold() {
    applyStateUpdate {
        it.copy(
            isBoldTrigger = !state.isBoldTrigger
        )
    }
}

internal fun AddEditNoteViewModel.applyForegroundColor(event: EditorAction.ForegroundTriggerClicked) {
    applyStateUpdate {
        it.copy(
            foregroundTriggerColor = if (event.color == 0) null else event.color
        )
    }
}

internal fun AddEditNoteViewModel.toggleItalic() {
    applyStateUpdate {
        it.copy(
            isItalicTrigger = !state.isItalicTrigger
        )
    }
}

internal fun AddEditNoteViewModel.toggleUnderline() {
    applyStateUpdate {
        it.copy(
            isUnderlineTrigger = !state.isUnderlineTrigger
        )
    }
}

internal fun AddEditNoteViewModel.resetStyles() {
    Logger.log("Untrigger styles")
    // Clears the bold, italic and underline triggers and both trigger colors in a single state
    // update.
    applyStateUpdate(ResetStylesState)
}

private object ResetStylesState : (NoteState) -> NoteState {
    override fun invoke(state: NoteState): NoteState {
        return state.copy(
            isBoldTrigger = false,
            isItalicTrigger = false,
            isUnderlineTrigger = false,
            foregroundTriggerColor = null,
            backgroundTriggerColor = null,
        )
    }
}
