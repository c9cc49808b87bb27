/*
 * Reads the ads-disabled flag from SharedPreferencesHelper and returns it from run, which takes no
 * input.
 */
package usecase

import app.ui.base.UseCase
import helper.SharedPreferencesHelper
import javax.inject.Inject

class GetAdsDisabledUseCase @Inject constructor(
    private val preferencesHelper: SharedPreferencesHelper
) : UseCase<Boolean, Unit>() {

    override suspend fun run(params: Unit): Boolean = preferencesHelper.getAdsDisabled()

}
