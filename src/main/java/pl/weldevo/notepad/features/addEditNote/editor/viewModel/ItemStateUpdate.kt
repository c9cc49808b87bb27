package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import editor.NoteState
import pl.weldevo.notepad.features.addEditNote.domain.model.Item

private class ItemStateUpdate(
    private val item: Item,
    private val model: AddEditNoteViewModel,
) : (NoteState) -> NoteState {
    /**
     * Alarm flags split on whenToRemind: 0 gives "not available", above 0 gives "available", and
     * both are false when the item can't be edited. isHidden holds only while isNoAds is set.
     */
    override fun invoke(state: NoteState) =
        state.copy(
            currentNoteId = item.id,
            isInternetAvailable = !model.isPlainTextNote,
            isUnlocked = item.isLockedByUser,
            isHidden = item.isHidden && model.currentState.isNoAds,
            createTimeMs = item.createTimeMs,
            noteColor = Pair(item.backgroundColor, item.decorationPath),
            isSearchAvailable = model.canDeleteNote(),
            isAlarmNotAvailable = item.whenToRemind == 0L && model.canEditItem(),
            isAlarmAvailable = item.whenToRemind > 0L && model.canEditItem(),
            isEditToolbarAvailable = true,
            isRedoAvailable = model.canEditItem() && model.canDeleteNote(),
            isAutogrowAvailable = model.canDeleteNote(),
            isEditCheckboxAvailable = !item.isLockedByUser,
            isEditColorAvailable = item.isLockedByUser,
            isSetExerciseAvailable = model.canDeleteNote() && model.canEditItem(),
            isSetBackgroundVisibility = model.canDeleteNote() && model.canEditItem(),
            isNoTextVisibility = model.canDeleteNote() && !model.canEditItem(),
            notePass = model.notePassword(),
        )
}
