/*
 * Pairs a note's creation and modification times, both kept as strings.
 */
package pl.weldevo.notepad.item

import androidx.annotation.Keep

@Keep
data class TimesResult(
        val createTime: String,
        val modificationTime: String
)
