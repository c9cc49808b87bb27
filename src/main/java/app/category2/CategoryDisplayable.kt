/*
 * Row model for a category, copied from a domain Category with a caller-chosen selection flag, or
 * created as a placeholder.
 */
package app.category2

import pl.weldevo.notepad.features.category.domain.model.Category
import pl.weldevo.sampleapp.core.data.Item

data class CategoryDisplayable(
        override val id:Int,
        val title: String,
        val isDefault : Boolean,
        var selected: Boolean,
        val isPlaceholder: Boolean,
        ): Item {
        constructor(data: Category, selected: Boolean) : this(
                data.id,
                data.title,
                data.isDefault,
                selected,false,
        )
        /**
         * Placeholder form: id -1, isPlaceholder true.
         */
        constructor() : this(-1,"",false,false,true)
}
