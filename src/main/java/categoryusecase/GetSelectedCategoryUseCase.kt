package categoryusecase

import app.sharedprefs.SharedPreferencesHelper
import app.ui.base.UseCase
import javax.inject.Inject

/** The category stored as selected on home, or ItemRepository.ALL_CATEGORIES. */
class GetSelectedCategoryUseCase @Inject constructor(
    private val appPreferences: SharedPreferencesHelper
) : UseCase<Int, Unit>() {
    override suspend fun run(params: Unit): Int = appPreferences.getSelectedCategory()
}
