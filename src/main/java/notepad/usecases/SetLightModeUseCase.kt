/*
 * Saves the given int through the preferences store's setSortMode; run forwards to action, which
 * passes the value on unchanged.
 */
package notepad.usecases

import app.preferences.PreferencesStore
import app.ui.base.UseCase
import javax.inject.Inject

class SetLightModeUseCase @Inject constructor(
    private val preferencesRepository: PreferencesStore,
) : UseCase<Unit, Int>() {
    override suspend fun run(params: Int) = action(params)

    suspend fun action(params: Int) {
        preferencesRepository.setSortMode(params)
    }
}
