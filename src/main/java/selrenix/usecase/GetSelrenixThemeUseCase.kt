/*
 * Reads the stored app theme as an Int from the preferences store and takes no input.
 */
package selrenix.usecase

import app.preferences.PreferencesStore
import app.ui.base.UseCase
import javax.inject.Inject

class GetSelrenixThemeUseCase @Inject constructor(
    private val preferencesRepository: PreferencesStore
) : UseCase<Int, Unit>() {

    override suspend fun run(params: Unit): Int {
        return preferencesRepository.getAppTheme()
    }
}
