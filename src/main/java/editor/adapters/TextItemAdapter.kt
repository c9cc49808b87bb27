/*
 * Shows editable text blocks from the supplied ItemSource, with the same holder pattern as
 * EditableItemAdapter but for FontSelectorItem rows and without splitting on newline. Each holder
 * looks up its FontSelectorItem by adapter position in every callback, keeps the item's cache and
 * selection in step with the field, and forwards edits, selection, focus and backspace to
 * TextEditListener. A focus request stored in PendingFocus is consumed when the matching position
 * binds. Tiny rows get no listeners.
 */
package editor.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ext.setVisibleOrGone
import app.ui.base.BaseListAdapter
import app.ui.binding.ItemNoteTextBinding
import app.ui.binding.NoteTextTinyBinding
import calendar.ItemSource
import editor.EditorItem
import editor.FontSelectorItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import logging.Logger
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedEditText
import pl.weldevo.notepad.features.calendar.presentation.PendingFocus
import pl.weldevo.sampleapp.core.data.Item

class TextItemAdapter(
    private val dataSource: ItemSource,
    private val listener: TextEditListener = object : TextEditListener {},
    private val tiny: Boolean = false
) : BaseListAdapter<Item, ViewBinding>(), ItemSource {

    // All callbacks default to no-ops, so the default listener ignores every event.
    interface TextEditListener {
        fun onTextChanged(item: EditorItem, text: String): Boolean = false
        fun onNewLine(item: EditorItem, cursorPosition: Int) {}
        fun onSelectionChanged(item: EditorItem, start: Int, end: Int) {}
        fun onFocusChanged(item: EditorItem, editText: ExtendedEditText, hasFocus: Boolean) {}
    }

    inner class TextItemViewHolder(binding: ViewBinding) : BaseViewHolder<Item, ViewBinding>(binding) {

        /**
         * Parent job for this holder's setNoteText coroutines on the main thread; cancelChildren
         * stops them while keeping the scope usable for later binds.
         */
        private val job = SupervisorJob()
        private val scope = CoroutineScope(Dispatchers.Main + job)

        // The tiny layout is bound through the regular text binding as well.
        private val itemBinding: ItemNoteTextBinding = ItemNoteTextBinding.bind(binding.root)




        /**
         * Null when the holder is detached, when its position is past the source's count, or when
         * the row is not a FontSelectorItem; every callback then does nothing.
         */
        private fun findCurrentItem(): FontSelectorItem? {
            val position = bindingAdapterPosition
            return if (
                position != RecyclerView.NO_POSITION &&
                position < getItemCount()
            ) {
                val item = getItem(position)
                if (item is FontSelectorItem) {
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

                val editor = itemBinding.textEditor
                editor.setOnFocusChangeListener { view, b -> onFocusChanged(editor, view, b) }

                // The cache is set before onTextChanged, so the listener sees the new text on the
                // item as well.
                EditTextBindings.setTextChangeListener(editor) { s ->
                    findCurrentItem()?.let { item ->
                        item.cache = s
                        listener.onTextChanged(item, s)
                        Logger.log("EMOJISUCK updated string=$s - $item")
                    }
                }
                EditTextBindings.setSelectionListener(editor) { start, end ->
                    findCurrentItem()?.let { item ->
                        item.moveTo(start, end)
                        listener.onSelectionChanged(item, start, end)
                    }
                }
                // Backspace reports onNewLine with the position before this row, e.g. 2 for the
                // row at 3.
                EditTextBindings.setBackspaceListener(editor) {
                    findCurrentItem()?.let { item ->
                        listener.onNewLine(item, bindingAdapterPosition - 1)
                    }
                }
            }
        }

        /**
         * The item is marked dirty while its field has focus and cleared when focus leaves.
         */
        private fun onFocusChanged(editText: ExtendedEditText, view: View, hasFocus: Boolean) {
            findCurrentItem()?.let { item ->
                item.dirty = hasFocus
                listener.onFocusChanged(item, editText, hasFocus)
            }
        }

        /**
         * Re-reads the row from the data source instead of using the argument; a pending focus for
         * this position is taken and cleared before the font and text are applied.
         */
        override fun bind(item: Item) {
            findCurrentItem()?.let { item ->
                val editor = itemBinding.textEditor
                if (PendingFocus.pendingPosition == bindingAdapterPosition) {
                    PendingFocus.pendingPosition = null
                    editor.requestFocusDelayed()
                }
                editor.setFont(item.font)
                // Drops text updates still pending from the previous bind.
                job.cancelChildren()
                Logger.log("undofail bind setnotetext")
                editor.setNoteText(item.describe(), scope)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Item, ViewBinding> {
        val inflater = parent.layoutInflater
        val binding = if (tiny) {
            NoteTextTinyBinding.inflate(inflater, parent, false)
        } else {
            ItemNoteTextBinding.inflate(inflater, parent, false)
        }
        return TextItemViewHolder(binding)
    }

    override fun getItem(position: Int) = dataSource.getItem(position)
    override fun getItemCount() = dataSource.getItemCount()
}
