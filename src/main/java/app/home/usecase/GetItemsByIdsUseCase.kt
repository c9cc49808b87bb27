/*
 * Passes the given Int list straight to observeItemsByCategories and returns that flow of items
 * with resources unchanged; nothing here collects it.
 */
package app.home.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class GetItemsByIdsUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<Flow<List<ItemAndResources>>, List<Int>> () {
    override suspend fun run(params: List<Int>): Flow<List<ItemAndResources>> {
        return itemRepository.observeItemsByCategories(params)
    }
}
