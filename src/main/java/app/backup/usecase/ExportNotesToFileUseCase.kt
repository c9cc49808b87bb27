/*
 * Builds a zip backup of all visible notes and returns the backup name with the number of notes
 * written. The first flag adds each note's audio records to the archive, and the second keeps
 * every resource instead of only the ones not copied on export. For each note, every file added to
 * the zip gets its path rewritten to the entry path that addEntry returns. For copied images, the
 * note's serialized JSON is updated to point at the new path. The rewritten notes and all
 * categories are then written to the same stream as JSON.
 */
package app.backup.usecase

import app.backup.cloud.BackupHelper
import app.category.repository.CategoryRepository
import app.firebase.BackupFileHandler
import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import logging.Logger
import javax.inject.Inject
import pl.weldevo.notepad.features.addEditNote.editor.viewModel.NoteEditorCore

class ExportNotesToFileUseCase @Inject constructor(
    private val backupHelper: BackupHelper,
    private val backupRepository: BackupFileHandler,
    private val categoryRepository: CategoryRepository,
    private val itemRepository: ItemRepository,
) : UseCase<Pair<String, Int>, Pair<Boolean, Boolean>>() {

    override suspend fun run(params: Pair<Boolean, Boolean>): Pair<String, Int> {
        val includeMp3Files = params.first
        val includeAllResources = params.second
        // A mutable copy is needed so that each slot can be replaced by its rewritten note at the
        // end of the loop.
        val all = itemRepository.getVisibleItems().toMutableList()
        val categories = categoryRepository.getAllCategories()
        val count = backupRepository.withZipStream { zipOutputStream ->
            all.indices.forEach { i ->
                val item = all[i]
                // process records
                val items = if (includeMp3Files) item.records else emptyList()
                items.forEach { record ->
                    record.path = backupRepository.addEntry(record.path, zipOutputStream)
                }

                // Without includeAllResources only resources that are not copied on export are kept.
                val resources = if (includeAllResources) {
                    item.resources
                } else {
                    item.resources.filter { !it.copyFileOnExport }
                }
                val noteEditorCore = NoteEditorCore()
                val serializedNote = item.noteItem.serializedNote
                if (serializedNote != null) {
                    noteEditorCore.fromJson(serializedNote)
                }
                // When includeAllResources is false, the list above has no copyFileOnExport
                // entries, so this loop adds nothing.
                resources.filter { it.copyFileOnExport }.forEach {
                    val oldPath = it.path
                    it.path = backupRepository.addEntry(it.path, zipOutputStream)
                    noteEditorCore.replaceImagePath(oldPath, it.path)
                }
                // This runs even when serializedNote was null, and then it stores the output of a
                // fresh NoteEditorCore.
                item.noteItem.serializedNote = noteEditorCore.toJson()
                // The copy is shallow and shares the noteItem updated above.
                all[i] = all[i].copy(records = items, resources = resources)
            }
            val categoriesJson = backupHelper.categoriesToJson(categories)
            val itemsJson = backupHelper.itemsToJson(all)
            Logger.log("importx exported itemsJson = $itemsJson")
            // Categories go through writeDirectoryEntry and items through writeFileEntry, both
            // into the open stream before it closes.
            backupRepository.writeDirectoryEntry(zipOutputStream, categoriesJson)

            backupRepository.writeFileEntry(zipOutputStream, itemsJson)
            // This is the lambda's result, so count equals the number of visible notes.
            all.size
        }
        return Pair(backupRepository.getBackupName(), count)
    }
}
