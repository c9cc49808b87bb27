/*
 * Connects a note editor's list of mixed item types to a view model, turning every edit, focus,
 * selection, split and toolbar callback into an EditorAction sent through viewModel.sendEvent. The
 * register function maps each item class to the adapter that renders it, and noteItemAdapter
 * receives that function while each child adapter receives noteItemAdapter. Text style state lives
 * in private fields. The public setters write it, the overridden getters read it, and
 * applyTextStyles puts it onto typed text. handleSelectionChange and handleFocusChange share
 * lastSelectionStart and isRecordingEnabled, and textChangeAllowed gates what reaches the view
 * model. applyLink and applySplitText refresh the item's cached HTML before splitting at the
 * selection or the cursor.
 */
package notepad.editor.presentation

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.displayable.Displayable
import pl.weldevo.notepad.features.addEditNote.editor.presentation.PermissionRequestFragment
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedEditText
import pl.weldevo.notepad.features.calendar.presentation.MultiTypeBridgeAdapter
import pl.weldevo.notepad.utils.extensions.autoCleared
import editor.adapters.NoteBulletAdapter
import editor.adapters.NoteCheckListAdapter
import editor.adapters.NoteGalleryAdapter
import editor.adapters.NoteHeaderAdapter
import editor.adapters.NoteImageAdapter
import editor.adapters.EditableItemAdapter
import editor.adapters.NoteTagsAdapter
import editor.adapters.TextItemAdapter
import editor.adapters.NoteTextTool
import editor.adapters.ViewHolderCallback
import vl.EmojiPanel
import app.ui.category.TouchHelperCallback
import editor.BulletItem
import editor.ChecklistItem
import editor.EditorAction
import editor.EditorItem
import editor.GalleryItem
import editor.ImageItem
import editor.NoteHeaderItem
import editor.NoteTextItem
import editor.NumberedItem
import editor.TagsItem
import editor.TextItem
import logging.Logger

/**
 * Several members used here are not declared in this class, including viewModel, currentEditText,
 * currentItem, emojiPicker, isRecordingEnabled, isDrawingEnabled and isPaused, so they come from
 * the supertype chain.
 */
abstract class NoteEditorFragment : PermissionRequestFragment() {

    /**
     * Null means no foreground colour style is active, and applyTextStyles then clears that span
     * instead of applying a colour.
     */
    private var fontColor: Int? = null
    /**
     * Null means no background colour style is active, and applyTextStyles then clears the
     * background span.
     */
    private var backgroundColor: Int? = null
    /**
     * Holds whatever gravity value setAlignment or onPointSelected last passed in, and
     * getAlignment returns it.
     */
    private var alignment: Int = 0
    private var fontSize: Int = 0
    private var italicEnabled: Boolean = false
    private var boldEnabled: Boolean = false
    private var underlineEnabled: Boolean = false
    /**
     * Holds the cursor start from the previous selection change and is never negative because of
     * maxOf below; a one-step increase over it triggers style application.
     */
    private var lastSelectionStart: Int = 0
    /**
     * While false, text, cursor and focus events are not forwarded to the view model, and
     * handleTextChange reports false back to the adapter.
     */
    protected var textChangeAllowed = true

    /**
     * A foreground or background colour style is active while its colour is set.
     */
    private val isEmojiBackHandled get() = fontColor != null
    private val isEmojiDismissAllowed get() = backgroundColor != null

    /**
     * The HTML typed into the item and not yet stored, else its stored text.
     */
    private val TextItem.html get() = cache ?: text

    /**
     * Brings the item's typed HTML up to date with its edit text, which the split reads next.
     */
    private fun prepareTextItem(item: TextItem) {
        // With no current edit text the cache is left as it was, so html then yields the older
        // cache or the stored text.
        currentEditText?.let { item.cache = NoteTextTool.toHtmlString(it.editableText) }
    }

    /**
     * Shared by the text adapter's new-line handling and the image adapter's removal callback.
     */
    private fun removeItem(item: EditorItem) = viewModel.sendEvent(EditorAction.NoteItemRemoved(item))


