/*
 * Returns the repository's flow of hidden items with their resources. run does no filtering or
 * mapping, so each emission comes straight from observeHiddenItems.
 */
package usecase

import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import app.notes.repository.ItemRepository

class GetItemsUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<Flow<List<ItemAndResources>>, Unit>() {

    override suspend fun run(params: Unit): Flow<List<ItemAndResources>> = itemRepository.observeHiddenItems()

}
