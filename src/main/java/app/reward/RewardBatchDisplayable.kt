/*
 * Wraps a RewardPackage for display as an Item, keeping the package beside its reward image paths.
 */
package app.reward

import pl.weldevo.notepad.features.reward.data.local.model.RewardPackage
import pl.weldevo.sampleapp.core.data.Item

data class RewardBatchDisplayable(
    override val id: Int = -1,
    val images: List<String> = emptyList(),
    val sourcePackage: RewardPackage
) : Item {
    companion object {
        /**
         * Maps each reward to its path in order. The id is left at -1, so every batch built here
         * has the same id.
         */
        fun fromPackage(data: RewardPackage): RewardBatchDisplayable {
            val imagePaths = data.rewards.map { it.path }
            return RewardBatchDisplayable(images = imagePaths, sourcePackage = data)
        }
    }
}
