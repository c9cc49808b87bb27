package displayusecase

import app.sharedprefs.SharedPreferencesHelper
import app.ui.base.UseCase
import javax.inject.Inject

/**
 * Whether the hidden-notes explainer is still to be shown: until it has been shown once.
 */
class ShouldShowHiddenInfoUseCase @Inject constructor(
    private val preferencesHelper: SharedPreferencesHelper
) : UseCase<Boolean, Unit>() {

    override suspend fun run(params: Unit): Boolean = !preferencesHelper.isHiddenInfoShown()
}
