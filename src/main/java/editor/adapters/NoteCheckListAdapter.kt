/*
 * Shows checklist items in a RecyclerView using either a regular or a tiny row layout, and reads
 * items and their count through getItem and getItemCount. Each view holder connects its edit text,
 * buttons and touch events to ItemListener callbacks and updates fields of the bound ChecklistItem
 * (cache, dirty, the selection through moveTo). Focus survives rebinding through the shared
 * PendingFocus.pendingPosition: selectPosition and commitTextChange set it, and bind clears it and
 * requests focus once the matching position is bound. Rows marked isExtraItem show only the add
 * button.
 */
package editor.adapters

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ext.setVisibleOrGone
import app.ui.base.BaseListAdapter
import app.ui.binding.ItemCreateNoteChecklistBinding
import app.ui.binding.ItemCreateNoteChecklistTinyBinding
import calendar.ItemSource
import editor.ChecklistItem
import editor.EditorItem
import editor.ToolbarBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedEditText
import pl.weldevo.notepad.features.addEditNote.editor.viewModel.stripBreakTags
import pl.weldevo.notepad.features.calendar.presentation.PendingFocus
import pl.weldevo.sampleapp.core.data.Item

/**
 * ItemSource calls are delegated to dataSource. The default listener is an empty object, so a
 * caller needs to override only the callbacks it uses.
 */
