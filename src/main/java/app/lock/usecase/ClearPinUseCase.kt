/*
 * When run, removes the stored PIN through PinPrefsRepository.clearPin, taking no parameters and
 * returning nothing.
 */
package app.lock.usecase

import app.lock.repository.PinPrefsRepository
import app.ui.base.UseCase
import javax.inject.Inject

class ClearPinUseCase @Inject constructor(
    private val pinPrefsRepository: PinPrefsRepository
) : UseCase<Unit, Unit>() {

    override suspend fun run(params: Unit) {
        pinPrefsRepository.clearPin()
    }
}
