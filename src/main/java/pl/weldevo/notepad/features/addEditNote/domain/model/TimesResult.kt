/*
 * Pairs a note's creation and modification times, both held as strings.
 */
package pl.weldevo.notepad.features.addEditNote.domain.model

import androidx.annotation.Keep

@Keep
data class TimesResult(
    val createTime: String,
    val modificationTime: String
)
