package repository

import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.reward.data.local.model.RewardPackage
import pl.weldevo.notepad.features.reward.data.local.model.RewardResourceCached

/**
 * The stickers and emoticons still locked, in packages of five that one watched ad unlocks.
 */
interface RewardsRepository {
    suspend fun insert(items: List<RewardResourceCached>)

    suspend fun getAll(): List<RewardResourceCached>

    suspend fun getPackages(): Flow<List<RewardPackage>>

    suspend fun update(list: List<RewardResourceCached>)
}
