package app.settings

import pl.weldevo.sampleapp.core.data.Item

/**
 * Equality compares id, isLocked and selected, so toggling selection yields a distinct item.
 */
data class AppThemeItem(
	override val id: Int,
	val isLocked: Boolean,
	val selected: Boolean,

) : Item
