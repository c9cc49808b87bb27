package app.reward.repository

import app.ui.base.Resource2 as Resource
import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.reward.domain.model.RewardResource

/**
 * The stickers and emoticons a note can wear: those stored, and those the content server adds.
 */
interface RewardItemsRepository {
    /** The stored ones, as they change. */
    fun observeRewardResources(): Flow<Resource<List<RewardResource>>>

    /** The stored ones, after the server's new ones are stored. */
    fun getRewardResources(): Flow<Resource<List<RewardResource>>>

    /** The stored one with this path, once; nothing when there is none. */
    fun unlockReward(path: String): Flow<RewardResource>

    suspend fun updateRewardResource(resource: RewardResource)
}
