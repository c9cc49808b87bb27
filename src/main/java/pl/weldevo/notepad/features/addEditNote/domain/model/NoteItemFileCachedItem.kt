/*
 * Holds a cached snapshot of one note as immutable data classes: a NoteItem with its content,
 * checklist, styling, ordering and state, plus lists of Record and Resource entries. Each class
 * carries @Keep so code shrinking preserves the class and member names that the cached serialized
 * form relies on.
 */
package pl.weldevo.notepad.features.addEditNote.domain.model

import androidx.annotation.Keep

@Keep
data class NoteItemFileCachedItem(
    val noteItem: NoteItem,
    val records: List<Record>,
    val resources: List<Resource>
) {

    /**
     * Only categoryId, checklist, note and the three path fields may be null. spansNote is a
     * List<Any>, so the types of its elements are not checked.
     */
    @Keep
    data class NoteItem(
        val backgroundColor: Int,
        val categoryId: Int?,
        val categoryPosition: Int,
        val checklist: Checklist?,
        val createTimeMs: Long,
        val decorationPath: String?,
        val emoticonPath: String?,
        val font: String,
        val hiddenPosition: Int,
        val id: Int,
        val isHidden: Boolean,
        val isLockedByUser: Boolean,
        val modificationTimeMs: Long,
        val note: Note?,
        val position: Int,
        val serializedNote: String,
        val spansNote: List<Any>,
        val state: State,
        val stickerPath: String?,
        val tags: List<String>,
        val title: String,
        val whenToRemind: Long
    ) {
        /**
         * Inside this class the name Checklist resolves to the nested class below, so the
         * checklist property lists nested entries, not further containers; either list may be
         * null.
         */
        @Keep
        data class Checklist(
            val checklist: List<Checklist>?,
            val checklistItems: List<ChecklistItems>?
        ) {
            // Short property names match the keys of the cached serialized form
            @Keep
            data class Checklist(
                val a: String,
                val b: Boolean,
                val id: Int
            )

            /**
             * Has the same fields as the nested Checklist but is a distinct type, so one cannot
             * stand in for the other.
             */
            @Keep
            data class ChecklistItems(
                val a: String,
                val b: Boolean,
                val id: Int
            )
        }

        @Keep
        data class Note(
            val text: String
        )

        @Keep
        data class State(
            val state: String
        )
    }

    // Short property names match the keys of the cached serialized form
    @Keep
    data class Record(
        val c: Int?,
        val d: Int?,
        val date: String?,
        val duration: Int?,
        val e: String?,
        val f: String?,
        val g: Int?,
        val h: String?,
        val i: Int?,
        val id: Int?,
        val itemId: Int?,
        val j: String?,
        val k: String?,
        val l: String?,
        val length: String?,
        val name: String?,
        val path: String?,
        val shortDate: String?,
        val size: Int?,
        val sizeString: String?
    )

    /**
     * Unlike Record, every field here is non-null, so each cached resource must supply all four
     * values.
     */
    @Keep
    data class Resource(
        val id: Int,
        val itemId: Int,
        val path: String,
        val resourceType: Int
    )
}
