/*
 * Immutable domain category whose id overrides the Item member; the default and locked flags start
 * false.
 */
package pl.weldevo.notepad.features.category.domain.model

import androidx.annotation.Keep
import pl.weldevo.sampleapp.core.data.Item

@Keep
data class Category(
    override val id: Int,
    val position: Int,
    val title: String,
    val isDefault: Boolean = false,
    val isLocked: Boolean = false
) : Item
