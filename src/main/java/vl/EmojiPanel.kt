package vl

import editor.TextItem
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedEditText

/**
 * The note editor as its text-style panel sees it: the panel reads the focused text and the
 * active styles from it and reports the user's choices back.
 */
interface EmojiPanel {

    /** The open panel, as the editor sees it. */
    interface Picker {
        fun refresh()
        fun onEditTextFocused()
    }

    fun onStyleSelected(picker: Picker?)
    fun onEditModeChanged(editMode: Boolean)
    fun onKeyboardClosed()
    fun getEditText(): ExtendedEditText?
    fun getItem(): TextItem?
    fun getFontSize(): Int
    fun getFontColor(): Int?
    fun getFontFamily(): String
    fun isBold(): Boolean
    fun isItalic(): Boolean
    fun isUnderline(): Boolean
    fun getBackgroundColor(): Int?
    fun getAlignment(): Int
    fun applyLink()
    fun applySplitText()
    fun removeCurrentItem()
    fun onBoldClicked()
    fun onPointSelected(position: Int)
    fun onItalicClicked()
    fun onUnderlineClicked()
    fun onFontSizeChanged(sizeInScaled: Int)
    fun onTextColorChanged(color: Int?)
    fun onBackgroundColorChanged(color: Int?)
    fun onFontChanged(family: String)
}
