package pl.weldevo.notepad.features.backup.data.local.json

import androidx.annotation.Keep
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources

@Keep
data class ItemAndResourceJson(
    val noteItem: NoteItemJson,
    val records: List<RecordJson>,
    val resources: List<ResourceJson>
) {
    companion object {
        /**
         * Converts the note, records and resources separately; map keeps each list's order, and
         * empty lists stay empty.
         */
        fun fromItemAndResources(itemAndResources: ItemAndResources): ItemAndResourceJson {
            return ItemAndResourceJson(
                noteItem = NoteItemJson.fromItem(itemAndResources.noteItem),
                records = itemAndResources.records.map { record ->
                    RecordJson.fromRecord(record)
                },
                resources = itemAndResources.resources.map { resource ->
                    ResourceJson.fromResource(resource)
                }
            )
        }

        /**
         * Reverses fromItemAndResources part by part, so an exception from any single converter
         * aborts the whole conversion.
         */
        fun ItemAndResourceJson.toItemAndResources(): ItemAndResources {
            return ItemAndResources(
                noteItem = NoteItemJson.toItem(this.noteItem),
                records = this.records.map { record ->
                    RecordJson.toRecord(record)
                },
                resources = this.resources.map { resource ->
                    ResourceJson.toResource(resource)
                }
            )
        }
    }
}
