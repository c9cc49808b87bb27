/*
 * Holds a note's content, which is a text note or a checklist, along with its styling, reminder,
 * lock and hidden flags, tags, timestamps, state and category. fromCached copies each field of an
 * ItemCached one to one. getText flattens the content into plain text through NoteTextTool;
 * getNotificationContent returns that text and isEmpty2 tests it for blankness. hashCode combines
 * the same fields that the data-class equals compares, so equal items hash equally.
 */
package pl.weldevo.notepad.features.addEditNote.domain.model

import androidx.annotation.Keep
import pl.weldevo.notepad.features.addEditNote.data.local.model.Checklist
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemCached
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.data.local.model.StyleSpanNote
import editor.adapters.NoteTextTool

@Keep
data class Item(
    val id: Long = 0L,
    var position: Int = 0,
    var categoryPosition: Int = 0,
    var hiddenPosition: Int = 0,
    var checklist: Checklist? = null,
    var note: Note? = null,
    var serializedNote: String? = null,
    var spansNote: List<StyleSpanNote> = emptyList(),
    var font: String? = "Rubik Regular",
    var backgroundColor: Int,
    var decorationPath: String? = null,
    var emoticonPath: String? = null,
    var stickerPath: String? = null,
    var whenToRemind: Long = 0L,
    var isLockedByUser: Boolean = false,
    var isHidden: Boolean = false,
    var tags: List<String> = ArrayList(),
    var title: String = "",
    var createTimeMs: Long = System.currentTimeMillis(),
    var modificationTimeMs: Long = 0L,
    val state: NoteState = NoteState.Active(),
    var categoryId: Long? = null,
) {

    companion object {
        /**
         * Builds the domain item from the stored row by passing every constructor field across by
         * name, so a field added to Item needs a matching line here.
         */
        fun fromCached(data: ItemCached): Item {
            return Item(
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
                tags = data.tags,
                title = data.title,
                createTimeMs = data.createTimeMs,
                modificationTimeMs = data.modificationTimeMs,
                state = data.state,
                categoryId = data.categoryId,
            )
        }
    }

    fun getNotificationContent(): String = getText()
    /**
     * A reminder only counts when a time is set and the note is visible: whenToRemind = 1000 with
     * isHidden = true gives false.
     */
    val hasReminder get() = whenToRemind != 0L && !isHidden

    fun getOriginalNoteText(): String = note?.text ?: ""
    /**
     * Non-empty note text wins. Otherwise each checklist item is formatted and followed by a
     * newline, with a null item text giving an empty line, so items "a" and null yield "a\n\n". A
     * note with empty text falls through to the checklist, and with neither present the result is
     * empty.
     */
    fun getText(): String = if (note != null && !note?.text.isNullOrEmpty()) {
        note?.text?.let { NoteTextTool.formatText(it).toString() } ?: ""
    } else if (checklist != null) {
        val result = StringBuilder()
        for (cachedItem in checklist!!.checklistItems) {
            val text = cachedItem.text
            val checkedText = text?.let { NoteTextTool.formatText(it).toString() } ?: ""
            result.append(checkedText)
                .append("\n")
        }
        result.toString()
    } else {
        ""
    }

    /**
     * Any non-null note, even one with empty text, makes this TextType. With both note and
     * checklist null it still reports ChecklistType, while isCheckList then returns false.
     */
    fun getType(): NoteType = if (note != null) NoteType.TextType else NoteType.ChecklistType

    fun isCheckList(): Boolean = note == null && checklist != null

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash in declaration
     * order, with null counting as 0. A new field must be added here as well as to the
     * constructor, or equal items could hash differently.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + position
        result = 31 * result + categoryPosition
        result = 31 * result + hiddenPosition
        result = 31 * result + (checklist?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (serializedNote?.hashCode() ?: 0)
        result = 31 * result + spansNote.hashCode()
        result = 31 * result + (font?.hashCode() ?: 0)
        result = 31 * result + backgroundColor
        result = 31 * result + (decorationPath?.hashCode() ?: 0)
        result = 31 * result + (emoticonPath?.hashCode() ?: 0)
        result = 31 * result + (stickerPath?.hashCode() ?: 0)
        result = 31 * result + whenToRemind.hashCode()
        // booleans contribute 1 or 0
        result = 31 * result + (if (isLockedByUser) 1 else 0)
        result = 31 * result + (if (isHidden) 1 else 0)
        result = 31 * result + tags.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + createTimeMs.hashCode()
        result = 31 * result + modificationTimeMs.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        return result
    }
}

/**
 * Font, background colour and lock state are ignored here, and a hidden note's reminder does not
 * count. A checklist whose items are all blank yields only newlines from getText, which isBlank
 * treats as empty.
 */
fun Item.isEmpty2() = title.isBlank()
        && !hasReminder
        && emoticonPath == null
        && stickerPath == null
        && tags.isEmpty()
        && getText().isBlank()
        && decorationPath == null
