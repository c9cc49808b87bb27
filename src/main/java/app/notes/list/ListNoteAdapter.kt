/*
 * Runs the note adapter on one mutable list that serves both as the parent's ItemSource and as the
 * items field. Refilling that list is therefore what the parent reads. setItems redraws every row,
 * while updateItems sends only the diffed changes.
 */
package app.notes.list

import androidx.recyclerview.widget.DiffUtil
import app.ui.binding.ItemNoteBinding
import calendar.ItemSource
import notedisplay.NoteDisplayable
import pl.weldevo.sampleapp.core.data.Item

class ListNoteAdapter(
    onItemClicked: (NoteDisplayable) -> Unit,
    onItemMoved: ((Int, Int) -> Unit)? = null,
    onDragEnd: (() -> Unit)? = null,
    itemDecorator: (ItemNoteBinding.(NoteDisplayable) -> Unit)? = null,
    list: MutableList<Item> = mutableListOf(),
    onItemLongClicked: ((NoteDisplayable) -> Unit)? = null
) : NoteItemAdapter(
    onItemClicked,
    onItemMoved,
    onDragEnd,
    itemDecorator,
    object : ItemSource {
        override fun getItem(position: Int): Item {
            return list[position]
        }

        override fun getItemCount(): Int {
            return list.size
        }
    },
    onItemLongClicked
) {
    private val items: MutableList<Item> = list

    init {
        setHasStableIds(true)
    }

    fun setItems(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun updateItems(list: List<Item>) {
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int,
            ) = items[oldItemPosition].id == list[newItemPosition].id

            override fun areContentsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int,
            ) = items[oldItemPosition] === list[newItemPosition]

            override fun getNewListSize() = list.size

            override fun getOldListSize() = items.size
        }, true).also {
            // The diff was worked out against the old contents, so these must stay intact until
            // now. They are replaced before dispatching so rebinds read the new list; for example,
            // ids 1,2,3 becoming 2,3 dispatch one removal at position 0.
            items.clear()
            items.addAll(list)
            it.dispatchUpdatesTo(this)
        }
    }
}
