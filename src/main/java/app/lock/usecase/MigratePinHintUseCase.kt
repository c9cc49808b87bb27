/*
 * Copies PIN lock settings from SharedPreferencesHelper into PinPrefsRepository. Creating the use
 * case launches a check that copies a non-blank PIN and turns fingerprint on for a Pin lock type
 * when the fingerprint helper reports it available. That check is skipped once pinMigrated is
 * stored. Running the use case with a question and answer copies the hint, then sets pinMigrated.
 * The two coroutines run on one scope with no ordering between them.
 */
package app.lock.usecase

import logging.Logger
import app.lock.migration.MigrationStateStore
import app.lock.repository.PinPrefsRepository
import app.sharedprefs.SharedPreferencesHelper
import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import pl.weldevo.notepad.features.lock.data.local.model.MigrationState

class MigratePinHintUseCase @Inject constructor(
    private val migrationStateDao: MigrationStateStore,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val preferencesDao: PinPrefsRepository,
    private val fingerPrintHelper: FingerprintHelper
) : UseCase<Unit, Pair<String, String>>() {

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the other work on this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        scope.launch {
            checkForMigration()
        }
    }

    private suspend fun checkForMigration() {
        Logger.log("PIN checkForMigration")
        // With no saved state yet (null), the PIN is treated as not migrated and the copy runs.
        if (migrationStateDao.observeState().first()?.pinMigrated == true) {
            return
        }

        val pin: String = sharedPreferencesHelper.getPin()
        if (pin.isNotBlank()) {
            preferencesDao.setPin(pin)
        }

        Logger.log(sharedPreferencesHelper.getLockType().toString())
        if (sharedPreferencesHelper.getLockType() == SharedPreferencesHelper.LockType.Pin && fingerPrintHelper.isAvailable()) {
            preferencesDao.setFingerprintEnabled(true)
        }
    }

    private fun migrateHintSettings(question: String?, answer: String?) {
        scope.launch {
            val state = migrationStateDao.observeState().first()
            // The hint is copied only when both parts are non-null, but the state is saved either
            // way.
            if (question != null && answer != null) {
                preferencesDao.updatePinQandA(question, answer)
            }
            saveMigrationState(state)
        }
    }

    private suspend fun saveMigrationState(st: MigrationState?) {
        // copy keeps the stored state's other fields and changes only pinMigrated. If no state is
        // stored, a new one is built.
        val state = st?.copy(pinMigrated = true) ?: MigrationState(pinMigrated = true)
        migrationStateDao.saveState(state)
    }

    /**
     * Returns as soon as the coroutine is launched, without waiting for the hint or state to be
     * saved.
     */
    override suspend fun run(params: Pair<String, String>) {
        migrateHintSettings(params.first, params.second)
    }
}
