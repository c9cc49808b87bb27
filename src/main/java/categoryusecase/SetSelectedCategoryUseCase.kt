/*
 * Stores the category chosen on home through the preferences helper.
 */
package categoryusecase

import app.sharedprefs.SharedPreferencesHelper
import app.ui.base.UseCase
import javax.inject.Inject

class SetSelectedCategoryUseCase @Inject constructor(
    private val appPreferences: SharedPreferencesHelper
) : UseCase<Unit, Int>() {
    /**
     * The id is passed on unchanged, with no range check.
     */
    override suspend fun run(params: Int) = appPreferences.setSelectedCategory(params)
}