    /**
     * Applies every style flag to text from start onward: each active style is toggled or applied
     * from start, and each inactive one has its span cleared.
     */
    private fun applyTextStyles(textEdit: ExtendedEditText, start: Int) {
        // With no style active, the spans are cleared while text changes are frozen
        val onlyFreeze =
            !isBold() && !isItalic() && !isUnderline() && !isEmojiBackHandled && !isEmojiDismissAllowed
        Logger.log("TXTFORM bold=${isBold()} italic=${isItalic()} under=${isUnderline()} front=$isEmojiBackHandled (${getFontColor()}) back=$isEmojiDismissAllowed (${getBackgroundColor()})")
        // Only the all-clear case runs between freezeTextChanges and unfreezeTextChange; both
        // checks read the same onlyFreeze, so the pair stays balanced.
        if (onlyFreeze) textEdit.freezeTextChanges()

        if (isBold()) {
            textEdit.toggleBoldFrom(start)
        } else {
            textEdit.clearBoldSpan()
        }
        if (isItalic()) {
            textEdit.toggleItalicFrom(start)
        } else {
            textEdit.clearItalicSpan()
        }
        if (isUnderline()) {
            textEdit.toggleUnderlineFrom(start)
        } else {
            textEdit.clearUnderlineSpan()
        }
        // getFontColor returns the same fontColor that this check tests, so the colour passed on
        // is never null here.
        if (isEmojiBackHandled) {
            textEdit.applyForegroundColorFrom(start, getFontColor())
        } else {
            textEdit.clearForegroundColor()
        }
        if (isEmojiDismissAllowed) {
            textEdit.applyBackgroundColorFrom(start, getBackgroundColor())
        } else {
            textEdit.clearBackgroundColor()
        }
        if (onlyFreeze) textEdit.unfreezeTextChange()
    }

    /**
     * Drawing mode suppresses all selection handling, including the cursor event and button
     * refresh.
     */
    private fun handleSelectionChange(
        item: EditorItem,
        start: Int,
        end: Int
    ) {
        if (isDrawingEnabled) return

        // Example: a previous start of 4 and a new start of 5 give 1, so styles are applied from 4
        // over the character just typed; moving from 4 to 9, or back to 3, only logs.
        val styleChangeDir = start - lastSelectionStart
        if (styleChangeDir == 1) {

            Logger.log("TXTFORM foramtt sel chng dir=$styleChangeDir, start=$start textStyleNotifier=$emojiPicker")

            currentEditText?.let { applyTextStyles(it, lastSelectionStart) }
        } else {
            Logger.log("TXTFORM selection changed $start $end $item lastStart=$lastSelectionStart")
        }
        // While recording is on, the stored start stays fixed, so later comparisons measure from
        // it; maxOf stores 0 when an image reports -1.
        if (!isRecordingEnabled) {
            lastSelectionStart = maxOf(start, 0)
        }

        // The cursor event depends on textChangeAllowed, but the style buttons refresh either way.
        if (textChangeAllowed) viewModel.sendEvent(
            EditorAction.CursorPosChanged(
                item,
                start,
                end
            )
        )

        refreshStyleButtons()
    }

    private fun handleFocusChange(item: EditorItem, view: ExtendedEditText, hasFocus: Boolean) {
        // Focus changes are ignored while paused or drawing, so onFocusCleared is not called then
        // either.
        if (isPaused || isDrawingEnabled) return

        if (hasFocus) {
            Logger.log("skipUntriggerStyles new focus skipUntriggerStyles=$isRecordingEnabled view->$view")
            // Refocusing the same view skips both steps. A different view clears triggered styles
            // unless recording is on, and recording is switched off when that view has no text.
            if (lastFocusedView != view) {
                if (!isRecordingEnabled) {
                    clearTriggeredStyles()
                }
                val noTextYet = view.editableText.isEmpty()
                if (noTextYet) {
                    isRecordingEnabled = false
                }
            }
            // Called for every focus gain, whether or not the view changed.
            onItemFocused(item, view)
            refreshStyleButtons()
        } else {
            onFocusCleared()
        }
    }

