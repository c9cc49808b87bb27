/*
 * run takes no parameters and returns the isSecureScreen value straight from the preferences
 * store.
 */
package notepad.usecases

import app.preferences.PreferencesStore
import app.ui.base.UseCase
import javax.inject.Inject

class GetPreferenceBooleanUseCase @Inject constructor(
    private val preferencesRepository: PreferencesStore,
) : UseCase<Boolean, Unit>() {
    override suspend fun run(params: Unit): Boolean {
        return preferencesRepository.isSecureScreen()
    }
}
