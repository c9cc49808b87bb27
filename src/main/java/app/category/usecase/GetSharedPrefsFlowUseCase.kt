/*
 * Returns the shared-preferences helper's Boolean Flow without transforming it; callers collect
 * the returned Flow to receive its values.
 */
package app.category.usecase

import app.sharedprefs.SharedPreferencesHelper
import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetSharedPrefsFlowUseCase @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
) : UseCase<Flow<Boolean>, Unit>() {
    override suspend fun run(params: Unit): Flow<Boolean> {
        return sharedPreferencesHelper.observeSharedPrefs()
    }
}