    /**
     * The returned flag tells the calling adapter whether the change was forwarded. When blocked,
     * no event is sent and the buttons are not refreshed.
     */
    private fun handleTextChange(item: EditorItem, text: String): Boolean {
        if (textChangeAllowed) {
            viewModel.sendEvent(
                EditorAction.NoteItemTextChanged(
                    item,
                    text
                )
            )
            refreshStyleButtons()
        } else {
            Logger.log("EMOJISUCK textChangeAllowed=$textChangeAllowed")
        }
        return textChangeAllowed
    }

    /**
     * Sends FocusChanged only while textChangeAllowed is true; the image adapter calls this
     * directly.
     */
    override fun updateItemView(item: EditorItem, hasFocus: Boolean) {
        if (textChangeAllowed) {
            viewModel.sendEvent(
                EditorAction.FocusChanged(
                    item,
                    hasFocus
                )
            )
        }
    }

    private val textItemAdapter by autoCleared({
        TextItemAdapter(
            noteItemAdapter,
            object : TextItemAdapter.TextEditListener {
                override fun onTextChanged(
                    item: EditorItem,
                    text: String
                ) =
                    handleTextChange(item, text)

                override fun onFocusChanged(
                    item: EditorItem,
                    view: ExtendedEditText,
                    hasFocus: Boolean
                ) = handleFocusChange(item, view, hasFocus)

                override fun onSelectionChanged(
                    item: EditorItem,
                    start: Int,
                    end: Int
                ) = handleSelectionChange(item, start, end)

                // The removal event is sent before focus moves to the item at offset.
                override fun onNewLine(item: EditorItem, offset: Int) {
                    removeItem(item)
                    focusItemAt(offset)
                }
            })
    })

    private val checkListAdapter by autoCleared({
        NoteCheckListAdapter(
            noteItemAdapter,
            object : NoteCheckListAdapter.ItemListener {
                override fun onTextEntered(
                    item: EditorItem,
                    text: String
                ) =
                    handleTextChange(item, text)

                override fun onEditorFocusChanged(
                    item: EditorItem,
                    editText: ExtendedEditText,
                    hasFocus: Boolean
                ) {
                    // Resetting to 0 makes the next selection change compare against the start of
                    // the text, so a cursor landing at 1 applies the current styles.
                    lastSelectionStart = 0
                    handleFocusChange(item, editText, hasFocus)
                }

                override fun onTextSelectionChanged(
                    item: EditorItem,
                    start: Int,
                    end: Int
                ) = handleSelectionChange(item, start, end)

                override fun onItemRemoved(item: EditorItem, start: Int) {
                    // Focus moves with a step of -1 before ChecklistItemRemoved is sent.
                    focusNextItem(item, -1)
                    viewModel.sendEvent(EditorAction.ChecklistItemRemoved(item))
                }

                override fun onItemTouched(item: EditorItem) {
                    viewModel.sendEvent(EditorAction.ChecklistTouched(item))
                }

                override fun onItemClicked(item: EditorItem) {
                    viewModel.sendEvent(EditorAction.ChecklistCheckChanged(item))
                }

                override fun onPositionSelected(position: Int) {
                    viewModel.sendEvent(EditorAction.ChecklistAddNewItem(position))
                }

                override fun onTitleBodyChanged(
                    item: EditorItem,
                    title: String,
                    body: String
                ) {
                    Logger.log("untrigger split -> skipUntriggerStyles=$isRecordingEnabled ")
                    // With recording on, a later focus change keeps triggered styles and selection
                    // changes stop updating lastSelectionStart, until an empty view takes focus.
                    isRecordingEnabled = true
                    viewModel.sendEvent(
                        EditorAction.ChecklistItemSplit(
                            item,
                            title,
                            body
                        )
                    )
                }
            })
    })

