/*
 * Records migration progress: an id plus flags marking which steps have finished, each starting at
 * false.
 */
package pl.weldevo.notepad.features.lock.data.local.model

import androidx.annotation.Keep

@Keep
data class MigrationState(
    val migId: Long = 0L,
    val itemsMigrated: Boolean = false,
    val recordsMigrated: Boolean = false,
    val initDone: Boolean = false,
    val pinMigrated: Boolean = false,
    val backgroundsUpdated: Boolean = false
)
