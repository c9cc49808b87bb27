/*
 * Stores the given string as the PIN in PinPrefsRepository, passing it through unchanged with no
 * check here.
 */
package app.lock.usecase

import app.lock.repository.PinPrefsRepository
import app.ui.base.UseCase
import javax.inject.Inject

class SetPinUseCase @Inject constructor(private val pinPrefsRepository: PinPrefsRepository) : UseCase<Unit, String>() {

    override suspend fun run(params: String) {
        pinPrefsRepository.setPin(params)
    }
}