    /**
     * Stores the gravity only; no event is sent and no text is restyled.
     */
    fun setAlignment(gravity: Int) {
        alignment = gravity
    }

    private val galleryItemAdapter by autoCleared({
        NoteGalleryAdapter(
            noteItemAdapter,
            object : NoteGalleryAdapter.ItemClickListener {
                override fun onItemClick(item: Displayable) {
                    viewModel.openGalleryItem(item)
                }
            })
    })

    /**
     * Receives register as a function reference to fill its class-to-adapter map. Its drag
     * listener reports only the two positions as ChecklistItemMoved.
     */
    override val noteItemAdapter by autoCleared({
        MultiTypeBridgeAdapter(
            ::register,
            object : MultiTypeBridgeAdapter.Listener {
                override fun onMoved(
                    fromPosition: Int,
                    toPosition: Int
                ) {
                    viewModel.sendEvent(
                        EditorAction.ChecklistItemMoved(
                            fromPosition,
                            toPosition
                        )
                    )
                }
            }
        )
    })

    private val imageItemAdapter by autoCleared({
        NoteImageAdapter(
            noteItemAdapter,
            object : NoteImageAdapter.Listener {
                override fun onItemOpened(item: EditorItem) {
                    // register binds this adapter only to ImageItem, which this cast relies on.
                    viewModel.openResourceItem(item as ImageItem)
                }

                override fun onItemRemoved(item: EditorItem) {
                    removeItem(item)
                }

                override fun onFocusChanged(item: EditorItem, hasFocus: Boolean) {
                    // An image has no cursor, so gaining focus reports -1 to -1. With a stored
                    // start of 0 the difference is -1, so no styles are applied,
                    // lastSelectionStart becomes 0 outside recording, and -1 is still sent on.
                    scheduleKeyboardHide(hasFocus)
                    if (hasFocus) {
                        handleSelectionChange(item, -1, -1)
                    }
                    updateItemView(item, hasFocus)
                }
            })
    })

    /**
     * Bound to NumberedItem in register; it shares text, focus and selection handling with the
     * other text adapters.
     */
    private val pointItemAdapter by autoCleared({
        EditableItemAdapter(
            noteItemAdapter,
            object : EditableItemAdapter.EditListener {
                override fun onTextChanged(item: EditorItem, text: String) =
                    handleTextChange(item, text)

                override fun onFocusChanged(item: EditorItem, view: ExtendedEditText, hasFocus: Boolean) =
                    handleFocusChange(item, view, hasFocus)


                override fun onSelectionChanged(item: EditorItem, start: Int, end: Int) =
                    handleSelectionChange(item, start, end)


                override fun onSplit(item: EditorItem, title: String, body: String) {
                    viewModel.sendEvent(
                        EditorAction.NoteItemTextSplit(
                            item,
                            title,
                            body
                        )
                    )
                }

                // Clearing the item's content turns it into a plain text item through
                // TransformToText.
                override fun onItemCleared(item: EditorItem) =
                    viewModel.sendEvent(EditorAction.TransformToText(item))

            })
    })

    private val headerItemAdapter by autoCleared({
        NoteHeaderAdapter(
            noteItemAdapter,
            object : NoteHeaderAdapter.NoteActionListener {
                override fun onTitleChanged(item: EditorItem, text: String) {
                    viewModel.sendEvent(EditorAction.NoteTitleChanged(item, text))
                }

                override fun onTitleFocusChanged(
                    item: EditorItem,
                    view: ExtendedEditText,
                    hasFocus: Boolean
                ) = handleFocusChange(item, view, hasFocus)

                override fun onEmoticonClick(item: EditorItem) {
                    dismissCategoryPopup()
                    // The picker opens for the view model's current item, not the clicked one, and
                    // nothing opens when that is null.
                    viewModel.currentItem?.let { showIconPicker(it.id) }
                }

                override fun onMenuClick(item: EditorItem, view: View) {
                    dismissCategoryPopup()
                    showCategoryPopup(view)
                }

                override fun onStickerClick(item: EditorItem) {
                    dismissCategoryPopup()
                    viewModel.sendEvent(EditorAction.Retry)
                }

            })
    })

