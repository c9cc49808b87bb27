/*
 * Manager-list category row with position, default and lock flags, and a size count.
 */
package app.category2

import pl.weldevo.sampleapp.core.data.Item

data class CategoryManagerDisplayable(
        override val id:Int,
        val position: Int,
        val title: String,
        val isDefault : Boolean,
        val isLocked: Boolean,
        val size: Int,
): Item
