package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import editor.NoteState
import pl.weldevo.notepad.features.addEditNote.domain.model.Item

internal class ItemStateUpdate(
    private val item: Item,
    private val model: AddEditNoteViewModel,
) : (NoteState) -> NoteState {
    /**
     * Reminder flags split on whenToRemind: 0 allows adding one, above 0 allows removing it, and
     * both are false when the item can't be edited. isHidden holds only while noAds is set.
     */
    override fun invoke(state: NoteState) =
        state.copy(
            noteId = item.id,
            isChecklist = !model.isPlainTextNote(),
            isLocked = item.isLockedByUser,
            isHidden = item.isHidden && model.currentState.noAds,
            createdAt = item.createTimeMs,
            background = Pair(item.backgroundColor, item.decorationPath),
            canShare = model.canDeleteNote(),
            canAddReminder = item.whenToRemind == 0L && model.canEditItem(),
            canRemoveReminder = item.whenToRemind > 0L && model.canEditItem(),
            canChangeDate = true,
            canArchive = model.canEditItem() && model.canDeleteNote(),
            canDelete = model.canDeleteNote(),
            canLock = !item.isLockedByUser,
            canUnlock = item.isLockedByUser,
            canHide = model.canDeleteNote() && model.canEditItem(),
            convertToPdfVisible = model.canDeleteNote() && model.canEditItem(),
            canUnhide = model.canDeleteNote() && !model.canEditItem(),
            lastUsedFont = model.currentFontName,
        )
}
