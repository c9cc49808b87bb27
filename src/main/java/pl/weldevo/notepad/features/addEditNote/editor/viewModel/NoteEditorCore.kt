/*
 * Holds a note's editor content as an ordered, mutable list of editor items, with a running id
 * counter so that new items get ids above any id seen so far. Content comes in through importItem,
 * which either builds checklist items, parses a stored JSON document with fromJson, or wraps the
 * note's styled text in one text item; toJson writes the counter and the serializable items back
 * out. Edits find a slot by id through indexOfId, which findItem and replaceItem build on, and
 * text or font changes put modified copies into the same slot. toPlainText, toSpanned and
 * getImagePaths turn the current list into output forms.
 */
package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import android.text.Spanned
import androidx.annotation.Keep
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import editor.BulletItem
import editor.ChecklistItem
import editor.EditorItem
import editor.FontSelectorItem
import editor.ImageItem
import editor.NoteHeaderItem
import editor.NumberedItem
import editor.SeparatorItem
import editor.SerializableItem
import editor.TagsItem
import editor.TextItem
import editor.adapters.NoteTextTool
import java.util.Collections
import kotlin.math.max
import logging.Logger
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources

/**
 * The list itself is the editor state: every MutableList call goes to a private mutable list, so
 * callers can add items directly, and those ids do not reach lastId unless updateLastIdFromItems
 * is called.
 */
