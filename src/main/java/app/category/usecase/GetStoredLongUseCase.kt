/*
 * Reads the Long from the shared-preferences helper's getLongValue, the same getter
 * IncrementStoredCounterUseCase reads before writing.
 */
package app.category.usecase

import app.sharedprefs.SharedPreferencesHelper
import app.ui.base.UseCase
import javax.inject.Inject

class GetStoredLongUseCase @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
) : UseCase<Long, Unit>() {
    override suspend fun run(params: Unit): Long = sharedPreferencesHelper.getLongValue()
}
