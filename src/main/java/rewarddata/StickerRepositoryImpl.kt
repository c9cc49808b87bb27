/*
 * Serves stickers and emoticons from the DAO as flows of Resource. A fetch pulls both lists from
 * the content API and stores them, then hands over to the live combined DAO view.
 */
package rewarddata

import app.network.ContentApi
import app.reward.repository.RewardItemsRepository
import app.ui.base.Resource2 as Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import pl.weldevo.notepad.features.reward.data.local.model.RewardResourceCached
import pl.weldevo.notepad.features.reward.domain.model.RewardResource
import reward.RewardResourceDao

class StickerRepositoryImpl @Inject constructor(
    private val contentApi: ContentApi,
    private val rewardDao: RewardResourceDao,
) : RewardItemsRepository {

    override fun observeRewardResources(): Flow<Resource<List<RewardResource>>> =
        combine(rewardDao.getResourcesOfType1(), rewardDao.getResourcesOfType0()) { stickers, emoticons ->
            Resource.success((stickers + emoticons).map(RewardResource::fromCached))
        }

    /**
     * Loading is emitted first. A failed fetch emits an error but still reaches emitAll, so stored
     * rows keep flowing after the error.
     */
    override fun getRewardResources(): Flow<Resource<List<RewardResource>>> = flow {
        emit(Resource.loading())
        try {
            // OR IGNORE skips ids already stored, so existing rows are not replaced by the fetched
            // copies.
            rewardDao.insertOrIgnoreResources(
                contentApi.getStickers().map(RewardResourceCached::fromSticker) +
                    contentApi.getEmoticons().map(RewardResourceCached::fromEmoji)
            )
        } catch (e: Exception) {
            emit(Resource.error(e.message ?: e.toString()))
        }
        emitAll(observeRewardResources())
    }

    /**
     * Only the first emission is taken and a null one is dropped, so when no row has the path the
     * flow completes without a value.
     */
    override fun unlockReward(path: String): Flow<RewardResource> =
        rewardDao.findByPath(path).take(1).filterNotNull().map(RewardResource::fromCached)

    override suspend fun updateRewardResource(resource: RewardResource) =
        rewardDao.updateResource(RewardResourceCached.fromResource(resource))
}
