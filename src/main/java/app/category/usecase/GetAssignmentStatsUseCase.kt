/*
 * Loads assignment statistics, choosing between two item repository queries based on the Boolean
 * parameter.
 */
package app.category.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.category.data.local.model.AssignmentStatsResult

class GetAssignmentStatsUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<List<AssignmentStatsResult>, Boolean>() {

    override suspend fun run(isPremium: Boolean): List<AssignmentStatsResult> {
        // When isPremium is true the category assignment stats query runs; otherwise the general
        // assignment stats query runs, both giving the same result type.
        return if (isPremium) {
            itemRepository.getCategoryAssignmentStats()
        } else {
            itemRepository.getAssignmentStats()
        }
    }
}
