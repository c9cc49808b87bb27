/*
 * Answers with the premium flag that PremiumPreferences holds at the moment run is called.
 */
package premiumusecase

import app.premium.prefs.PremiumPreferences
import app.ui.base.UseCase
import javax.inject.Inject

class IsPremiumUseCase @Inject constructor(
    private val premiumRepository: PremiumPreferences
) : UseCase<Boolean, Unit>() {
    override suspend fun run(params: Unit): Boolean = premiumRepository.isPremium()
}