    /**
     * Bound to BulletItem, with the same callbacks and events as the numbered adapter.
     */
    private val bulletItemAdapter by autoCleared({
        NoteBulletAdapter(
            noteItemAdapter,
            object : NoteBulletAdapter.EditListener {
                override fun onTextChanged(item: EditorItem, text: String) =
                    handleTextChange(item, text)

                override fun onFocusChanged(item: EditorItem, view: ExtendedEditText, hasFocus: Boolean) =
                    handleFocusChange(item, view, hasFocus)

                override fun onSelectionChanged(item: EditorItem, start: Int, end: Int) =
                    handleSelectionChange(item, start, end)

                override fun onSplit(item: EditorItem, title: String, body: String) {
                    viewModel.sendEvent(
                        EditorAction.NoteItemTextSplit(
                            item,
                            title,
                            body
                        )
                    )
                }

                override fun onItemCleared(item: EditorItem) =
                    viewModel.sendEvent(EditorAction.TransformToText(item))
            })
    })

    /**
     * Takes no listener, so tag items send no events from this fragment.
     */
    private val tagsItemAdapter by autoCleared({
        NoteTagsAdapter(noteItemAdapter)
    })

    // Binds each editor item type to the adapter that renders it
    private fun register(map: MutableMap<Class<out Any>, Any>) {
        map[NoteTextItem::class.java] = textItemAdapter
        map[ImageItem::class.java] = imageItemAdapter
        map[NumberedItem::class.java] = pointItemAdapter
        map[BulletItem::class.java] = bulletItemAdapter
        map[GalleryItem::class.java] = galleryItemAdapter
        map[TagsItem::class.java] = tagsItemAdapter
        map[NoteHeaderItem::class.java] = headerItemAdapter
        // The checklist adapter's selectionCallback is set in setupNoteList so its rows can be
        // dragged.
        map[ChecklistItem::class.java] = checkListAdapter
    }

    /**
     * A single ItemTouchHelper serves the whole list. Checklist view holders start drags through
     * selectionCallback, and the helper is then attached to noteRecycler.
     */
    override fun setupNoteList() {
        super.setupNoteList()
        val touchHelper = ItemTouchHelper(TouchHelperCallback(noteItemAdapter))

        checkListAdapter.selectionCallback = object : ViewHolderCallback {
            override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) =
                touchHelper.startDrag(viewHolder)
        }

