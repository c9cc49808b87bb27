/*
 * Holds one reward entry for display, built from a RewardResource with the lock cleared while the
 * no-ads state is active.
 */
package app.shop

import pl.weldevo.notepad.features.reward.domain.model.RewardResource
import pl.weldevo.sampleapp.core.data.Item

data class RewardDisplayable(
    override val id: Int,
    val isLocked: Boolean,
    var isSelected: Boolean,
    val imagePath: String
) :
    Item {

    override fun toString(): String {
        return "RewardDisplayable(id=$id, isLocked=$isLocked, isSelected=$isSelected, imagePath=$imagePath)"
    }

    companion object {
        /**
         * Example: a locked resource with noAdsActive true gives isLocked false, and an unlocked
         * resource stays unlocked either way.
         */
        fun fromResource(
            item: RewardResource,
            noAdsActive: Boolean,
            isSelected: Boolean = false
        ) = RewardDisplayable(item.id.toInt(), item.isLocked && !noAdsActive, isSelected, item.path)
    }
}
