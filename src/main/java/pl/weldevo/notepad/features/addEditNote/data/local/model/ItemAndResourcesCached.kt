/*
 * Bundles a note item with its recording and resource lists into one value with read-only
 * properties.
 */
package pl.weldevo.notepad.features.addEditNote.data.local.model

import androidx.annotation.Keep
import pl.weldevo.notepad.features.recordings.data.local.model.RecordCached

@Keep
data class ItemAndResourcesCached(
    val noteItem: ItemCached,
    val records: List<RecordCached>,
    val resources: List<ResourceCached>
)
