/*
 * Saves the given Int as the icon theme in the preferences store and returns nothing.
 */
package selrenix.usecase

import app.preferences.PreferencesStore
import app.ui.base.UseCase
import javax.inject.Inject

class SetSelrenixThemeUseCase @Inject constructor(
    private val preferencesRepository: PreferencesStore
) : UseCase<Unit, Int>() {

    override suspend fun run(params: Int) {
        preferencesRepository.setIconTheme(params)
    }
}
