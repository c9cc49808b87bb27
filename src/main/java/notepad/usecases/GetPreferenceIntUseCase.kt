/*
 * run takes no parameters and returns the getFontScale value straight from the preferences store.
 */
package notepad.usecases

import app.preferences.PreferencesStore
import app.ui.base.UseCase
import javax.inject.Inject

class GetPreferenceIntUseCase @Inject constructor(
    private val preferencesRepository: PreferencesStore,
) : UseCase<Int, Unit>() {
    override suspend fun run(params: Unit): Int {
        return preferencesRepository.getFontScale()
    }
}
