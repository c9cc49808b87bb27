package editorusecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.addEditNote.domain.model.Item

/**
 * The stored note of the id, or null when there is none.
 */
class GetNoteUseCase @Inject constructor(
    private val noteRepository: ItemRepository
) : UseCase<Item?, Long>() {

    override suspend fun run(params: Long): Item? = noteRepository.getItemById(params)
}
