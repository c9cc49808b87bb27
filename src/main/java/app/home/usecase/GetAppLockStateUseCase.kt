/*
 * Returns true only when the lock flag's first emitted value is true and a PIN is set.
 */
package app.home.usecase

import app.ui.base.UseCase
import kotlinx.coroutines.flow.first
import javax.inject.Inject
import app.lock.repository.PinPrefsRepository

class GetAppLockStateUseCase @Inject constructor(
    private val pinPrefsRepository: PinPrefsRepository
) : UseCase<Boolean, Unit> () {
    override suspend fun run(params: Unit): Boolean {
        val pinSet = pinPrefsRepository.hasPinSet()
        // A false flag writes false back and returns false, whatever hasPinSet gave.
        if (pinPrefsRepository.isAppLocked().first().not()) {
            // keep the stored lock flag switched off
            pinPrefsRepository.setAppLocked(false)
            return false
        }
        return pinSet
    }
}
