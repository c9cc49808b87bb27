/*
 * Returns the observePremium flow unchanged, so callers collect premium changes over time instead
 * of reading the flag once.
 */
package premiumusecase

import app.premium.prefs.PremiumPreferences
import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObservePremiumUseCase @Inject constructor(
    private val premiumRepository: PremiumPreferences
) : UseCase<Flow<Boolean>, Unit>() {
    override suspend fun run(params: Unit): Flow<Boolean> = premiumRepository.observePremium()
}
