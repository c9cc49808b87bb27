/*
 * Holds the cached reward resources as one list; @Keep keeps it from being stripped by shrinking.
 */
package pl.weldevo.notepad.features.reward.data.local.model

import androidx.annotation.Keep

@Keep
data class RewardPackage(
    val rewards: List<RewardResourceCached>
)
