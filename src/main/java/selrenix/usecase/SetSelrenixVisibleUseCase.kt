/*
 * Writes the given flag as the fingerprint-enabled preference, the same value
 * GetSelrenixVisibleUseCase reads back.
 */
package selrenix.usecase

import app.preferences.PreferencesStore
import app.ui.base.UseCase
import javax.inject.Inject

class SetSelrenixVisibleUseCase @Inject constructor(
    private val preferencesRepository: PreferencesStore
) : UseCase<Unit, Boolean>() {

    override suspend fun run(params: Boolean) {
        preferencesRepository.setFingerprintEnabled(params)
    }
}
