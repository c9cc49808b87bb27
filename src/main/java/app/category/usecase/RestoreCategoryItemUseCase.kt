/*
 * Handles a RestoreCategory action by calling removeCategory with its category id, then assigning
 * its listed note ids to that same id.
 */
package app.category.usecase

import app.category.repository.CategoryRepository
import app.navigation.NoteAction.RestoreCategory
import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject

class RestoreCategoryItemUseCase @Inject constructor(
    private val categoryRepository: CategoryRepository,
    private val itemRepository: ItemRepository
) : UseCase<Unit, RestoreCategory>() {
    override suspend fun run(params: RestoreCategory) {
        // The calls run in sequence, so if removeCategory throws, the note assignment step never
        // runs.
        categoryRepository.removeCategory(params.categoryId)
        itemRepository.assignNotesToCategory(params.categoryId, params.notesIds)
    }
}
