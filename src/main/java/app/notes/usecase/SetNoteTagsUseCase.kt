/*
 * Replaces an item's tags by loading it by id and saving a copy carrying the new list.
 */
package app.notes.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject

class SetNoteTagsUseCase @Inject constructor(
    private val itemRepository: ItemRepository,
) : UseCase<Unit, Pair<Long, List<String>>>() {
    override suspend fun run(params: Pair<Long, List<String>>) {
        val (itemId, newTags) = params
        val item = itemRepository.getItemById(itemId)
        // An id with no item makes this a no-op; the tags are copied into a new mutable list
        // before saving.
        item?.let {
            itemRepository.saveItem(it.copy(tags = newTags.toMutableList()))
        }
    }
}
