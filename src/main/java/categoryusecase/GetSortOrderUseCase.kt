package categoryusecase

import app.sharedprefs.SharedPreferencesHelper
import app.ui.base.UseCase
import javax.inject.Inject

/**
 * The order of the notes list now, as one of the SharedPreferencesHelper.SORT_* values.
 */
class GetSortOrderUseCase @Inject constructor(
    private val appPreferences: SharedPreferencesHelper
) : UseCase<Int, Unit>() {
    override suspend fun run(params: Unit): Int = appPreferences.getSortOrder()
}
