/*
 * Font choice entry compared by value. Equals and hashCode both cover id, font, selection and
 * premium flag, so two entries that differ only in selection are different items.
 */
package editor

import pl.weldevo.sampleapp.core.data.Item

class FontItem(
    override val id: Int,
    val font: String,
    val isSelected: Boolean,
    val isPremium: Boolean,
) : Item {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontItem) return false

        if (id != other.id) return false
        if (font != other.font) return false
        if (isSelected != other.isSelected) return false
        if (isPremium != other.isPremium) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + font.hashCode()
        // Each boolean adds 1 or 0 after the 31 multiply. For id 2, font hash h, selected and not
        // premium, the result is 31*(31*(31*2+h)+1).
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + (if (isPremium) 1 else 0)
        return result
    }

    override fun toString(): String =
        "FontDisplayable(id=$id, font=$font, isSelected=$isSelected, isPremium=$isPremium)"
}
