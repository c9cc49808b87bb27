/*
 * Groups a note Item with its recordings and resources, each converted from its cached form, and
 * exposes the note id through the core Item interface. The has* checks and isEmptyNote derive
 * content flags from those lists and from isEmpty2.
 */
package pl.weldevo.notepad.features.addEditNote.domain.model

import androidx.annotation.Keep
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemAndResourcesCached
import pl.weldevo.notepad.features.recordings.domain.model.Record

@Keep
data class ItemAndResources(
    val noteItem: Item,
    val records: List<Record>,
    val resources: List<Resource>,
) : pl.weldevo.sampleapp.core.data.Item {

    companion object {
        fun fromCachedOrNull(data: ItemAndResourcesCached?): ItemAndResources? {
            return if (data != null) {
                fromCached(data)
            } else {
                null
            }
        }

        fun fromCached(data: ItemAndResourcesCached): ItemAndResources {
            return ItemAndResources(
                noteItem = Item.fromCached(data.noteItem),
                records = data.records.map { Record.fromCached(it) },
                resources = data.resources.map { Resource.fromCached(it) },
            )
        }
    }

    /**
     * toInt keeps only the low 32 bits of the Long note id.
     */
    override val id: Int get() = noteItem.id.toInt()

    fun hasDrawings(): Boolean = resources.any { it.resourceType == 4 }
    fun hasPhotos(): Boolean = resources.any { it.resourceType == 2 }
    fun hasRecordings(): Boolean = records.isNotEmpty()

    /**
     * A note counts as empty only when isEmpty2 holds and none of the three has* checks finds
     * content.
     */
    val isEmptyNote: Boolean get() = noteItem.isEmpty2() && !hasPhotos() && !hasRecordings() && !hasDrawings()
}
