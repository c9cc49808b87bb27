/*
 * Saves a PIN hint in PinPrefsRepository, taking the pair's first string as the question and its
 * second as the answer.
 */
package app.lock.usecase

import app.lock.repository.PinPrefsRepository
import app.ui.base.UseCase
import javax.inject.Inject

class UpdatePinQandAUseCase @Inject constructor(
    private val pinPrefsRepository: PinPrefsRepository
) : UseCase<Unit, Pair<String, String>>() {

    override suspend fun run(params: Pair<String, String>) {
        pinPrefsRepository.updatePinQandA(params.first, params.second)
    }
}
