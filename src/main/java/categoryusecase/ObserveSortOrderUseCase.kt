package categoryusecase

import app.sharedprefs.SharedPreferencesHelper
import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The order of the notes list, as one of the SharedPreferencesHelper.SORT_* values.
 */
class ObserveSortOrderUseCase @Inject constructor(
    private val appPreferences: SharedPreferencesHelper
) : UseCase<Flow<Int>, Unit>() {
    override suspend fun run(params: Unit): Flow<Int> = appPreferences.observeSortOrder()
}
