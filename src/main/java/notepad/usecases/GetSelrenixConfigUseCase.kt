/*
 * Reads two preferences one after the other, the isFingerprintEnabled flag and then the
 * getAppTheme value, and returns them as a pair with the flag first and the theme second.
 */
package notepad.usecases

import app.preferences.PreferencesStore
import app.ui.base.UseCase
import javax.inject.Inject

class GetSelrenixConfigUseCase @Inject constructor(
    private val preferencesRepository: PreferencesStore,
) : UseCase<Pair<Boolean, Int>, Unit>() {
    override suspend fun run(params: Unit): Pair<Boolean, Int> = action(params)

    suspend fun action(params: Unit): Pair<Boolean, Int> {
        val hasPassword = preferencesRepository.isFingerprintEnabled()
        val appTheme = preferencesRepository.getAppTheme()
        return Pair(hasPassword, appTheme)
    }
}