        touchHelper.attachToRecyclerView(binding.noteRecycler)
    }

    /**
     * Does nothing unless there is a current edit text and the current item is a TextItem.
     */
    override fun applyLink() {
        val edit = currentEditText
        val item = currentItem as? TextItem
        edit?.let { text ->
            item?.let { textItem ->
                prepareTextItem(textItem)

                // With a selection, the edit text's three-part split becomes BulletSelectionSplit;
                // otherwise the HTML is cut at the cursor offset and its two parts go to
                // BulletSplit.
                if (text.hasSelection()) {
                    val result = text.getSelectionTexts()
                    viewModel.sendEvent(
                        EditorAction.BulletSelectionSplit(
                            textItem, result.first, result.second, result.third
                        )
                    )
                } else {
                    val result = NoteTextTool.splitHtmlAt(textItem.html, text.selectionStart)
                    viewModel.sendEvent(EditorAction.BulletSplit(textItem, result.first, result.second))
                }
            }
        }
    }


    /**
     * Same flow as applyLink, but it sends the Point split events instead of the Bullet ones.
     */
    override fun applySplitText() {
        val edit = currentEditText
        val item = currentItem as? TextItem
        edit?.let { text ->
            item?.let { textItem ->
                prepareTextItem(textItem)

                // With a selection, the three selection parts go to PointSelectionSplit; otherwise
                // the refreshed HTML is cut at selectionStart.
                if (text.hasSelection()) {
                    val result = text.getSelectionTexts()
                    viewModel.sendEvent(
                        EditorAction.PointSelectionSplit(
                            textItem, result.first, result.second, result.third
                        )
                    )
                } else {
                    val result = NoteTextTool.splitHtmlAt(textItem.html, text.selectionStart)
                    Logger.log(
                        "SSPLIT event $textItem -> ${
                            NoteTextTool.htmlToText(result.first)
                        }; ${NoteTextTool.htmlToText(result.second)}"
                    )
                    viewModel.sendEvent(EditorAction.PointSplit(textItem, result.first, result.second))
                }
            }
        }
    }

    /**
     * Turns the current item into plain text; with no current item nothing is sent.
     */
    override fun removeCurrentItem() {
        currentItem?.let { item ->
            viewModel.sendEvent(EditorAction.TransformToText(item))
        }
    }

    /**
     * Sends Pin, which handleFocusChange uses to clear triggered styles when a new view gains
     * focus.
     */
    private fun clearTriggeredStyles() =
        viewModel.sendEvent(EditorAction.Pin)

    /**
     * Kept so that style clicks can refresh the picker after sending their events.
     */
    override fun onStyleSelected(picker: EmojiPanel.Picker?) {
        emojiPicker = picker
    }



    override fun getFontSize() = fontSize

    override fun getFontColor() = fontColor

    /**
     * Falls back to "Rubik Regular" when currentTag is null.
     */
    override fun getFontFamily() = currentTag ?: "Rubik Regular"

    override fun isBold() = boldEnabled

    override fun isItalic() = italicEnabled

    override fun isUnderline() = underlineEnabled

    override fun getBackgroundColor() = backgroundColor

    override fun getAlignment() = alignment

    /**
     * Only sends BulletTriggerClicked and refreshes the picker; the bold flag itself changes only
     * through setBold.
     */
    override fun onBoldClicked() {
        viewModel.sendEvent(EditorAction.BulletTriggerClicked)

        emojiPicker?.refresh()
    }

    /**
     * The selected position is stored as the alignment value.
     */
    override fun onPointSelected(position: Int) {
        setAlignment(position)
    }

    /**
     * Sends Sync; italicEnabled changes only through setItalic.
     */
    override fun onItalicClicked() {
        viewModel.sendEvent(EditorAction.Sync)
        emojiPicker?.refresh()
    }

    /**
     * Updates the local size only, with no event and no picker refresh.
     */
    override fun onFontSizeChanged(sizeInScaled: Int) {
        setFontSize(sizeInScaled)
    }

    /**
     * The colour is passed through as given, including null.
     */
    override fun onTextColorChanged(color: Int?) {
        viewModel.sendEvent(EditorAction.ForegroundTriggerClicked(color))
        emojiPicker?.refresh()
    }

    override fun onBackgroundColorChanged(color: Int?) {
        viewModel.sendEvent(EditorAction.BackgroundTriggerClicked(color))
        emojiPicker?.refresh()
    }

    /**
     * These setters write the fields that the getters and applyTextStyles read. They send no
     * events and refresh nothing.
     */
    fun setBackgroundColor(backgroundColor: Int?) {
        this.backgroundColor = backgroundColor
    }

    fun setBold(bold: Boolean) {
        this.boldEnabled = bold
    }

    fun setFontColor(fontColor: Int?) {
        this.fontColor = fontColor
    }

    fun setFontSize(fontSize: Int) {
        this.fontSize = fontSize
    }

    fun setItalic(italic: Boolean) {
        this.italicEnabled = italic
    }

    fun setUnderline(underline: Boolean) {
        this.underlineEnabled = underline
    }


    /**
     * Sends FinishEditing; underlineEnabled changes only through setUnderline.
     */
    override fun onUnderlineClicked() {
        viewModel.sendEvent(EditorAction.FinishEditing)
        emojiPicker?.refresh()
    }

    /**
     * Sends the family name as given; getFontFamily reads currentTag, not this value.
     */
    override fun onFontChanged(family: String) =
        viewModel.sendEvent(EditorAction.SelectFont(family))
}
