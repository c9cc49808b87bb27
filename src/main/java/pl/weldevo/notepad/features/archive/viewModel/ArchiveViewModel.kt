/*
 * Wires the injected use cases into BaseArchiveViewModel, passing GetAllItemsUseCase as its notes
 * source.
 */
package pl.weldevo.notepad.features.archive.viewModel

import app.home.usecase.DeleteNotesUseCase
import app.home.usecase.TrashNotesUseCase
import app.notes.usecase.RestoreItemsUseCase
import javax.inject.Inject
import selection.NoteSelectionModel
import usecase.GetNotesLayoutUseCase
import usecase2.ArchiveNotesByIdUseCase
import usecase2.GetAllItemsUseCase

/**
 * Arguments go to the base constructor by position, so archiveNotesByIdUseCase must come before
 * getArchivedNotesUseCase even though this constructor declares them the other way round.
 */
class ArchiveViewModel @Inject constructor(
    noteSelectionModel: NoteSelectionModel,
    trashNotesUseCase: TrashNotesUseCase,
    deleteNotesUseCase: DeleteNotesUseCase,
    restoreItemsUseCase: RestoreItemsUseCase,
    getArchivedNotesUseCase: GetAllItemsUseCase,
    archiveNotesByIdUseCase: ArchiveNotesByIdUseCase,
    getNotesLayoutPreferenceUseCase: GetNotesLayoutUseCase
) : BaseArchiveViewModel(
    noteSelectionModel,
    trashNotesUseCase,
    deleteNotesUseCase,
    restoreItemsUseCase,
    archiveNotesByIdUseCase,
    getArchivedNotesUseCase,
    getNotesLayoutPreferenceUseCase,
)
