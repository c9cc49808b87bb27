/*
 * Reads the Boolean that the shared-preferences helper returns from getBooleanValue; the Unit
 * parameter carries nothing.
 */
package app.category.usecase

import app.sharedprefs.SharedPreferencesHelper
import app.ui.base.UseCase
import javax.inject.Inject

class GetStoredBooleanUseCase @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
) : UseCase<Boolean, Unit>() {
    override suspend fun run(params: Unit): Boolean = sharedPreferencesHelper.getBooleanValue()
}
