/*
 * Saves the given Boolean as the app-lock flag in PinPrefsRepository; true and false both pass
 * straight through unchanged.
 */
package app.lock.usecase

import app.lock.repository.PinPrefsRepository
import app.ui.base.UseCase
import javax.inject.Inject

class UpdateAppLockUseCase @Inject constructor(
    private val pinPrefsRepository: PinPrefsRepository
) : UseCase<Unit, Boolean>() {

    override suspend fun run(params: Boolean) {
        pinPrefsRepository.setAppLocked(params)
    }
}
