/*
 * Loads notes from the Drive backup file named by the string parameter and joins them to
 * categories parsed from the backup file. It then reports whether they differ from the notes
 * currently visible. The result pairs the restored notes with that flag.
 */
package app.backup.usecase

import app.backup.cloud.BackupHelper
import app.firebase.BackupFileHandler
import app.firebase.DriveBackupService
import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import java.io.FileNotFoundException
import javax.inject.Inject

class RestoreGoogleDriveBackupUseCase @Inject constructor(
    private val googleDriveRepository: DriveBackupService,
    private val backupRepository: BackupFileHandler,
    private val itemRepository: ItemRepository,
    private val backupHelper: BackupHelper
) : UseCase<Pair<List<ItemAndResources>, Boolean>, String>() {

    @Throws(FileNotFoundException::class)
    override suspend fun run(params: String): Pair<List<ItemAndResources>, Boolean> {
        val items = googleDriveRepository.loadItemsFromFile(params)
        // Any failure while parsing categories is swallowed and yields an empty list, so the
        // restore continues with an empty category map.
        val categories = try {
            backupHelper.parseCategories(backupRepository.getBackupFilePath())
        } catch (exception: Exception) {
            emptyList()
        }
        val map = backupHelper.buildCategoryMap(categories)
        val restoredItems = backupHelper.attachCategories(items, map)
        // Items not returned by getVisibleItems play no part in the difference check.
        val currentItems = itemRepository.getVisibleItems()
        val hasDifference = backupHelper.hasDifferences(restoredItems, currentItems)
        return Pair(restoredItems, hasDifference)
    }
}
