/*
 * Converts note fields into column values and back. Lists of spans, tags and checklist items go
 * through one shared Gson as JSON text, while state and layout go through their Int codes. Each
 * list reader turns a null column into an empty list, and each code reader falls back to a default
 * for codes it does not recognise.
 */
package di

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import pl.weldevo.notepad.features.addEditNote.data.local.model.ChecklistItemCached
import pl.weldevo.notepad.features.addEditNote.data.local.model.StyleSpanNote
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState
import pl.weldevo.notepad.features.preferences.data.local.model.NotesLayoutPreference

/**
 * Room type converters of the notes storage: lists are kept as JSON text, a note's state and the
 * notes layout as their numeric codes.
 */
class NoteConverters {
    /**
     * One instance serves every conversion of this converter object.
     */
    private val gson = Gson()

    fun spansToString(spans: List<StyleSpanNote>): String = gson.toJson(spans)

    /**
     * The TypeToken keeps the element type that erasure would drop, so Gson builds StyleSpanNote
     * objects and not generic maps.
     */
    fun toStyleSpans(value: String?): List<StyleSpanNote> =
        value?.let { gson.fromJson<List<StyleSpanNote>>(it, object : TypeToken<List<StyleSpanNote>>() {}.type) }
            ?: listOf()

    fun tagsToString(tags: List<String>): String = gson.toJson(tags)

    /**
     * A null column gives a new, empty mutable list that callers can add tags to.
     */
    fun toTags(value: String?): MutableList<String> =
        value?.let { gson.fromJson<MutableList<String>>(it, object : TypeToken<MutableList<String>>() {}.type) }
            ?: mutableListOf()

    fun checklistItemsToString(items: List<ChecklistItemCached>): String = gson.toJson(items)

    fun toChecklistItems(value: String?): MutableList<ChecklistItemCached> =
        value?.let {
            gson.fromJson<MutableList<ChecklistItemCached>>(it, object : TypeToken<MutableList<ChecklistItemCached>>() {}.type)
        } ?: mutableListOf()

    fun stateToValue(state: NoteState): Int = state.code

    /**
     * Any code other than the archived or deleted one becomes Active. For example, an unknown
     * value such as 99 still reads as an active note.
     */
    fun toNoteState(code: Int): NoteState = when (code) {
        NoteState.Archived().code -> NoteState.Archived()
        NoteState.Deleted().code -> NoteState.Deleted()
        else -> NoteState.Active()
    }

    fun fromNotesLayoutPreference(preference: NotesLayoutPreference): Int = preference.toInt()

    /**
     * Only GRID_LAYOUT_ID maps to the grid; every other value reads as linear.
     */
    fun toNotesLayoutPreference(value: Int): NotesLayoutPreference =
        if (value == NotesLayoutPreference.GRID_LAYOUT_ID) NotesLayoutPreference.GridLayoutPreference
        else NotesLayoutPreference.LinearLayoutPreference
}
