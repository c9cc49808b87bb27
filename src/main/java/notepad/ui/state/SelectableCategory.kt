/*
 * Pairs a category's fields with selection and lock flags for the category list.
 */
package notepad.ui.state

import pl.weldevo.notepad.features.category.domain.model.Category
import pl.weldevo.sampleapp.core.data.Item

data class SelectableCategoryDisplayable(
    override val id: Int,
    val title: String,
    val isDefault: Boolean,
    val isLocked: Boolean,
    val isSelected: Boolean
) : Item {
    /**
     * Takes isSelected before isLocked, the reverse of the primary constructor's order.
     */
    constructor(
        category: Category,
        isSelected: Boolean,
        isLocked: Boolean
    ) : this(
        category.id, category.title, category.isDefault, isLocked, isSelected
    )

    /**
     * Builds an entry with id -1 and every flag false.
     */
    constructor() : this(-1, "", false, false, false)
}
