/*
 * Pairs a nullable category id with an integer count, kept from code shrinking by @Keep.
 */
package pl.weldevo.notepad.features.category.data.local.model

import androidx.annotation.Keep

@Keep
data class AssignmentStatsResult(
    val categoryId: Long?,
    val count: Int
)
