/*
 * Repository over the reward resource DAO. Inserts, reads and updates pass straight through, while
 * getPackages maps the DAO's flow for lock state true into lists of five-item packages.
 */
package rewards

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.weldevo.notepad.features.reward.data.local.model.RewardPackage
import pl.weldevo.notepad.features.reward.data.local.model.RewardResourceCached
import reward.RewardResourceDao
import repository.RewardsRepository
import javax.inject.Inject

class RewardsRepositoryImpl @Inject constructor(
    private val rewardsResourceDao: RewardResourceDao
) : RewardsRepository {

    companion object

    // Splits the resources into packages of 5, dropping an incomplete last package
    private fun List<RewardResourceCached>.groupIntoPackages(): List<RewardPackage> =
        chunked(5).filter {
            // For example, 12 resources give chunks of 5, 5 and 2; the last chunk is dropped,
            // leaving two packages.
            it.size == 5
        }.map {
            RewardPackage(it)
        }

    override suspend fun insert(items: List<RewardResourceCached>) = rewardsResourceDao.insertResources(items)

    override suspend fun getAll(): List<RewardResourceCached> = rewardsResourceDao.getAllResources()

    override suspend fun getPackages(): Flow<List<RewardPackage>> =
        rewardsResourceDao.getByLockState(true).map { it.toList().groupIntoPackages() }

    override suspend fun update(list: List<RewardResourceCached>) = rewardsResourceDao.updateResources(list)
}
