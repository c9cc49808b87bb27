/*
 * Declares storage for the lock-migration state: a stream that may emit null, plus save and an
 * update that also accepts null.
 */
package app.lock.migration

import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.lock.data.local.model.MigrationState

interface MigrationStateStore {
    suspend fun observeState(): Flow<MigrationState?>
    suspend fun saveState(state: MigrationState)
    suspend fun updateState(state: MigrationState?)
}
