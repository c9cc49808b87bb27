/*
 * Shows the lines of a bulleted list in a RecyclerView, reading contents and count from the shared
 * ItemSource instead of keeping its own list. Each holder sends focus, backspace, text, selection
 * and newline events for its current BulletItem to the EditListener, and updates the item's dirty
 * flag, cache or cursor along the way. A newline splits the line and sets PendingFocus, so the
 * next row requests focus when it is bound. Tiny mode inflates a smaller layout and attaches no
 * listeners, so those rows only display text.
 */
package editor.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ext.setVisibleOrGone
import app.ui.base.BaseListAdapter
import app.ui.binding.NoteBulletItemBinding
import app.ui.binding.NoteBulletTinyBinding
import calendar.ItemSource
import editor.BulletItem
import editor.EditorItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedEditText
import pl.weldevo.notepad.features.calendar.presentation.PendingFocus
import pl.weldevo.sampleapp.core.data.Item

/**
 * Lines of a bulleted list, read from dataSource by position; tiny rows only show the text.
 */
class NoteBulletAdapter(
    private val dataSource: ItemSource,
    private val listener: EditListener = object : EditListener {},
    private val tiny: Boolean = false
) : BaseListAdapter<Item, ViewBinding>(), ItemSource {

    // Every callback defaults to a no-op.
    interface EditListener {
        fun onTextChanged(item: EditorItem, text: String): Boolean = false
        fun onSplit(item: EditorItem, first: String, second: String) {}
        fun onSelectionChanged(item: EditorItem, start: Int, end: Int) {}
        fun onItemCleared(item: EditorItem) {}
        fun onFocusChanged(item: EditorItem, editText: ExtendedEditText, hasFocus: Boolean) {}
    }

    inner class BulletViewHolder(binding: ViewBinding) : BaseViewHolder<Item, ViewBinding>(binding) {

        /**
         * Scope for the text formatting that setNoteText is given; the SupervisorJob lets bind
         * cancel earlier children without ending the scope.
         */
        private val job = SupervisorJob()
        private val scope = CoroutineScope(Dispatchers.Main + job)

        // The tiny layout has the same ids and is bound through the regular binding.
        private val itemBinding = NoteBulletItemBinding.bind(binding.root)

        // Null while the row has no position or shows no BulletItem: its events are dropped.
        private fun findCurrentItem(): BulletItem? =
            bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION && it < itemCount }
                ?.let { getItem(it) as? BulletItem }

        init {
            if (!tiny) {
                // The debug marker is hidden only in full rows.
                itemBinding.debugMarker.setVisibleOrGone(false)
                val text = itemBinding.text
                text.setOnFocusChangeListener { _, hasFocus ->
                    findCurrentItem()?.let { item ->
                        item.dirty = hasFocus
                        // dirty is set before the listener runs, so the listener already sees the
                        // new focus state.
                        listener.onFocusChanged(item, text, hasFocus)
                    }
                }
                // The text is not checked before reporting; whether to remove the line is up to
                // the listener.
                EditTextBindings.setBackspaceListener(text) {
                    findCurrentItem()?.let { listener.onItemCleared(it) }
                }
                EditTextBindings.setTextChangeListener(text) { s ->
                    findCurrentItem()?.let { item ->
                        listener.onTextChanged(item, s)
                        // The listener runs before cache changes, so describe still returns the
                        // previous text during the call.
                        item.cache = s
                    }
                }
                EditTextBindings.setSelectionListener(text) { start, end ->
                    findCurrentItem()?.let { item ->
                        item.moveTo(start, end)
                        // The cursor is stored first: moveTo writes start into position and end
                        // into sortOrder.
                        listener.onSelectionChanged(item, start, end)
                    }
                }
                // The input filters call split on a newline.
                text.filters = EditTextBindings.newlineFilters { split() }
            }
        }

        // A new line splits the row at the cursor: this row keeps the first part, and the next
        // row, which takes the focus, gets the second.
        private fun split() {
            val text = itemBinding.text
            text.runFrozen {
                val (first, second) = text.getWordAroundCursor()
                findCurrentItem()?.let { item ->
                    item.cache = first
                    text.setNoteText(first)
                    // Targets the row just after this one; that row's bind clears the value and
                    // requests focus.
                    PendingFocus.pendingPosition = bindingAdapterPosition + 1
                    // Called last, after the cache, the shown text and the pending focus are set,
                    // so the listener can insert the new row and that row takes focus when bound.
                    listener.onSplit(item, first, second)
                }
            }
        }

        override fun bind(item: Item) {
            // The item is looked up again by position instead of using the argument, so a row that
            // shows no BulletItem is left untouched.
            findCurrentItem()?.let { bullet ->
                itemBinding.text.setFont(bullet.font)
                // Cancels formatting from an earlier bind, so text from a previous item cannot
                // land on this recycled row.
                job.cancelChildren()
                // describe prefers the typed, unsaved text, so rebinding a row does not discard
                // what was typed.
                itemBinding.text.setNoteText(bullet.describe(), scope)
                if (PendingFocus.pendingPosition == bindingAdapterPosition) {
                    // Cleared here so the focus request happens once, even though both list
                    // adapters read PendingFocus.
                    PendingFocus.pendingPosition = null
                    itemBinding.text.requestFocusDelayed()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Item, ViewBinding> {
        val inflater = parent.layoutInflater
        val binding = if (tiny) {
            NoteBulletTinyBinding.inflate(inflater, parent, false)
        } else {
            NoteBulletItemBinding.inflate(inflater, parent, false)
        }
        return BulletViewHolder(binding)
    }

    // Both lookups delegate to dataSource, so this adapter and anything else reading that source
    // see the same items.
    override fun getItem(position: Int) = dataSource.getItem(position)
    override fun getItemCount() = dataSource.getItemCount()
}
