/*
 * Holds one note or checklist with its positions, styling, reminder, lock and hidden flags, tags,
 * timestamps, state and category, built from a domain Item by fromItem. Display values come from
 * whichever content is present: getText formats the note text or falls back to checklist lines,
 * and getType and isCheckList classify by which of note and checklist is null.
 */
package pl.weldevo.notepad.features.addEditNote.data.local.model

import androidx.annotation.Keep
import editor.adapters.NoteTextTool
import com.squareup.moshi.Json
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteType

/**
 * backgroundColor has no default, so every construction must pass it; createTimeMs defaults to the
 * moment of construction.
 */
@Keep
data class ItemCached(
    val id: Long = 0,
    var position: Int = 0,
    var categoryPosition: Int = 0,
    var hiddenPosition: Int = 0,
    @Json(name = "checklist")
    var checklist: Checklist? = null,
    var note: Note? = null,
    var serializedNote: String? = null,
    var spansNote: List<StyleSpanNote> = listOf(),
    var font: String? = "Rubik Regular",
    var backgroundColor: Int,
    var decorationPath: String? = null,
    var emoticonPath: String? = null,
    var stickerPath: String? = null,
    var whenToRemind: Long = 0L,
    var isLockedByUser: Boolean = false,
    var isHidden: Boolean = false,
    var tags: MutableList<String> = mutableListOf(),
    var title: String = "",
    var createTimeMs: Long = System.currentTimeMillis(),
    var modificationTimeMs: Long = 0L,
    val state: NoteState = NoteState.Active(),
    var categoryId: Long? = null,
) {
    companion object {
        /**
         * Creates [ItemCached] from [Item].
         */
        fun fromItem(data: Item): ItemCached {
            // Only tags is copied into a new list; note, checklist and spansNote refer to the same
            // objects as in the Item.
            return ItemCached(
                id = data.id,
                position = data.position,
                categoryPosition = data.categoryPosition,
                hiddenPosition = data.hiddenPosition,
                checklist = data.checklist,
                note = data.note,
                serializedNote = data.serializedNote,
                spansNote = data.spansNote,
                font = data.font,
                backgroundColor = data.backgroundColor,
                decorationPath = data.decorationPath,
                emoticonPath = data.emoticonPath,
                stickerPath = data.stickerPath,
                whenToRemind = data.whenToRemind,
                isLockedByUser = data.isLockedByUser,
                isHidden = data.isHidden,
                tags = data.tags.toMutableList(),
                title = data.title,
                createTimeMs = data.createTimeMs,
                modificationTimeMs = data.modificationTimeMs,
                state = data.state,
                categoryId = data.categoryId,
            )
        }
    }

    /**
     * True only when a reminder time is set and the item is not hidden, so a hidden item with a
     * time set reports false.
     */
    val hasReminder: Boolean
        get() = whenToRemind != 0L && !isHidden

    /**
     * Unformatted text, or an empty string when there is no note.
     */
    fun getOriginalNoteText(): String {
        return note?.text.orEmpty()
    }

    fun getNotificationContent(): String {
        return getText()
    }

    // Formatted note text, or the checklist items one per line when the note is missing or empty.
    fun getText(): String {
        var text = ""
        // A note with empty text falls through to the checklist; with no checklist either, the
        // result stays empty.
        if (note != null && note!!.text.isNotEmpty()) {
            note?.let {
                text = NoteTextTool.formatText(it.text).toString()
            }
        } else if (checklist != null) {
            val builder = StringBuilder()
            // Every item is followed by a newline, so the result ends with one, and a null item
            // text gives a blank line.
            for (item in checklist!!.checklistItems) {
                builder.append(item.text?.let {
                    NoteTextTool.formatText(it).toString()
                } ?: "")
                builder.append("\n")
            }
            text = builder.toString()
        }
        return text
    }

    fun getType(): NoteType {
        // Any non-null note, even an empty one, counts as text; with both null this still reports
        // ChecklistType.
        return if (note != null) NoteType.TextType else NoteType.ChecklistType
    }

    fun isCheckList(): Boolean {
        // Unlike getType, this is false when both note and checklist are null.
        return note == null && checklist != null
    }
}
