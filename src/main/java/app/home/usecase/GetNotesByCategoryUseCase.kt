/*
 * Passes one category id to observeItemsByCategory and returns the repository's flow of items with
 * resources as is; this use case never collects it.
 */
package app.home.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class GetNotesByCategoryUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<Flow<List<ItemAndResources>>, Int> () {
    override suspend fun run(categoryId: Int): Flow<List<ItemAndResources>> {
        return itemRepository.observeItemsByCategory(categoryId)
    }
}
