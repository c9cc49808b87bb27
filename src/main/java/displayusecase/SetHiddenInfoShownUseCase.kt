package displayusecase

import app.sharedprefs.SharedPreferencesHelper
import app.ui.base.UseCase
import javax.inject.Inject

/**
 * Remembers that the hidden-notes explainer has been shown, so it is not shown again.
 */
class SetHiddenInfoShownUseCase @Inject constructor(
    private val preferencesHelper: SharedPreferencesHelper
) : UseCase<Unit, Boolean>() {

    override suspend fun run(params: Boolean) {
        preferencesHelper.setHiddenInfoShown(params)
    }
}
