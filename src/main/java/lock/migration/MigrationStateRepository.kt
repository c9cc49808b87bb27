/*
 * Backs MigrationStateStore by passing saves, reads and updates straight to MigrationStateDao, and
 * keeps no state of its own.
 */
package lock.migration

import app.lock.migration.MigrationStateStore
import migration.MigrationStateDao
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.lock.data.local.model.MigrationState

class MigrationStateRepository @Inject constructor(
    private val migrationStateDao: MigrationStateDao
) : MigrationStateStore {
    override suspend fun saveState(state: MigrationState) {
        migrationStateDao.save(state)
    }

    override suspend fun observeState(): Flow<MigrationState?> {
        return migrationStateDao.get()
    }

    override suspend fun updateState(state: MigrationState?) {
        // A null state is ignored: the DAO is not called and no error is raised.
        state?.let { migrationStateDao.update(it) }
    }
}
