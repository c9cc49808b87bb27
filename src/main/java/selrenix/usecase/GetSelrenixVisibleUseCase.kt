/*
 * Returns the fingerprint-enabled flag from the preferences store, which is the value this class
 * reports as Selrenix visibility.
 */
package selrenix.usecase

import app.preferences.PreferencesStore
import app.ui.base.UseCase
import javax.inject.Inject

class GetSelrenixVisibleUseCase @Inject constructor(
    private val preferencesRepository: PreferencesStore
) : UseCase<Boolean, Unit>() {

    override suspend fun run(params: Unit): Boolean {
        return preferencesRepository.isFingerprintEnabled()
    }

}
