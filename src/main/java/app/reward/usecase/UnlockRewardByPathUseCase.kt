/*
 * Takes a path string, collects every reward resource that the repository's unlockReward flow
 * emits for it, and saves each one with isLocked cleared.
 */
package app.reward.usecase

import app.reward.repository.RewardItemsRepository
import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.collect

/**
 * Unlocks the reward resources found for the given path.
 */
class UnlockRewardByPathUseCase @Inject constructor(
    private val rewardResourcesRepository: RewardItemsRepository
) : UseCase<Unit, String>() {

    override suspend fun run(params: String) {
        // collect suspends until the flow completes, so run does not return while unlockReward
        // keeps emitting.
        rewardResourcesRepository.unlockReward(params).collect { resource ->
            resource.isLocked = false
            rewardResourcesRepository.updateRewardResource(resource)
        }
    }
}
