package editor

import pl.weldevo.sampleapp.core.data.Item

/**
 * One row of the note editor.
 */
interface EditorItem : Item

/**
 * An editor row that holds text (HTML) written in a font.
 */
interface TextItem : EditorItem {
    val text: String
    val font: String
}

/**
 * A plain paragraph of the note.
 */
data class FontSelectorItem(
    override val id: Int,
    override val text: String,
    override val font: String,
) : TextItem

/**
 * A line of a bulleted list.
 */
data class BulletItem(
    override val id: Int,
    override val text: String,
    override val font: String,
) : TextItem

/**
 * A line of a numbered list; the number comes from its place in the run of numbered lines.
 */
data class NumberedItem(
    override val id: Int,
    override val text: String,
    override val font: String,
) : TextItem
