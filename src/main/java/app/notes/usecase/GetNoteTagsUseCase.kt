/*
 * Looks up a note by its id and returns the note's tags.
 */
package app.notes.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject

class GetNoteTagsUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) :
    UseCase<List<String>, Long>() {

    override suspend fun run(params: Long): List<String> {
        val itemWithResources = itemRepository.getItemWithResourcesById(params)
        // If no note has this id, or it has no noteItem, an empty list is returned instead of
        // null.
        return itemWithResources?.noteItem?.tags ?: emptyList()
    }
}
