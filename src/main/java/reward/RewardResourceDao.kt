package reward

import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.reward.data.local.model.RewardResourceCached

/**
 * Access to the RewardResource table (emoji are resourceType 0, stickers 1). List parameters carry
 * @JvmWildcard so that Java sees List<? extends RewardResourceCached>, as RewardResourceDaoImpl
 * declares them.
 */
abstract class RewardResourceDao {
    /** Inserts with OR ABORT, all rows in one transaction. */
    abstract suspend fun insertResources(rewardResources: List<@JvmWildcard RewardResourceCached>)

    /** Inserts with OR IGNORE, so rows whose id is already stored are skipped. */
    abstract suspend fun insertOrIgnoreResources(rewardResources: List<@JvmWildcard RewardResourceCached>)

    abstract suspend fun updateResource(rewardResources: RewardResourceCached)

    abstract suspend fun updateResources(rewardResources: List<@JvmWildcard RewardResourceCached>)

    abstract suspend fun getAllResources(): List<RewardResourceCached>

    /** Stickers. */
    abstract fun getResourcesOfType1(): Flow<List<RewardResourceCached>>

    /** Emoji. */
    abstract fun getResourcesOfType0(): Flow<List<RewardResourceCached>>

    /** Emoji and stickers whose isLocked equals the argument. */
    abstract fun getByLockState(isLocked: Boolean): Flow<List<RewardResourceCached>>

    /** Emits null while no row has this path. */
    abstract fun findByPath(path: String): Flow<RewardResourceCached?>
}
