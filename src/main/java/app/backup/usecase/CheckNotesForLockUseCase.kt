/*
 * Returns true when any pinned item is locked by the user, and false when no pinned items exist.
 */
package app.backup.usecase

import javax.inject.Inject
import app.notes.repository.ItemRepository
import app.ui.base.UseCase

class CheckNotesForLockUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<Boolean, Unit>() {
    override suspend fun run(params: Unit): Boolean {
        val allNotes = itemRepository.getPinnedItems()
        return allNotes.any { it.isLockedByUser }
    }
}
