/*
 * Reports whether a PIN code is set, using only the first emission of the preferences Flow.
 */
package app.category.usecase

import app.preferences.data.PreferencesDao
import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class IsPinSetUseCase @Inject constructor(
    private val preferencesDao: PreferencesDao
) : UseCase<Boolean, Unit>() {
    override suspend fun run(params: Unit): Boolean {
        val preferences = preferencesDao.getPreferences().first()
        // Yields false when the preferences are null, pinCodePrefs is null, or its code is null.
        return preferences?.pinCodePrefs?.code != null
    }
}
