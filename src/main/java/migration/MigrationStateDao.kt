package migration

import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.lock.data.local.model.MigrationState

/**
 * Access to the MigrationState table, which holds at most one row of interest.
 */
interface MigrationStateDao {
    /** Emits the first row, or null while the table is empty, and again after each write. */
    fun get(): Flow<MigrationState?>

    /** Insert or replace by migId. */
    suspend fun save(state: MigrationState)

    /** Updates the row with the same migId; no row matching changes nothing. */
    suspend fun update(state: MigrationState)
}
