/*
 * Writes the given Boolean as the ads-disabled flag through SharedPreferencesHelper. The work is
 * done in action rather than run.
 */
package usecase

import app.ui.base.UseCase
import helper.SharedPreferencesHelper
import javax.inject.Inject

class SetAdsDisabledUseCase @Inject constructor(
    private val preferencesHelper: SharedPreferencesHelper
) : UseCase<Unit, Boolean>() {

    override suspend fun action(params: Boolean) {
        preferencesHelper.setAdsDisabled(params)
    }
}
