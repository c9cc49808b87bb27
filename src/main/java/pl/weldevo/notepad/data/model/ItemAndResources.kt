/*
 * Groups one Item together with its list of note records and resources.
 */
package pl.weldevo.notepad.data.model

import androidx.annotation.Keep
import pl.weldevo.notepad.data.Item

@Keep
data class ItemAndResources(
    val noteItem: Item,
    val records: List<NoteRecord>,
    val resources: List<Resource>
)
