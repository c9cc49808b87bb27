/*
 * Holds one selrenix entry's id, plus its locked and selected flags.
 */
package selrenix

import pl.weldevo.sampleapp.core.data.Item

data class SelrenixDisplayable(
    override val id: Int,
    val isLocked: Boolean,
    val isSelected: Boolean
) : Item {
}
