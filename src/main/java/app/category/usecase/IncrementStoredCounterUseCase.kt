/*
 * Adds one to the Long held by the shared-preferences helper by reading it and writing it back.
 */
package app.category.usecase

import app.sharedprefs.SharedPreferencesHelper
import app.ui.base.UseCase
import javax.inject.Inject

class IncrementStoredCounterUseCase @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
) : UseCase<Unit, Unit>() {
    override suspend fun run(params: Unit) {
        val current = sharedPreferencesHelper.getLongValue()
        // Example: a stored 4 is read and 5 is written.
        sharedPreferencesHelper.setLongValue(current + 1L)
    }
}
