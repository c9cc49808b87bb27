package app.settings

import pl.weldevo.sampleapp.core.data.Item

/**
 * Equality compares id, isLocked and isSelected, so toggling selection yields a distinct item.
 */
data class AppThemeDisplayable(
	override val id: Int,
	val isLocked: Boolean,
	val isSelected: Boolean,

) : Item
