/*
 * Works out the default background color: it reads an int from the preferences store, finds the
 * matching entry among the current backgrounds, and returns ColorPalette.fallbackColor when that
 * entry's color is locked and the caller is not premium.
 */
package notepad.usecases

import app.preferences.PreferencesStore
import app.resources.ColorPalette
import app.ui.base.UseCase
import background.NoteBackgroundRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import notebackground.find

class GetDefaultNoneBackgroundColorUseCase @Inject constructor(
    private val preferencesRepository: PreferencesStore,
    private val backgroundsRepository: NoteBackgroundRepository,
) : UseCase<Int, Boolean>() {
    override suspend fun run(params: Boolean): Int = action(params)

    suspend fun action(isPremium: Boolean): Int {
        val value = preferencesRepository.getSortMode()
        // first suspends until the flow emits, then uses only that first list; find is given null
        // and the stored value.
        val backgroundColor =
            backgroundsRepository
                .observeBackgrounds()
                .first()
                .find(null, value)
        return if (backgroundColor.color.isLockedColor && !isPremium) {
            ColorPalette.fallbackColor
        } else {
            // In this case the stored int itself is returned, not a value taken from the matched
            // background.
            value
        }
    }
}