@Suppress("UNUSED")
class NoteEditorCore(
    private val fontCallback: () -> String = { "Rubik Regular" },
) : MutableList<EditorItem> by mutableListOf() {
    companion object

    // The counter only grows, so from its start value the first nextId returns 101 unless a higher
    // id has been seen.
    private var lastId: Int = 100
    // max keeps a lower id from ever pulling the counter back down.
    private fun raiseLastId(id: Int) {
        lastId = max(id, lastId)
    }

    private fun addTextItem(text: String) {
        val textItem = FontSelectorItem(nextId(), text, getFontName())
        add(textItem)
    }

    // With reuse on, a stored id is kept and raises the counter to it; a missing id, or reuse off,
    // takes a fresh id. For example, with lastId 105 and a stored id of 120, the result is 120 and
    // lastId becomes 120.
    private fun readId(item: JsonObject, reuse: Boolean): Int =
        if (reuse) item.get("id")?.asInt?.also { raiseLastId(it) } ?: nextId() else nextId()

    // The callback is read each time, so new items take whatever font it returns at that moment.
    private fun getFontName(): String = fontCallback()

    // Synchronized so that two callers cannot read the same counter value; from lastId 101 this
    // sets 102 and returns 102.
    @Synchronized
    fun nextId(): Int {
        raiseLastId(lastId + 1)
        return lastId
    }

    /**
     * Ensure items in beginning and end to be able to have cursor
     */
    fun ensureTextAtEnds() {
        // add text at start
        val filter = filter { it !is NoteHeaderItem }
        // Header items are skipped in this check, yet the new empty text is inserted at index 0,
        // which is before any header.
        if (filter.firstOrNull() !is TextItem) {
            add(
                0,
                FontSelectorItem(
                    id = nextId(),
                    text = "",
                    font = getFontName()
                )
            )
        }
        // add text at end
        if (this.filter { it !is SeparatorItem && it !is TagsItem }.lastOrNull() !is TextItem) {
            // Trailing separators and tags are ignored by the check above, and the empty text is
            // appended after them at the very end.
            add(
                FontSelectorItem(
                    id = nextId(),
                    text = "",
                    font = getFontName()
                )
            )
        }
    }

    // Needed after items with their own ids are added directly, so that later nextId calls come
    // after those ids.
    fun updateLastIdFromItems() {
        forEach { raiseLastId(it.id) }
    }

    fun removeEmptyTexts() {
        // Neighbouring pairs are checked, so an empty FontSelectorItem goes only when a
        // FontSelectorItem comes right before it. For [A, "", "", B] both empty items go, while a
        // leading empty item always stays.
        val toRemove = zipWithNext().mapNotNull {
            if (it.first is FontSelectorItem && it.second is FontSelectorItem && (it.second as FontSelectorItem).text.isEmpty()) it.second
            else null
        }
        removeAll(toRemove)
    }

    /**
     * Replaces the item having the id of [oldItem] in place.
     */
    fun replaceItem(item: EditorItem, oldItem: EditorItem = item) {
        // The slot is found by id, not by equality, so a copy with changed fields still lands
        // where its original was.
        val index = indexOfId(oldItem)
        if (index == null || set(index, item) == null) {
            Logger.error("ERROR replace: item not found: $oldItem")
        }
    }

    // Every image whose path is not in the list is removed; an empty list removes all images.
    fun removeImagesNotIn(validGraphicPaths: List<String>) {
        filterIsInstance<ImageItem>().filter {
            !validGraphicPaths.contains(it.imagePath)
        }.forEach {
            remove(it)
        }
    }

    fun removeMatching(element: EditorItem) {
        // The stored item with the same id is removed, even if the argument's other fields are
        // stale.
        findItem(element)?.apply {
            remove(this)
        }
    }

    // Linear scan that returns the first index whose id matches, or null.
    fun indexOfId(item: EditorItem): Int? =
        indices.find { item.id == get(it).id }

    fun setItemText(noteItemDisplayable: EditorItem, text: String) {
        // The stored item, not the argument, is the base for the copy. Only the four text-bearing
        // kinds get the new text, with cache cleared on the stored instance before copying; other
        // kinds are written back unchanged.
        findItem(noteItemDisplayable)
            ?.let {
                replaceItem(when (it) {
                    is FontSelectorItem -> {
                        it.cache = null
                        it.copy(text = text)
                    }
                    is NumberedItem -> {
                        it.cache = null
                        it.copy(text = text)
                    }
                    is BulletItem -> {
                        it.cache = null
                        it.copy(text = text)
                    }
                    is ChecklistItem -> {
                        it.cache = null
                        it.copy(text = text)
                    }
                    else -> it
                })
            }
    }

    fun findItem(item: EditorItem): EditorItem? {
        return with(indexOfId(item)) {
            if (this != null) get(this)
            else {
                Logger.error("ERROR getNoteItem: item not found: $item")
                null
            }
        }
    }

    // Each item is replaced in its own slot by renew(true); set does not change the list's size
    // during the loop.
    fun updateAll() {
        forEach {
            replaceItem(it.renew(true))
        }
    }

    fun replaceImagePath(oldPath: String, newPath: String) {
        Logger.debug("importx replace image $oldPath $newPath")
        // Matches are collected into a separate list first, then each copy replaces the item whose
        // id it shares.
        filterIsInstance<ImageItem>()
            .filter { it.imagePath == oldPath }
            .forEach {
                val newItem =
                    it.copy(imagePath = newPath)
                replaceItem(newItem, it)
            }
    }

    fun applyFont(font: String) {
        // Every TextItem is visited, but only the four listed kinds get the new font; others are
        // written back as they are.
        filterIsInstance<TextItem>().let { list ->
            list.forEach {
                Logger.debug("SetFont font assigned to ${it.text}")
                val item: EditorItem = when (it) {
                    is FontSelectorItem -> it.copy(font = font)
                    is NumberedItem -> it.copy(font = font)
                    is BulletItem -> it.copy(font = font)
                    is ChecklistItem -> it.copy(font = font)
                    else -> it
                }
                replaceItem(item)
            }
        }
    }

    fun importItem(itemAndResources: ItemAndResources, keepId: Boolean) {
        // Import only fills an empty editor and leaves a non-empty one untouched.
        if (isNotEmpty()) return
        if (itemAndResources.noteItem.isCheckList()) {
            val items = itemAndResources.noteItem.checklist?.checklistItems ?: emptyList()
            Logger.debug("IMPORTI checklist size=${items.size}")
            // Stored checklist ids are kept when present, and a trailing ChecklistItem marked
            // isExtraItem is appended after the imported items.
            this.addAll(
                items.map {
                    Logger.debug("IMPORTI checklist item=${it.checkStatement} ${it.text}")
                    ChecklistItem(
                        it.id ?: nextId(),
                        text = it.text ?: "",
                        isChecked = it.checkStatement,
                        font = getFontName()
                    )
                }.plus(
                    ChecklistItem(id = 4, isExtraItem = true, font = getFontName())
                )
            )
            updateLastIdFromItems()
        } else
            itemAndResources.noteItem.serializedNote?.let {
                try {
                    fromJson(it, keepId)
                    // fromJson logs a document it cannot read and adds nothing, so an empty editor
                    // falls back to the note's text.
                    check(isNotEmpty()) { "unreadable note document" }
                    ensureTextAtEnds()
                } catch (t: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(t)
                    // Any failure, the check above included, is reported and replaced by the
                    // note's text as a single item.
                    addTextItem(itemAndResources.noteItem.getText())
                }
            } ?: addTextItem(
                NoteTextTool.applyStyleSpans(itemAndResources.noteItem.getOriginalNoteText(), itemAndResources.noteItem.spansNote)
            )
    }

    fun replaceItem(originalIndex: Int, item1: EditorItem?, item2: EditorItem? = null, item3: EditorItem? = null) {
        // Null arguments drop out here, so one to three items are written.
        val itemList = listOfNotNull(item1, item2, item3)
        itemList.forEach {
            Logger.debug("SSPLIT > $it")
        }
        // The first item overwrites the original slot and the rest are inserted after it. For [a,
        // b], replaceItem(0, x, y) gives [x, y, b]. Null items are skipped.
        var targetIndex = originalIndex
        itemList.forEach {
            if (targetIndex == originalIndex) set(targetIndex, it) else add(targetIndex, it)
            targetIndex++
        }
    }

    fun swapItems(i1: Int, i2: Int) {
        // If either index is not below size, nothing is swapped and no error is raised.
        if (i1 < size && i2 < size)
            Collections.swap(this, i1, i2)
    }

    // Only @Expose fields are written, which is why both fields of the object in toJson carry it.
    private val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

    fun toJson(): String {
        // Produces an object with lastId and items, where items holds only SerializableItem
        // entries and other kinds are left out.
        return gson.toJson(object {
            @Expose
            @SerializedName(value = "lastId")
            @Keep
            private val lastId: Int = this@NoteEditorCore.lastId

            @Expose
            @SerializedName(value = "items")
            @Keep
            private val items: List<SerializableItem> = this@NoteEditorCore.filterIsInstance<SerializableItem>()
        })
    }

    // Items are parsed into a separate list, and the editor is cleared and refilled only once the
    // whole array is read. A parse error therefore leaves the current items in place, though
    // lastId may already have been raised; the same instance is returned either way.
    fun fromJson(json: String, keepIds: Boolean = false): NoteEditorCore {
        try {
            val itemsN = mutableListOf<EditorItem>()
            // A document that is not a JSON object fails this cast and goes to the catch below.
            val obj = JsonParser.parseString(json) as JsonObject
            if (obj.has("lastId")) {
                raiseLastId(obj.get("lastId").asInt)
            }
            if (obj.has("items")) {
                val jsonArray = obj.getAsJsonArray("items")
                jsonArray.forEach {
                    if (it is JsonObject) {
                        // Entries that are not objects are skipped and unknown types are logged
                        // and dropped, while a missing type or text field throws and aborts the
                        // whole parse.
                        when (it.get("type").asString) {
                            "TEXT" -> {
                                itemsN.add(
                                    FontSelectorItem(
                                        readId(it, keepIds),
                                        it.get("text").asString,
                                        getFontName()
                                    )
                                )
                            }
                            "ORDERED" -> {
                                itemsN.add(
                                    NumberedItem(
                                        readId(it, keepIds),
                                        it.get("text").asString,
                                        font = getFontName()
                                    )
                                )
                            }
                            "UNORDERED" -> {
                                itemsN.add(
                                    BulletItem(
                                        readId(it, keepIds),
                                        it.get("text").asString,
                                        getFontName()
                                    )
                                )
                            }
                            "IMAGE" -> {
                                itemsN.add(
                                    ImageItem(
                                        readId(it, keepIds),
                                        it.get("imagePath").asString,
                                        it.get("isDrawing")?.asBoolean ?: true
                                    )
                                )
                            }
                            else -> {
                                Logger.error("unknown type???: $it")
                            }
                        }
                    }
                }
            }
            clear()
            this.addAll(itemsN)
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger.debug("Faulty json: $json")
        }
        return this
    }

    override fun toString(): String {
        val sb = StringBuilder()
        forEach {
            // A newline comes before each item, so a non-empty result starts with one.
            sb.append('\n')
            sb.append(it.toString().trim())
        }
        return sb.toString()
    }

    fun toPlainText(): String {
        val sb = StringBuilder()
        // counter numbers runs of NumberedItems, and the other kinds handled below reset it to 1.
        // For example, numbered, numbered, text, numbered prints 1., 2., the text, then 1. again.
        var counter = 1
        forEach {
            when (it) {
                is NoteHeaderItem -> {
                    sb.append(stripImageSpans(NoteTextTool.formatText(it.text)).toString())
                    // A header is followed by a blank line, other texts by a single line break.
                    sb.append("\n\n")
                    counter = 1
                }
                is FontSelectorItem -> {
                    sb.append(stripImageSpans(NoteTextTool.formatText(it.text)).toString())
                    sb.append("\n")
                    counter = 1
                }
                is NumberedItem -> {
                    sb.append("$counter. ")
                    sb.append(stripImageSpans(NoteTextTool.formatText(it.text)).toString())
                    sb.append("\n")
                    counter++
                }
                is BulletItem -> {
                    sb.append("• ")
                    sb.append(stripImageSpans(NoteTextTool.formatText(it.text)).toString())
                    sb.append("\n")
                    counter = 1
                }
                is ChecklistItem -> {
                    // An unchecked box is followed by two spaces, a checked one by one space.
                    sb.append(if (it.isChecked) "☑ " else "☐  ")
                    sb.append(stripImageSpans(NoteTextTool.formatText(it.text)).toString())
                    sb.append("\n")
                    counter = 1
                }
                is ImageItem -> {
                    // An image adds only a line break.
                    sb.append("\n")
                    counter = 1
                } // ignore image
            }
        }
        return sb.toString()
    }

    // Pairs each image path with its drawing flag, in list order.
    fun getImagePaths() =
        mapNotNull { if (it is ImageItem) Pair(it.imagePath, it.drawing) else null }

    fun toSpanned(): Spanned = NoteTextTool.toSpanned(this)

    // Returns the first header item, or null if there is none.
    fun findHeader() = find { it is NoteHeaderItem } as? NoteHeaderItem?
}
