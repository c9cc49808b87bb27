package editor

import app.time.Clock
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import pl.weldevo.sampleapp.core.data.Item

/**
 * One row of the note editor.
 */
interface EditorItem : Item {
    /**
     * Taken from the clock when the item is built, so two otherwise identical items built at
     * different moments are not equal.
     */
    val tick: Long

    /**
     * Copy of this item; renewing bumps the tick so it no longer equals the original.
     */
    fun renew(renew: Boolean): EditorItem
}

/**
 * An editor row that holds text (HTML) written in a font, together with the state of the edit text
 * showing it.
 */
interface TextItem : EditorItem {
    val text: String
    val font: String

    // Selection start and end in the row's edit text
    var position: Int
    var sortOrder: Int

    // What has been typed in the row and not yet stored as the text
    var cache: String?

    // Whether the row's edit text has focus
    var dirty: Boolean

    fun moveTo(
        offset: Int,
        size: Int,
    ) {
        position = offset
        sortOrder = size
    }

    /**
     * The text to show: what is being typed, or the stored text when nothing is.
     */
    fun describe(): String = cache ?: text
}

/**
 * An item written into the note body by NoteEditorCore.toJson; only fields marked with Expose are
 * written, and "type" tells NoteEditorCore.fromJson which item to build.
 */
interface SerializableItem : EditorItem

/**
 * A plain paragraph of the note.
 */
data class FontSelectorItem(
    @Expose
    @SerializedName("id")
    override val id: Int,
    @Expose
    @SerializedName("text")
    override val text: String = "",
    override val font: String,
    override val tick: Long = Clock.SystemClock.now(),
) : TextItem, SerializableItem {

    @Expose
    @SerializedName("type")
    private val type = "TEXT"

    override var position: Int = 0

    override var cache: String? = null

    override var sortOrder = 0

    override var dirty = false

    override fun renew(renew: Boolean): FontSelectorItem {
        return copy(tick = if (renew) tick + 1L else tick)
    }
}

/**
 * A line of a bulleted list.
 */
data class BulletItem(
    @Expose
    @SerializedName("id")
    override val id: Int,
    @Expose
    @SerializedName("text")
    override val text: String = "",
    override val font: String,
    override val tick: Long = Clock.SystemClock.now(),
) : TextItem, SerializableItem {

    @Expose
    @SerializedName("type")
    private val type = "UNORDERED"

    override var position: Int = 0

    override var cache: String? = null

    override var sortOrder = 0

    override var dirty = false

    override fun renew(renew: Boolean): BulletItem {
        return copy(tick = if (renew) tick + 1L else tick)
    }
}

/**
 * A line of a numbered list; the number comes from its place in the run of numbered lines and is
 * written onto the item by whoever lays the run out.
 */
data class NumberedItem(
    @Expose
    @SerializedName("id")
    override val id: Int,
    @Expose
    @SerializedName("text")
    override val text: String = "",
    override val font: String,
    override val tick: Long = Clock.SystemClock.now(),
) : TextItem, SerializableItem {

    @Expose
    @SerializedName("type")
    private val type = "ORDERED"

    var number = 1

    override var position: Int = 0

    override var cache: String? = null

    override var sortOrder = 0

    override var dirty = false

    override fun renew(renew: Boolean): NumberedItem {
        return copy(tick = if (renew) tick + 1L else tick)
    }
}

/**
 * A picture or a drawing placed between the text rows.
 */
data class ImageItem(
    @Expose
    @SerializedName("id")
    override val id: Int,
    @Expose
    @SerializedName("imagePath")
    val imagePath: String,
    @Expose
    @SerializedName("isDrawing")
    val drawing: Boolean,
    override val tick: Long = Clock.SystemClock.now(),
) : SerializableItem {

    @Expose
    @SerializedName("type")
    private val type = "IMAGE"

    override fun renew(renew: Boolean): ImageItem {
        return copy(tick = if (renew) tick + 1L else tick)
    }
}

/**
 * The note's title row, with its reminder, emoticon, sticker and category; its text is the title.
 */
data class NoteHeaderItem(
    override val id: Int,
    var title: String,
    override val font: String,
    val reminderTime: Long,
    val emoticon: String?,
    val sticker: String?,
    // The category's title and whether it is the default category
    val category: String,
    val categoryTitle: Boolean,
    override val tick: Long = Clock.SystemClock.now(),
) : TextItem {

    override val text: String
        get() = title

    override var position: Int = 0

    override var cache: String? = null

    override var sortOrder = 0

    override var dirty = false

    override fun renew(renew: Boolean): NoteHeaderItem {
        return copy(tick = if (renew) tick + 1L else tick)
    }
}

/**
 * The row of tags shown under the note.
 */
data class TagsItem(
    override val id: Int,
    val tags: List<String>,
    override val tick: Long = Clock.SystemClock.now(),
) : EditorItem {
    override fun renew(renew: Boolean): TagsItem {
        return copy(tick = if (renew) tick + 1L else tick)
    }
}

/**
 * A row of the note's attachments, shown as a horizontal gallery.
 */
data class GalleryItem(
    override val id: Int,
    val items: List<Item>,
    override val tick: Long = Clock.SystemClock.now(),
) : EditorItem {
    override fun renew(renew: Boolean): GalleryItem {
        return copy(tick = if (renew) tick + 1L else tick)
    }
}

/**
 * A dividing line between rows.
 */
data class SeparatorItem(
    override val id: Int,
    override val tick: Long = Clock.SystemClock.now(),
) : EditorItem {
    override fun renew(renew: Boolean): SeparatorItem {
        return copy(tick = if (renew) tick + 1L else tick)
    }
}

typealias TitleItem = NoteHeaderItem

typealias NoteTextItem = FontSelectorItem

// A line of a bulleted list, as the notes list's previews call it
typealias DividerItem = BulletItem
