/*
 * Stored form of a category that converts to and from the domain Category, widening the Int id to
 * Long one way and narrowing it with toInt the other.
 */
package pl.weldevo.notepad.features.category.data.local.model

import androidx.annotation.Keep
import pl.weldevo.notepad.features.category.domain.model.Category

@Keep
data class CategoryCached(
    val id: Long = 0,
    var position: Int = 0,
    var title: String = "",
    val isDefault: Boolean = false,
    val removed: Boolean = false,
    var isLocked: Boolean = false,
) {

    /**
     * The removed flag has no counterpart in Category and is dropped here.
     */
    fun toCategory() = Category(
        id = this.id.toInt(),
        position = this.position,
        title = this.title,
        isDefault = this.isDefault,
        isLocked = this.isLocked
    )

    /**
     * A record built from a domain Category always starts with removed set to false.
     */
    constructor(category: Category) : this(
        id = category.id.toLong(),
        position = category.position,
        title = category.title,
        isDefault = category.isDefault,
        removed = false,
        isLocked = category.isLocked
    )
}
