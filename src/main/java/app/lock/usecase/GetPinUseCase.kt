/*
 * Returns the stored PIN from the PIN preferences repository, passing its null through when no PIN
 * is kept.
 */
package app.lock.usecase

import app.lock.repository.PinPrefsRepository
import app.ui.base.UseCase
import javax.inject.Inject

class GetPinUseCase @Inject constructor(
    private val pinPrefsRepository: PinPrefsRepository
) : UseCase<String?, Unit>() {

    override suspend fun run(params: Unit): String? = pinPrefsRepository.getPin()
}
