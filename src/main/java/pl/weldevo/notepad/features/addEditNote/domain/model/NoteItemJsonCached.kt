/*
 * Immutable data classes that mirror a cached note as JSON: a note item with an optional
 * checklist, optional note text and a state wrapper, alongside lists of records and resources.
 * They hold no logic, so equality, hashing and copy come from Kotlin's generated data-class
 * members.
 */
package pl.weldevo.notepad.features.addEditNote.domain.model

import androidx.annotation.Keep

/**
 * Keep stops a code shrinker from stripping or renaming these classes, which would break the match
 * between property names and JSON keys.
 */
@Keep
data class NoteItemJsonCached(
    val noteItem: NoteItem,
    val records: List<Record>,
    val resources: List<Resource>
) {
    /**
     * Checklist, note, categoryId and the three paths are declared nullable, so code reading them
     * must handle null.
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
        @Keep
        data class Checklist(
            val checklistItems: List<ChecklistItems>
        ) {
            // Short property names are the serialized JSON keys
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

        /**
         * State is held as a wrapped string rather than an enum, so any string value the JSON
         * carries fits.
         */
        @Keep
        data class State(
            val state: String
        )
    }

    // Short property names are the serialized JSON keys
    @Keep
    data class Record(
        val c: Int,
        val d: Int,
        val e: String,
        val f: String,
        val g: Int,
        val h: String,
        val i: Int,
        val j: String,
        val k: String,
        val l: String
    )

    @Keep
    data class Resource(
        val id: Int,
        val itemId: Int,
        val path: String,
        val resourceType: Int
    )
}
