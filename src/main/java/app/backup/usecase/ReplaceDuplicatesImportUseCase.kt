/*
 * Imports backup notes by inserting each one as a new copy instead of matching it against existing
 * rows. Its reminder is then scheduled, and its records and exportable resources are stored under
 * the copy's id. Unlike the import path that checks for -1L, every item here is written.
 */
package app.backup.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import app.resource.repository.ResourceRepository
import app.recordings.repository.RecordingsRepository
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import reminder.ReminderScheduler
import javax.inject.Inject

class ReplaceDuplicatesImportUseCase @Inject constructor(
    private val itemRepository: ItemRepository,
    private val recordsRepository: RecordingsRepository,
    private val alarmManagerHelper: ReminderScheduler,
    private val resourcesRepository: ResourceRepository
) : UseCase<Unit, List<ItemAndResources>>() {

    override suspend fun run(params: List<ItemAndResources>) {
        params.forEach { noteModel ->
            val itemId = itemRepository.insertItemCopy(noteModel.noteItem)

            // The reminder is scheduled from the backup item as read, not from the stored copy.
            if (noteModel.noteItem.hasReminder) {
                alarmManagerHelper.schedule(noteModel.noteItem)
            }

            // The id is reset to 0 and itemId is set to the new copy's id, so records link to the
            // copy.
            noteModel.records.forEach { record ->
                recordsRepository.insertRecord(record.copy(id = 0L, itemId = itemId))
            }

            // Only resources flagged copyFileOnExport are saved, each with id 0 and the copy's
            // itemId, so any other resource is left out of the import.
            noteModel.resources
                .filter { it.copyFileOnExport }
                .forEach { resource ->
                    resourcesRepository.saveResource(resource.copy(id = 0L, itemId = itemId))
                }
        }
    }
}
