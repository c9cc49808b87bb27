/*
 * Holds one notepad entry whose body is a note or a checklist, along with styling, reminder, lock,
 * tag and timestamp fields, and derives display text from whichever body is present. The note is
 * checked before the checklist in the type, the text and the notification content.
 */
package pl.weldevo.notepad.data

import androidx.annotation.Keep
import pl.weldevo.notepad.data.model.ItemType
import pl.weldevo.notepad.checklist.Checklist

@Keep
data class Item(
    val id: Long = 0,
    var position: Int = 0,
    var checklist: Checklist? = null,
    var note: Note? = null,
    var spansNote: List<StyleSpanNote> = emptyList(),
    var font: String? = "DM Sans",
    var backgroundColor: Int,
    var decorationPath: String? = null,
    var emoticonPath: String? = null,
    var stickerPath: String? = null,
    var whenToRemind: Long = 0,
    var isLockedByUser: Boolean = false,
    var tags: List<String> = arrayListOf(),
    var title: String = "",
    var createTimeMs: Long = System.currentTimeMillis(),
    var modificationTimeMs: Long = 0,
    val state: ItemState = ItemState.Active()
) {

    /**
     * A reminder time of zero means no reminder is set.
     */
    val hasReminder
        get() = whenToRemind != 0L

    val notificationContent: String
        get() = note?.text ?: checklist?.title ?: ""

    val text: String
        get() {
            var text = ""
            // An empty or absent note falls back to the checklist, with each checklist line ending
            // in a newline, so items a and b give "a\nb\n"; with neither body present the result
            // is empty.
            if (note != null && note?.text?.isNotEmpty() == true) {
                text = note?.text ?: return ""
            } else if (checklist != null) {
                val sb = StringBuilder()
                checklist!!.items.forEach {
                    sb.append(it.text).append("\n")
                }
                text = sb.toString()
            }
            return text
        }

    fun getType() =
        if (note != null) {
            ItemType.NoteType
        } else {
            ItemType.ChecklistType
        }

    val isCheckList get() = note == null && checklist != null

    companion object {
        const val TABLE_NAME = "item"
    }
}
