/*
 * Immutable bundle of an item with its records and photos. @Keep stops shrinking from removing or
 * renaming the class.
 */
package pl.weldevo.notepad.resources

import androidx.annotation.Keep
import pl.weldevo.notepad.item.Item
import pl.weldevo.notepad.records.Record

@Keep
data class ItemAndResources(
    val item: Item,
    val records: List<Record>,
    val resources: List<ItemPhoto>
)
