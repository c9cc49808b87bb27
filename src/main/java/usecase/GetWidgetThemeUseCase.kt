package usecase

import app.preferences.data.PreferencesDao
import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * The stored theme of the home-screen widget; theme 0 while no settings are stored.
 */
class GetWidgetThemeUseCase @Inject constructor(
    private val preferencesDao: PreferencesDao
) : UseCase<Int, Unit>() {
    override suspend fun run(params: Unit): Int = preferencesDao.getPreferences().first()?.widgetTheme ?: 0
}
