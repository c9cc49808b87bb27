/*
 * Returns the repository's flow of reward packages unchanged. The Unit parameter means the use
 * case takes no input.
 */
package rewardusecase

import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.reward.data.local.model.RewardPackage
import repository.RewardsRepository

class ObserveRewardsUseCase @Inject constructor(
    private val rewardRepository: RewardsRepository
) : UseCase<Flow<List<RewardPackage>>, Unit>() {
    override suspend fun run(params: Unit): Flow<List<RewardPackage>> = rewardRepository.getPackages()
}
