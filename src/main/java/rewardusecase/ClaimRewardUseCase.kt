/*
 * Claims a reward package by writing all its rewards back with isLocked cleared, in a single
 * repository update.
 */
package rewardusecase

import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.reward.data.local.model.RewardPackage
import repository.RewardsRepository

/** Unlocks every sticker or emoticon of the package. */
class ClaimRewardUseCase @Inject constructor(
    private val rewardRepository: RewardsRepository
) : UseCase<Unit, RewardPackage>() {
    override suspend fun run(params: RewardPackage) =
        rewardRepository.update(params.rewards.map { it.copy(isLocked = false) })
}
