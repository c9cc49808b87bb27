/*
 * Saves the given theme number through setAppTheme; run forwards to action, which passes the value
 * on unchanged and returns Unit.
 */
package notepad.usecases

import app.preferences.PreferencesStore
import app.ui.base.UseCase
import javax.inject.Inject

class SetAppThemeUseCase @Inject constructor(
    private val preferencesRepository: PreferencesStore,
) : UseCase<Unit, Int>() {
    override suspend fun run(params: Int) = action(params)

    suspend fun action(params: Int) {
        preferencesRepository.setAppTheme(params)
    }
}
