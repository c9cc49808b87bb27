/*
 * Packs a note item together with its records and resources into one backup JSON object and
 * unpacks it again. Each part is handed to its own mapper, in NoteItemJson, RecordJson and
 * ResourceJson, so this class only assembles the results. The lists keep their order in both
 * directions.
 */
package pl.weldevo.notepad.features.backup.data.local.json

import androidx.annotation.Keep
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import pl.weldevo.notepad.features.backup.data.local.json.NoteItemJson.Companion.toItem
import pl.weldevo.notepad.features.backup.data.local.json.RecordJson.RecordJsonMapper.toRecord
import pl.weldevo.notepad.features.backup.data.local.json.ResourceJson.ResourceJsonMapper.toResource

/**
 * All three fields are non-null, so the JSON must contain noteItem, records and resources, even if
 * the lists are empty.
 */
@Keep
data class ItemAndResourceJson(
    val noteItem: NoteItemJson,
    val records: List<RecordJson>,
    val resources: List<ResourceJson>
) {
    companion object {
        fun fromItemAndResources(itemAndResources: ItemAndResources): ItemAndResourceJson {
            return ItemAndResourceJson(
                noteItem = NoteItemJson.toNoteItemJson(itemAndResources.noteItem),
                records = itemAndResources.records.map { record ->
                    RecordJson.fromRecord(record)
                },
                resources = itemAndResources.resources.map { resource ->
                    ResourceJson.fromResource(resource)
                }
            )
        }

        /**
         * Declared inside the companion, so callers must import
         * ItemAndResourceJson.Companion.toItemAndResources, as this file imports the other
         * mappers.
         */
        fun ItemAndResourceJson.toItemAndResources(): ItemAndResources {
            return ItemAndResources(
                noteItem = this.noteItem.toItem(),
                records = this.records.map { record ->
                    record.toRecord()
                },
                resources = this.resources.map { resource ->
                    resource.toResource()
                }
            )
        }
    }
}
