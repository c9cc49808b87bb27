package premiumusecase

import app.premium.prefs.PremiumPreferences
import app.ui.base.UseCase
import javax.inject.Inject

/**
 * Whether the premium offer is to be shown: only to a user who has not bought premium.
 */
class GetPremiumOfferUseCase @Inject constructor(
    private val premiumRepository: PremiumPreferences
) : UseCase<Boolean, Unit>() {
    override suspend fun run(params: Unit): Boolean = !premiumRepository.isPremium()
}
