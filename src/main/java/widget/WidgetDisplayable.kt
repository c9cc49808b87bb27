/*
 * Holds one widget entry's id, plus its locked and selected flags.
 */
package widget

import pl.weldevo.sampleapp.core.data.Item

data class WidgetDisplayable(
    override val id: Int,
    val isLocked: Boolean,
    val isSelected: Boolean,
) : Item {

}
