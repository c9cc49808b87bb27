/*
 * Saves the given Boolean as the fingerprint-enabled setting in PinPrefsRepository, with no check
 * here on whether fingerprint is available.
 */
package app.lock.usecase

import app.lock.repository.PinPrefsRepository
import app.ui.base.UseCase
import javax.inject.Inject

class UpdateFingerprintUseCase @Inject constructor(
    private val pinPrefsRepository: PinPrefsRepository
) : UseCase<Unit, Boolean>() {

    override suspend fun run(params: Boolean) {
        pinPrefsRepository.setFingerprintEnabled(params)
    }
}
