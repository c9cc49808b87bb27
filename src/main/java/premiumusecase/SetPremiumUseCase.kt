package premiumusecase

import app.premium.prefs.PremiumPreferences
import app.ui.base.UseCase
import javax.inject.Inject

/**
 * Keeps the premium state the vendor SDK reports in the app's own premium preferences. It grants
 * nothing: IsPremiumUseCase and ObservePremiumUseCase still ask the SDK.
 */
class SetPremiumUseCase @Inject constructor(
    private val premiumRepository: PremiumPreferences
) : UseCase<Unit, Boolean>() {
    override suspend fun run(params: Boolean) = premiumRepository.setReportedPremium(params)
}
