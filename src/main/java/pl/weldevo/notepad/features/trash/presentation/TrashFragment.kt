/*
 * Gives ArchiveNotesListFragment the trash's values: its view model, destination, title and empty
 * texts, delete event, and routes to a note or the PIN screen.
 */
package pl.weldevo.notepad.features.trash.presentation

import androidx.fragment.app.viewModels
import notes.ui.NotesEvent
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.archive.presentation.ArchiveNotesListFragment
import pl.weldevo.notepad.features.archive.presentation.InactiveNotesDirections
import pl.weldevo.notepad.features.trash.viewModel.TrashViewModel

/**
 * The trash (drawer item fragment_trash): the delete button deletes the selected notes for good.
 */
class TrashFragment : Hilt_TrashFragment<TrashViewModel>() {
    /**
     * by viewModels() ties the TrashViewModel to this fragment.
     */
    override val viewModel: TrashViewModel by viewModels()
    override val destinationId = R.id.fragment_trash
    override val titleRes = R.string.trash_title
    override val emptyTextRes = R.string.trash_empty
    override val deleteEvent: NotesEvent = NotesEvent.Settings

    /**
     * Both routes use fragment_trash action ids, which match destinationId.
     */
    override fun toNote(id: Long, noteType: Int) = InactiveNotesDirections.toNote(R.id.action_fragment_trash_to_NoteFragment, id, noteType)
    override fun toEnterPin() = InactiveNotesDirections.toEnterPin(R.id.action_fragment_trash_to_EnterPinFragment)
}
