/*
 * Checklist row in the note editor. Equality, hashing and copying come only from the constructor
 * values, and the mutable layout fields sit outside that identity.
 */
package editor

import app.time.Clock
import editor.adapters.htmlToPlainText

data class ChecklistItem(
    override val id: Int,
    override val text: String = "",
    val isChecked: Boolean = false,
    val isExtraItem: Boolean = false,
    override val font: String,
    override val tick: Long = Clock.SystemClock.now(),
) : TextItem {

    /**
     * Body properties like this one are left out of equals, hashCode and copy. A renewed copy
     * starts again at 0, and items still compare equal whatever their position.
     */
    override var position: Int = 0

    override var cache: String? = null

    override var sortOrder = 0

    override var dirty = false

    // Copy of this item; renewing bumps the tick so it no longer equals the original
    override fun renew(renew: Boolean): ChecklistItem {
        return copy(tick = if (renew) tick + 1L else tick)
    }

    override fun moveTo(
        offset: Int,
        size: Int,
    ) {
        super.moveTo(offset, size)
    }

    override fun describe() = super.describe()

    override fun toString(): String {
        return "CHECK " + id + " [" + (if (isChecked) 'X' else ' ') + "] " + text.htmlToPlainText() + " cache " + (if (cache != null) cache!!.htmlToPlainText() else null)
    }
}
