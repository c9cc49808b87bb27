/*
 * Domain-side reward resource with the same fields as the cached model, both exposed through
 * IResource. isFree and isLocked are vars, so a converted copy can change its lock state in place.
 */
package pl.weldevo.notepad.features.reward.domain.model

import androidx.annotation.Keep
import pl.weldevo.notepad.features.reward.data.local.model.RewardResourceCached
import pl.weldevo.notepad.features.addEditNote.domain.model.IResource

@Keep
data class RewardResource(
    override val id: Long = 0,
    var isFree: Boolean = false,
    var isLocked: Boolean = false,
    override val path: String = "",
    override val resourceType: Int
) : IResource {

    companion object{
        /**
         * This is a field-for-field copy; paired with RewardResourceCached.fromResource, it
         * round-trips a resource unchanged.
         */
        fun fromCached(rewardResourceCached: RewardResourceCached): RewardResource {
            return RewardResource(
                id = rewardResourceCached.id,
                isFree = rewardResourceCached.isFree,
                isLocked = rewardResourceCached.isLocked,
                path = rewardResourceCached.path,
                resourceType = rewardResourceCached.resourceType
            )
        }
    }
}
