/*
 * Returns the PIN reminder flag straight from the PIN preferences repository, as a use case that
 * needs no parameters.
 */
package app.lock.usecase

import app.lock.repository.PinPrefsRepository
import app.ui.base.UseCase
import javax.inject.Inject

class GetHasPinReminderUseCase @Inject constructor(
    private val pinPrefsRepository: PinPrefsRepository
) : UseCase<Boolean, Unit>() {

    override suspend fun run(params: Unit): Boolean = pinPrefsRepository.hasPinReminder()
}
