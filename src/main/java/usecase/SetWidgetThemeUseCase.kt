/*
 * Stores the home-screen widget's theme by passing the theme id straight to the preferences store.
 */
package usecase

import app.preferences.PreferencesStore
import app.ui.base.UseCase
import javax.inject.Inject

class SetWidgetThemeUseCase @Inject constructor(
    private val preferencesStore: PreferencesStore
) : UseCase<Unit, Int>() {
    override suspend fun run(params: Int) = preferencesStore.setWidgetTheme(params)
}
