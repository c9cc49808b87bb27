/*
 * Returns the pair of strings that getPinHintQAndA gives from the PIN preferences repository, or
 * null when it gives none.
 */
package app.lock.usecase

import app.lock.repository.PinPrefsRepository
import app.ui.base.UseCase
import javax.inject.Inject

class GetPinHintUseCase @Inject constructor(
    private val pinPrefsRepository: PinPrefsRepository
) : UseCase<Pair<String, String>?, Unit>() {

    override suspend fun run(params: Unit): Pair<String, String>? = pinPrefsRepository.getPinHintQAndA()
}
