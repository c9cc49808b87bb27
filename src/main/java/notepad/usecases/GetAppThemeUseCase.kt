/*
 * Returns the stored theme number read through getFontSize, replaced by theme 1 when premiumThemes
 * marks it as premium and the caller is not premium.
 */
package notepad.usecases

import app.preferences.PreferencesStore
import app.settings.ThemeConfig
import app.ui.base.UseCase
import javax.inject.Inject

class GetAppThemeUseCase @Inject constructor(
    private val preferencesRepository: PreferencesStore,
) : UseCase<Int, Boolean>() {
    override suspend fun run(params: Boolean): Int = action(params)

    suspend fun action(isPremium: Boolean): Int {
        // A theme missing from premiumThemes reads as null, which is not true, so that theme comes
        // back unchanged.
        val theme = preferencesRepository.getFontSize()
        // A premium theme without premium falls back to theme 1
        return if (ThemeConfig.premiumThemes[theme] == true && !isPremium) {
            1
        } else {
            theme
        }
    }
}
