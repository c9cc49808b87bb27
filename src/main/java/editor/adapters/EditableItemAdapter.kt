/*
 * Shows numbered editable points from the supplied ItemSource and exposes the same lookups as an
 * ItemSource itself. Each holder finds its NumberedItem by current adapter position in every
 * callback and reports edits, selection, focus and backspace to EditListener. A newline splits a
 * point: this row keeps the first half, onSplit gets both halves, and PendingFocus tells the next
 * position to take focus when it is bound. Tiny rows get no listeners.
 */
package editor.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ext.setVisibleOrGone
import app.ui.base.BaseListAdapter
import app.ui.binding.ItemNotePointBinding
import app.ui.binding.ItemNotePointTinyBinding
import calendar.ItemSource
import editor.EditorItem
import editor.NumberedItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import logging.Logger
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedEditText
import pl.weldevo.notepad.features.calendar.presentation.PendingFocus
import pl.weldevo.sampleapp.core.data.Item

class EditableItemAdapter(
    private val dataSource: ItemSource,
    private val listener: EditListener = object : EditListener {},
    private val tiny: Boolean = false
) : BaseListAdapter<Item, ViewBinding>(), ItemSource {

    interface EditListener {
        fun onTextChanged(item: EditorItem, text: String): Boolean = false
        fun onSplit(item: EditorItem, first: String, second: String) {}
        fun onSelectionChanged(item: EditorItem, start: Int, end: Int) {}
        fun onItemCleared(item: EditorItem) {}
        fun onFocusChanged(item: EditorItem, editText: ExtendedEditText, hasFocus: Boolean) {}
    }

    inner class EditItemViewHolder(binding: ViewBinding) : BaseViewHolder<Item, ViewBinding>(binding) {

        /**
         * Parent of this holder's setNoteText coroutines; cancelChildren stops them while the
         * scope stays usable for later binds.
         */
        private val job = SupervisorJob()
        private val scope = CoroutineScope(Dispatchers.Main + job)

        // The tiny layout is bound through the regular point binding as well.
        private val itemBinding: ItemNotePointBinding = ItemNotePointBinding.bind(binding.root)


        /**
         * Null when the holder is detached, when its position is past the source's count, or when
         * the row is not a NumberedItem; every callback then does nothing.
         */
        private fun findCurrentItem(): NumberedItem? {
            val position = bindingAdapterPosition
            return if (
                position != RecyclerView.NO_POSITION &&
                position < getItemCount()
            ) {
                val item = getItem(position)
                if (item is NumberedItem) {
                    item
                } else {
                    null
                }
            } else {
                null
            }
        }

        init {
            if (!tiny) {
                itemBinding.debugMarker.setVisibleOrGone(false)



                val text = itemBinding.text
                text.setOnFocusChangeListener { view, hasFocus -> onFocusChanged(text, view, hasFocus) }

                EditTextBindings.setBackspaceListener(text) {
                    findCurrentItem()?.let { item ->
                        listener.onItemCleared(item)
                    }
                }

                EditTextBindings.setTextChangeListener(text) { s ->
                    findCurrentItem()?.let { item ->
                        listener.onTextChanged(item, s)
                        // The cache is set after the listener runs, so onTextChanged still sees
                        // the item's previous cache.
                        item.cache = s
                    }
                }
                // The item's selection moves before the listener is told, so onSelectionChanged
                // can read the new range from the item too.
                EditTextBindings.setSelectionListener(text) { start, end ->
                    findCurrentItem()?.let { item ->
                        item.moveTo(start, end)
                        listener.onSelectionChanged(item, start, end)
                        reset()
                    }
                }
                // A newline typed into the field triggers splitNote through these filters.
                text.filters = EditTextBindings.newlineFilters {
                    splitNote()
                }
            }
        }



        private fun reset() {
        }

        private fun onFocusChanged(editText: ExtendedEditText, view: View, hasFocus: Boolean) {
            findCurrentItem()?.let { item ->
                item.dirty = hasFocus
                listener.onFocusChanged(item, editText, hasFocus)
            }
        }

        private fun splitNote() {
            val editor = itemBinding.text
            // The split runs inside runFrozen; the pair's first half stays in this row and also
            // becomes its cache.
            editor.runFrozen {
                val pair = editor.getWordAroundCursor()
                findCurrentItem()?.let { item ->
                    Logger.log("SSPLIT adapter split ${editor.text} -> ${pair.first.htmlToPlainText()}; ${pair.second.htmlToPlainText()}")
                    item.cache = pair.first
                    editor.setNoteText(pair.first)
                    // Targets the next row, e.g. 5 when splitting row 4, so the next bind at that
                    // position requests focus.
                    PendingFocus.pendingPosition = bindingAdapterPosition + 1
                    listener.onSplit(item, pair.first, pair.second)
                }
            }
        }

        /**
         * The argument is shadowed: the row is re-read from the source at the bound position, and
         * nothing is drawn unless it is a NumberedItem; a number of 3 shows as "3.".
         */
        override fun bind(item: Item) {
            findCurrentItem()?.let { item ->
                itemBinding.number.text = "${item.number}."
                itemBinding.text.setFont(item.font)
                // Drops text updates still pending from the previous bind.
                job.cancelChildren()
                itemBinding.text.setNoteText(item.describe(), scope)
                // Clears the request before focusing so a later rebind of this position does not
                // take focus again.
                if (PendingFocus.pendingPosition == bindingAdapterPosition) {
                    PendingFocus.pendingPosition = null
                    itemBinding.text.requestFocusDelayed()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Item, ViewBinding> {
        val inflater = parent.layoutInflater
        val binding = if (tiny) {
            ItemNotePointTinyBinding.inflate(inflater, parent, false)
        } else {
            ItemNotePointBinding.inflate(inflater, parent, false)
        }
        return EditItemViewHolder(binding)
    }

    // Both lookups forward to the data source, so the count and rows always mirror it.
    override fun getItem(position: Int) = dataSource.getItem(position)
    override fun getItemCount() = dataSource.getItemCount()
}
