/*
 * Use case that writes the given Boolean into the preferences store through setSecureScreen and
 * returns Unit.
 */
package app.backup.usecase

import app.preferences.PreferencesStore
import app.ui.base.UseCase
import javax.inject.Inject

class SetAutoSyncUseCase @Inject constructor(
    private val preferencesRepository: PreferencesStore
) : UseCase<Unit, Boolean>() {

    override suspend fun run(params: Boolean) {
        preferencesRepository.setSecureScreen(params)
    }
}
