/*
 * Converts a note Item to and from a flat, serializable record for backups. The companion's
 * toNoteItemJson copies each Item field into NoteItemJson, wrapping the note text, the state and
 * the style spans in small nested records. Its toItem goes the other way, filling defaults for
 * missing values and turning the state string back into a NoteState. The nested types carry no
 * logic of their own, and @Keep stops code shrinking from renaming or removing them, so their
 * property names stay as written.
 */
package pl.weldevo.notepad.features.backup.data.local.json

import androidx.annotation.Keep
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.data.local.model.StyleSpanNote
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState
import pl.weldevo.notepad.features.backup.data.local.json.ChecklistJson.Companion.toChecklist

/**
 * Positions, category, checklist, note and asset paths may be null here. On restore, a null
 * categoryPosition or hiddenPosition becomes 0, while font must be present and is defaulted on
 * export.
 */
@Keep
data class NoteItemJson(
    val backgroundColor: Int,
    val categoryId: Long?,
    val categoryPosition: Int?,
    val checklist: ChecklistJson?,
    val createTimeMs: Long,
    val decorationPath: String?,
    val emoticonPath: String?,
    val font: String,
    val hiddenPosition: Int?,
    val id: Long,
    val isHidden: Boolean,
    val isLockedByUser: Boolean,
    val modificationTimeMs: Long,
    val note: NoteJson?,
    val position: Int,
    val serializedNote: String?,
    val spansNote: List<SpansNoteJson>,
    val state: StateJson,
    val stickerPath: String?,
    val tags: List<String>,
    val title: String,
    val whenToRemind: Long
) {

    @Keep
    data class NoteJson(
        val text: String
    )

    @Keep
    data class SpansNoteJson(
        val color: Int,
        val end: Int,
        val start: Int,
        val style: String
    ) {
        companion object {
            /**
             * Copies each span field for field, keeping list order; an empty list gives an empty
             * list.
             */
            fun fromStyleSpanNotes(spansNote: List<StyleSpanNote>): List<SpansNoteJson> {
                return spansNote.map {
                    SpansNoteJson(
                        color = it.color,
                        end = it.end,
                        start = it.start,
                        style = it.style
                    )
                }
            }
        }
    }

    /**
     * Holds the state as its name string. Restoring accepts only "Active", "Archived" or
     * "Deleted".
     */
    @Keep
    data class StateJson(
        val state: String
    )

    companion object {
        /**
         * Only the note's text is kept, so note is null when the Item has no note or its text is
         * null. A null font is written as "Rubik Regular", and the state is stored as its string,
         * such as "Deleted".
         */
        fun toNoteItemJson(noteItem: Item): NoteItemJson {
            return NoteItemJson(
                id = noteItem.id,
                position = noteItem.position,
                categoryPosition = noteItem.categoryPosition,
                hiddenPosition = noteItem.hiddenPosition,
                checklist = noteItem.checklist?.let { ChecklistJson.fromChecklist(it) },
                note = noteItem.note?.text?.let { NoteJson(it) },
                serializedNote = noteItem.serializedNote,
                spansNote = SpansNoteJson.fromStyleSpanNotes(noteItem.spansNote),
                font = noteItem.font ?: "Rubik Regular",
                backgroundColor = noteItem.backgroundColor,
                decorationPath = noteItem.decorationPath,
                emoticonPath = noteItem.emoticonPath,
                stickerPath = noteItem.stickerPath,
                whenToRemind = noteItem.whenToRemind,
                isLockedByUser = noteItem.isLockedByUser,
                isHidden = noteItem.isHidden,
                tags = noteItem.tags,
                title = noteItem.title,
                createTimeMs = noteItem.createTimeMs,
                modificationTimeMs = noteItem.modificationTimeMs,
                state = StateJson(noteItem.state.state),
                categoryId = noteItem.categoryId
            )
        }

        /**
         * Missing positions become 0; for example, a backup with hiddenPosition null restores with
         * hiddenPosition 0. Tags are copied into a new mutable list.
         */
        fun NoteItemJson.toItem(): Item {
            return Item(
                id = id,
                position = position,
                categoryPosition = categoryPosition ?: 0,
                hiddenPosition = hiddenPosition ?: 0,
                checklist = checklist?.let { it.toChecklist() },
                note = note?.toNote(),
                serializedNote = serializedNote,
                spansNote = spansNote.map { it.toStyleSpanNote() },
                font = font,
                backgroundColor = backgroundColor,
                decorationPath = decorationPath,
                emoticonPath = emoticonPath,
                stickerPath = stickerPath,
                whenToRemind = whenToRemind,
                isLockedByUser = isLockedByUser,
                isHidden = isHidden,
                tags = tags.toMutableList(),
                title = title,
                createTimeMs = createTimeMs,
                modificationTimeMs = modificationTimeMs,
                state = state.toItemState(),
                categoryId = categoryId
            )
        }

        private fun NoteJson.toNote(): Note {
            return Note(
                text = text
            )
        }

        private fun StateJson.toItemState(): NoteState {
            // Any other string, such as "Hidden", throws a plain Exception, so conversion of this
            // item fails instead of guessing a state.
            return when (state){
                "Active" -> NoteState.Active()
                // Archived notes are restored as active
                "Archived" -> NoteState.Active()
                "Deleted" -> NoteState.Deleted()
                else -> throw Exception("wrongs state string")
            }
        }

        /**
         * Restores a span field for field; start and end are not checked against the note's text
         * length.
         */
        private fun SpansNoteJson.toStyleSpanNote(): StyleSpanNote {
            return StyleSpanNote(
                start = start,
                end = end,
                style = style,
                color = color
            )
        }
    }

}
