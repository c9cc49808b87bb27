package usecase2

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources

class GetAllItemsUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<List<ItemAndResources>, Unit>() {
    /**
     * Params is unused. Returns the list that getArchivedItems gives back.
     */
    override suspend fun run(params: Unit): List<ItemAndResources> {
        return itemRepository.getArchivedItems()
    }
}
