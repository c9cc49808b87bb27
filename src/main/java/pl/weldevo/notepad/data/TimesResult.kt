/*
 * Pairs a creation time and a modification time, both held as strings.
 */
package pl.weldevo.notepad.data

import androidx.annotation.Keep

@Keep
data class TimesResult(
    val createTime: String,
    val modificationTime: String
)
