/*
 * Passes the Boolean parameter straight to PreferencesStore.setGridLayout, so true or false is
 * stored as given.
 */
package usecase

import app.ui.base.UseCase
import javax.inject.Inject
import app.preferences.PreferencesStore

class SetNotesLayoutPreferenceUseCase @Inject constructor(
    private val preferencesRepository: PreferencesStore
) : UseCase<Unit, Boolean>() {

    override suspend fun run(params: Boolean) {
        preferencesRepository.setGridLayout(params)
    }
}
