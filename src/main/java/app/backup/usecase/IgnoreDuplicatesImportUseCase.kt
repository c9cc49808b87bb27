package app.backup.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import app.resource.repository.ResourceRepository
import app.recordings.repository.RecordingsRepository
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import reminder.ReminderScheduler
import logging.Logger
import javax.inject.Inject

/**
 * Imports each note. An upsert result of -1 marks a note that was ignored as a duplicate. Only
 * newly stored notes get their reminders, records and resources.
 */
class IgnoreDuplicatesImportUseCase @Inject constructor(
    private val itemRepository: ItemRepository,
    private val recordsRepository: RecordingsRepository,
    private val alarmManagerHelper: ReminderScheduler,
    private val resourcesRepository: ResourceRepository
) : UseCase<Unit, List<ItemAndResources>>() {

    override suspend fun run(params: List<ItemAndResources>) {
        params.forEach { noteModel ->

            val itemId = itemRepository.upsertItem(noteModel.noteItem)
            Logger.tree.log("importx note itemId=${itemId}")

            // id -1L means, that conflict strategy is ignore
            if (itemId != -1L) {

                if (noteModel.noteItem.hasReminder) {
                    alarmManagerHelper.schedule(noteModel.noteItem)
                }

                // The id is reset to 0 and itemId is set to the stored item's id, so records
                // attach to this item rather than to ids from the backup.
                noteModel.records.forEach { record ->
                    recordsRepository.insertRecord(record.copy(id = 0L, itemId = itemId))
                }

                // Resources without copyFileOnExport are dropped, not imported.
                noteModel.resources
                    .filter { it.copyFileOnExport }
                    .forEach { resource ->
                        val resourceId =
                            resourcesRepository.addResource(resource.copy(id = 0L, itemId = itemId))
                        Logger.tree.log("importx importing resource $resource -> $resourceId")
                    }
            }
        }
    }
}
