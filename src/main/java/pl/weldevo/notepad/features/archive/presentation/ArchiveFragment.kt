package pl.weldevo.notepad.features.archive.presentation

import androidx.fragment.app.viewModels
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.archive.viewModel.ArchiveViewModel
import notes.ui.NotesEvent

/**
 * The archive (drawer item fragment_archive): the delete button moves the selected notes to the
 * trash, with an undo.
 */
class ArchiveFragment : Hilt_ArchiveFragment<ArchiveViewModel>() {
    override val viewModel: ArchiveViewModel by viewModels()
    override val destinationId = R.id.fragment_archive
    override val titleRes = R.string.archive_title
    override val emptyTextRes = R.string.archive_empty
    override val deleteEvent: NotesEvent = NotesEvent.Import

    override fun toNote(id: Long, noteType: Int) = InactiveNotesDirections.toNote(R.id.action_fragment_archive_to_NoteFragment, id, noteType)
    override fun toEnterPin() = InactiveNotesDirections.toEnterPin(R.id.action_fragment_archive_to_EnterPinFragment)
}
