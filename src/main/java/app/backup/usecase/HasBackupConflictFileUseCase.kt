/*
 * Reports whether the given notes conflict with the currently visible notes.
 */
package app.backup.usecase

import app.backup.cloud.BackupHelper
import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources

class HasBackupConflictFileUseCase @Inject constructor(
    private val backupHelper: BackupHelper,
    private val itemRepository: ItemRepository,
) : UseCase<Boolean, List<ItemAndResources>>() {

    override suspend fun run(params: List<ItemAndResources>): Boolean {
        // Visible items are loaded on each call, so the check uses the current data, and the
        // helper decides what counts as a conflict.
        val all = itemRepository.getVisibleItems()
        return backupHelper.hasBackupConflict(params, all)
    }
}
