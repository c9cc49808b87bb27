/*
 * Exposes RewardItemsRepository.observeRewardResources through the UseCase base with a Unit
 * parameter. It returns the repository's Flow of Resource-wrapped reward lists.
 */
package app.reward.usecase

import app.reward.repository.RewardItemsRepository
import app.ui.base.Resource2 as Resource
import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.reward.domain.model.RewardResource

/**
 * Observes available reward resources.
 */
class ObserveRewardResourcesUseCase @Inject constructor(
    private val rewardResourcesRepository: RewardItemsRepository
) : UseCase<Flow<Resource<List<RewardResource>>>, Unit>() {

    /**
     * Differs from GetRewardResourcesUseCase only in which repository method it delegates to.
     */
    override suspend fun run(params: Unit): Flow<Resource<List<RewardResource>>> {
        return rewardResourcesRepository.observeRewardResources()
    }
}
