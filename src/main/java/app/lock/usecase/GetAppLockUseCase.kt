/*
 * Reads whether the app is locked by taking the first value of the repository's lock-state flow,
 * then stops collecting.
 */
package app.lock.usecase

import app.lock.repository.PinPrefsRepository
import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class GetAppLockUseCase @Inject constructor(
    private val pinPrefsRepository: PinPrefsRepository
) : UseCase<Boolean, Unit>() {

    override suspend fun run(params: Unit): Boolean = pinPrefsRepository.isAppLocked().first()
}
