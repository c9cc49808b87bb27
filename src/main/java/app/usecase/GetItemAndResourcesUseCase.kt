/*
 * Returns the repository's flow of ItemAndResources for the given Long id.
 */
package app.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources

class GetItemAndResourcesUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<Flow<ItemAndResources>, Long>() {

    override suspend fun run(params: Long): Flow<ItemAndResources> {
        // The flow is returned uncollected; the caller decides when to collect it.
        return itemRepository.observeItemWithResources(params)
    }
}
