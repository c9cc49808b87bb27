package app.home.usecase

import app.ui.base.UseCase
import kotlinx.coroutines.flow.first
import javax.inject.Inject
import pin.PinPrefsRepository

class GetAppLockStateUseCase @Inject constructor(
    private val pinPrefsRepository: PinPrefsRepository
) : UseCase<Boolean, Unit> () {
    override suspend fun run(params: Unit): Boolean {
        // A null PIN value counts as not set.
        val pinSet = pinPrefsRepository.observePinEnabled().first() == true
        // A disabled app lock overrides a set PIN: the stored flag is written off again and false
        // is returned.
        if (pinPrefsRepository.isAppLockEnabled().not()) {
            // keep the stored lock flag switched off
            pinPrefsRepository.setAppLockEnabled(false)
            return false
        }
        return pinSet
    }
}
