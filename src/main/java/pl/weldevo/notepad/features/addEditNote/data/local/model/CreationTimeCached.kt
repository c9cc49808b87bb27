/*
 * Keeps a creation timestamp in epoch milliseconds and derives its calendar day on demand.
 */
package pl.weldevo.notepad.features.addEditNote.data.local.model

import androidx.annotation.Keep
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

@Keep
class CreationTimeCached(
    private val createTimeMs: Long
) {
    /**
     * The device's current default zone is used on each read, so the same timestamp can map to
     * different days.
     */
    val day: LocalDate get() = Instant.ofEpochMilli(createTimeMs)
        .atZone(ZoneId.systemDefault())
        .toLocalDate()
}
