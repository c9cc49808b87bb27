/*
 * Reads notes from a backup file chosen by Uri. The handler restores the file first, then
 * categories are parsed from one path and notes are loaded from another. The notes are joined to
 * their categories through a category map and returned without being stored, so writing them is
 * left to the caller.
 */
package app.backup.usecase

import android.net.Uri
import app.backup.cloud.BackupHelper
import app.firebase.BackupFileHandler
import app.ui.base.UseCase
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import logging.Logger
import java.io.FileNotFoundException
import javax.inject.Inject

class ImportNotesFromFileUseCase @Inject constructor(
    private val backupHelper: BackupHelper,
    private val backupRepository: BackupFileHandler
) : UseCase<List<ItemAndResources>, Uri>() {

    @Throws(FileNotFoundException::class)
    override suspend fun run(params: Uri): List<ItemAndResources> {
        backupRepository.restoreFromUri(params)
        val catsJson = backupRepository.getBackupFilePath()
        val logTree = Logger.tree
        logTree.log("importx unzip cats json: $catsJson")

        val categories = backupHelper.parseCategories(catsJson)
        logTree.log("importx unzip cats list: $categories")

        // attachCategories below relies on this map to link the loaded notes to the parsed
        // categories.
        val categoryMap = backupHelper.buildCategoryMap(categories)

        val items = backupHelper.loadNotes(backupRepository.getRestoreFilePath())
        return backupHelper.attachCategories(items, categoryMap)
    }
}