class NoteCheckListAdapter(
    private val dataSource: ItemSource,
    private val listener: ItemListener = object : ItemListener {},
    private val tiny: Boolean = false,
) : BaseListAdapter<Item, ViewBinding>(), ItemSource by dataSource {

    // Receives this view holder when a finger goes down on the drag handle. When it is null, that
    // touch has no effect.
    var selectionCallback: ViewHolderCallback? = null

    // Every callback has a default body, so an implementation may override any subset of them.
    interface ItemListener {
        fun onEditorFocusChanged(
            item: EditorItem,
            editText: ExtendedEditText,
            isEditorFocused: Boolean,
        ) = Unit

        /**
         * The Boolean result is ignored by this adapter's text change listener.
         */
        fun onTextEntered(
            item: EditorItem,
            text: String,
        ) = false

        fun onTitleBodyChanged(
            item: EditorItem,
            first: String,
            second: String,
        ) = Unit

        fun onItemRemoved(
            item: EditorItem,
            adapterPosition: Int,
        ) = Unit

        fun onPositionSelected(position: Int) = Unit

        fun onItemTouched(item: EditorItem) = Unit

        fun onItemClicked(item: EditorItem) = Unit

        fun onTextSelectionChanged(it: EditorItem, start: Int, end: Int) = Unit
    }

    // viewType is not read. There is one holder type, and the tiny flag alone picks the layout to
    // inflate.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder<Item, ViewBinding> = ItemViewHolder(
        if (tiny) {
            ItemCreateNoteChecklistTinyBinding.inflate(parent.layoutInflater, parent, false)
        } else {
            ItemCreateNoteChecklistBinding.inflate(parent.layoutInflater, parent, false)
        }
    )

    @SuppressLint("ClickableViewAccessibility")
    private inner class ItemViewHolder(
        binding: ViewBinding,
    ) : BaseViewHolder<Item, ViewBinding>(binding), ToolbarBinding {

        // The tiny layout is bound through the regular binding as well
        override val binding = ItemCreateNoteChecklistBinding.bind(binding.root)
        // cancelChildren in bind stops text work left over from a previous bind while keeping the
        // scope usable for the next setNoteText call.
        private val job = SupervisorJob()
        private val scope = CoroutineScope(Dispatchers.Main + job)

        init {
            // Listeners are attached only for the regular layout, so tiny rows react to no touch,
            // click or typing.
            if (!tiny) {
                this.binding.dragHandle.setOnTouchListener { _, ev -> onEditTouch(ev) }
                this.binding.closeButton.setOnClickListener { onCloseClick() }
                // Returns false so the touch is not consumed and the root click listener still
                // fires.
                this.binding.root.setOnTouchListener { _, ev -> onRootTouch(ev) }
                val itemText = this.binding.itemText
                // A newline typed into the row commits the text instead of being inserted.
                EditTextBindings.setNewlineFilter(itemText) { commitTextChange() }
                EditTextBindings.setSelectionListener(itemText) { start, end ->
                    getBoundItem()?.also {
                        it.moveTo(start, end)
                        listener.onTextSelectionChanged(it, start, end)
                    }
                }
                EditTextBindings.setBackspaceListener(itemText) { deleteIfEmpty() }
                itemText.setOnFocusChangeListener { v, hasFocus -> onFocusChanged(v, hasFocus) }
                EditTextBindings.setTextChangeListener(itemText) { string ->
                    getBoundItem()?.also {
                        listener.onTextEntered(it, string)
                        // The listener is notified before cache is updated, so during the callback
                        // the item still holds the previous text.
                        it.cache = string
                    }
                }
                this.binding.addItemButton.setOnClickListener { onAddButtonClick() }
                this.binding.root.setOnClickListener { onRootClick() }
            }
        }

        // The pending position is stored only while this holder has a bound item, and bind of that
        // position later takes the focus.
        private fun selectPosition(position: Int) {
            getBoundItem()?.apply {
                PendingFocus.pendingPosition = position
                listener.onPositionSelected(position)
            }
        }

        // Only the strike-through bit is set or cleared, so other paint flags stay as they were.
        private fun setDoneState(checked: Boolean) {
            binding.listCheck.isSelected = checked
            binding.itemText.paintFlags = when (checked) {
                true -> binding.itemText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                else -> binding.itemText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }

        // Also false when no item is bound, because null == false evaluates to false.
        override fun isDraggable() = getBoundItem()?.isExtraItem == false

        // Returns null for NO_POSITION, for a position at or past the current count, and for items
        // that are not ChecklistItem. Every caller then skips its work.
        private fun getBoundItem(): ChecklistItem? =
            if (bindingAdapterPosition != RecyclerView.NO_POSITION && bindingAdapterPosition < getItemCount()) {
                getItem(bindingAdapterPosition) as? ChecklistItem
            } else {
                null
            }

        private fun onEditTouch(ev: MotionEvent): Boolean {
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                selectionCallback?.bindViewHolder(this)
            }
            // The event is not consumed, so the drag handle still receives the rest of the
            // gesture.
            return false
        }

        private fun onRootClick() {
            getBoundItem()?.also { listener.onItemClicked(it) }
        }

        private fun onCloseClick() {
            getBoundItem()?.also { listener.onItemRemoved(it, bindingAdapterPosition) }
        }

        private fun onRootTouch(ev: MotionEvent): Boolean {
            getBoundItem()?.apply {
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    listener.onItemTouched(this)
                }
            }
            return false
        }

        private fun onFocusChanged(v: View, hasFocus: Boolean) {
            getBoundItem()?.apply {
                // dirty mirrors focus: it is true only while this row's text is focused.
                dirty = hasFocus
                listener.onEditorFocusChanged(this, binding.itemText, hasFocus)
                binding.closeButton.setVisibleOrGone(hasFocus && !isExtraItem)
            }
        }

        private fun onAddButtonClick() {
            // Clearing focus first runs onFocusChanged, which hides the close button and notifies
            // the listener before the new position is stored.
            binding.itemText.clearFocus()
            selectPosition(bindingAdapterPosition)
        }

        private fun deleteIfEmpty() {
            getBoundItem()?.apply {
                // The last remaining item is never removed. With a count of 1, backspace on an
                // empty row does nothing.
                if (binding.itemText.text.isNullOrEmpty() && getItemCount() > 1) {
                    listener.onItemRemoved(this, bindingAdapterPosition)
                }
            }
        }

        private fun commitTextChange() {
            val etText = binding.itemText
            etText.runFrozen {
                // The pair's first part stays in this row and in its cache, and both parts go to
                // the listener.
                etText.getWordAroundCursor().apply {
                    getBoundItem()?.also {
                        it.cache = first
                        etText.setNoteText(first)
                        // Moves the pending focus to the next row. Committing at row 3 makes row 4
                        // take focus when it is bound.
                        PendingFocus.pendingPosition = bindingAdapterPosition + 1
                        etText.clearFocus()
                        listener.onTitleBodyChanged(it, first, second)
                    }
                }
            }
        }

        // The item argument is not read. Data comes from getBoundItem, so nothing is shown while
        // the position is invalid.
        override fun bind(item: Item) {
            getBoundItem()?.apply {
                // Focus the item whose position was requested before it was bound
                PendingFocus.pendingPosition?.also {
                    // The pending value is cleared only by the row it names, so other rows leave
                    // it for that row.
                    if (it == bindingAdapterPosition) {
                        PendingFocus.pendingPosition = null
                        binding.itemText.apply {
                            requestFocusDelayed()
                        }
                    }
                }
                binding.apply {
                    addItemButton.setVisibleOrGone(isExtraItem)
                    arrayOf(itemText, dragHandle, listCheck).forEach {
                        it.setVisibleOrGone(!isExtraItem)
                    }
                    // Also depends on current focus, matching what onFocusChanged sets.
                    closeButton.setVisibleOrGone(!isExtraItem && itemText.hasFocus())
                    if (!isExtraItem) {
                        setDoneState(isChecked)
                        itemText.apply {
                            setFont(font)
                            job.cancelChildren()
                            setNoteText(
                                when {
                                    // Tiny rows show the description with break tags stripped.
                                    tiny -> describe().stripBreakTags()
                                    else -> describe()
                                },
                                scope
                            )
                            // Puts the cursor at the end of the newly set text.
                            setSelection(length())
                        }
                    }
                }
            }
        }
    }
}
