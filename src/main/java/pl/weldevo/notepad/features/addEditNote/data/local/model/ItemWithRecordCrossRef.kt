/*
 * Pairs an item id with a record id.
 */
package pl.weldevo.notepad.features.addEditNote.data.local.model

import androidx.annotation.Keep

@Keep
data class ItemWithRecordCrossRef(
    val id: Long,
    val recordId: Long
)
