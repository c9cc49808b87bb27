package editorusecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.addEditNote.domain.model.Item

/**
 * Stores a copy of the note as a new note and gives the copy's id.
 */
class DuplicateNoteUseCase @Inject constructor(
    private val noteRepository: ItemRepository
) : UseCase<Long, Item>() {

    override suspend fun run(params: Item): Long = noteRepository.insertItemCopy(params.copy(id = 0L))
}
