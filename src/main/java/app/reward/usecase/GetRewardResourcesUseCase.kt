/*
 * Wraps RewardItemsRepository.getRewardResources for callers of the UseCase base. It takes no
 * input (Unit) and hands back the repository's Flow of Resource-wrapped reward lists.
 */
package app.reward.usecase

import app.reward.repository.RewardItemsRepository
import app.ui.base.Resource2 as Resource
import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.reward.domain.model.RewardResource

/**
 * Use case responsible for fetching the list of reward resources.
 */
class GetRewardResourcesUseCase @Inject constructor(
    private val rewardResourcesRepository: RewardItemsRepository
) : UseCase<Flow<Resource<List<RewardResource>>>, Unit>() {

    /**
     * Passes the repository's Flow through as is; any wrapping into Resource happens in the
     * repository.
     */
    override suspend fun run(params: Unit): Flow<Resource<List<RewardResource>>> {
        return rewardResourcesRepository.getRewardResources()
    }
}
