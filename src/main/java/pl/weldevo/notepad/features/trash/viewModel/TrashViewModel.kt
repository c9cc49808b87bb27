package pl.weldevo.notepad.features.trash.viewModel

import app.home.usecase.DeleteNotesUseCase
import app.home.usecase.TrashNotesUseCase
import app.notes.usecase.RestoreItemsUseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.archive.viewModel.BaseArchiveViewModel
import selection.NoteSelectionModel
import trashusecase.ObserveTrashedNotesUseCase
import usecase.GetNotesLayoutUseCase
import usecase2.ArchiveNotesByIdUseCase

/**
 * The trash list: the archive's screen logic over the notes in the trash.
 */
class TrashViewModel @Inject constructor(
    noteSelectionModel: NoteSelectionModel,
    trashNotesUseCase: TrashNotesUseCase,
    deleteNotesUseCase: DeleteNotesUseCase,
    restoreItemsUseCase: RestoreItemsUseCase,
    getTrashedNotesUseCase: ObserveTrashedNotesUseCase,
    archiveNotesByIdUseCase: ArchiveNotesByIdUseCase,
    getNotesLayoutPreferenceUseCase: GetNotesLayoutUseCase
) : BaseArchiveViewModel(
    noteSelectionModel,
    trashNotesUseCase,
    deleteNotesUseCase,
    restoreItemsUseCase,
    archiveNotesByIdUseCase,
    getTrashedNotesUseCase,
    getNotesLayoutPreferenceUseCase,
)
