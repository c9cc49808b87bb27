package trashusecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources

/**
 * The notes in the trash, read once for the trash list.
 */
class ObserveTrashedNotesUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<List<ItemAndResources>, Unit>() {
    override suspend fun run(params: Unit): List<ItemAndResources> = itemRepository.getTrashedItems()
}
