/*
 * Shows a gallery row inside the note list. Each row holder owns a horizontal RecyclerView driven
 * by its own SelectableGalleryAdapter. On bind, the row's Item is cast to GalleryItem and its
 * items are submitted to that inner adapter. Clicks inside the inner list pass through
 * ItemClickForwarder to the listener supplied to NoteGalleryAdapter. Item lookups are delegated to
 * dataSource through ItemSource.
 */
package editor.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.displayable.Displayable
import app.ext.setVisibleOrGone
import app.ui.base.BaseListAdapter
import app.ui.binding.ItemNoteGalleryBinding
import calendar.ItemSource
import editor.GalleryItem
import gallery.SelectableGalleryAdapter
import pl.weldevo.sampleapp.core.data.Item

class NoteGalleryAdapter(
    private val dataSource: ItemSource,
    private val listener: ItemClickListener,
) : BaseListAdapter<Item, ViewBinding>(), ItemSource by dataSource {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Item, ItemNoteGalleryBinding> {
        val binding = ItemNoteGalleryBinding.inflate(parent.layoutInflater, parent, false)
        return ItemViewHolder(binding)
    }

    inner class ItemViewHolder(binding: ItemNoteGalleryBinding) : BaseViewHolder<Item, ItemNoteGalleryBinding>(binding) {

        /**
         * Each holder creates one inner adapter and keeps it across binds. Only the submitted list
         * changes between items.
         */
        private val adapter = SelectableGalleryAdapter(ItemClickForwarder(this@NoteGalleryAdapter)::onItemClick)

        init {
            // The debug marker is hidden once, when the holder is created.
            binding.debugMarker.setVisibleOrGone(false)
            with(binding.recyclerView) {
                layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
                adapter = this@ItemViewHolder.adapter
            }
        }

        override fun bind(item: Item) {
            // Every item bound here must be a GalleryItem; any other type throws
            // ClassCastException.
            val model = item as GalleryItem
            adapter.submitList(model.items)
        }

        private inner class ItemClickForwarder(private val owner: NoteGalleryAdapter) {
            fun onItemClick(item: Displayable) {
                owner.listener.onItemClick(item)
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(item: Displayable)
    }
}
