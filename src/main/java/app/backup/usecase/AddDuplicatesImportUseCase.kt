/*
 * Imports a list of notes as new copies, together with their recordings and attached resources.
 * For each entry the note is inserted first, because its new id, returned by insertItem, is what
 * the reminder and every child row are tied to. Then each recording is inserted, and then each
 * resource flagged copyFileOnExport. Entries are handled one after another, and there is no
 * rollback, so an exception partway through leaves the earlier notes already inserted.
 */
package app.backup.usecase

import app.resource.repository.ResourceRepository
import reminder.ReminderScheduler
import javax.inject.Inject
import app.recordings.repository.RecordingsRepository
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import logging.Logger

class AddDuplicatesImportUseCase @Inject constructor(
    private val itemRepository: ItemRepository,
                                                     private val recordsRepository: RecordingsRepository,
    private val alarmManagerHelper: ReminderScheduler,
    private val resourcesRepository: ResourceRepository

) : UseCase<Unit, List<ItemAndResources>>() {

    override suspend fun run(params: List<ItemAndResources>) {
        params.forEach { noteAndResources ->
            Logger.info("importx importing note $noteAndResources")

            // Resetting id to 0 before insertItem stores the note through the repository rather
            // than reusing the imported id, and the returned id replaces the original from here
            // on.
            val newNoteId = noteAndResources.noteItem.copy(id = 0).let { itemRepository.insertItem(it) }

            if (noteAndResources.noteItem.hasReminder) {
                // The reminder is scheduled with the new id, so the alarm refers to the inserted
                // copy rather than to the imported note's old id.
                alarmManagerHelper.schedule(noteAndResources.noteItem.copy(id = newNoteId))
            }




            noteAndResources.records.forEach { audio ->
                val newId = recordsRepository.insertRecord(
                    audio.copy(
                        id = 0,
                        itemId = newNoteId
                    )
                )
                Logger.info("importx importing resource $audio -> $newId")
            }

            // Resources whose copyFileOnExport is false are dropped here and never imported.
            noteAndResources.resources
                .filter { it.copyFileOnExport }
                .forEach {
                    val newId = resourcesRepository.addResource(
                        it.copy(
                            id = 0,
                            itemId = newNoteId
                        )
                    )
                    Logger.info("importx importing resource $it -> $newId")
                }
        }
    }
}
