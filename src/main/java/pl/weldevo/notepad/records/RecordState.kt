/*
 * Pairs a Record with whether it is currently being played.
 */
package pl.weldevo.notepad.records

import androidx.annotation.Keep

@Keep
data class RecordState(
    val record: Record,
    val isPlaying: Boolean
)
