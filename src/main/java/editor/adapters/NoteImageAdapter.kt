/*
 * Shows picture rows whose items and count come from the given ItemSource. Each holder sets its
 * listeners once in init and looks up its ImageItem again by current position on every event and
 * bind, so a reused holder reports the right item. In the full layout, focus on the image toggles
 * the close button and is passed to the listener, and clicks open or remove the item. Tiny rows
 * get none of these listeners.
 */
package editor.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ext.loadImageFitCenter
import app.ext.setVisibleOrGone
import app.ui.base.BaseListAdapter
import app.ui.binding.ItemNoteImageBinding
import app.ui.binding.ItemNoteImageTinyBinding
import calendar.ItemSource
import editor.EditorItem
import editor.ImageItem
import pl.weldevo.sampleapp.core.data.Item

/**
 * Pictures and drawings placed between the text rows. A first tap selects the picture (it takes
 * the focus and shows its remove button), a second one opens it; tiny rows only show it.
 */
class NoteImageAdapter(
    private val dataSource: ItemSource,
    private val listener: Listener = object : Listener {},
    private val tiny: Boolean = false
) : BaseListAdapter<Item, ViewBinding>(), ItemSource {

    // Every callback defaults to a no-op.
    interface Listener {
        fun onItemOpened(item: EditorItem) {}
        fun onItemRemoved(item: EditorItem) {}
        fun onFocusChanged(item: EditorItem, hasFocus: Boolean) {}
    }

    inner class ImageViewHolder(binding: ViewBinding) : BaseViewHolder<Item, ViewBinding>(binding) {

        // The tiny layout has the same ids and is bound through the regular binding.
        private val itemBinding = ItemNoteImageBinding.bind(binding.root)

        /**
         * Gives null when the holder has no position or its position is past the source's count,
         * for example position 5 after the source shrank to 3 items. It also gives null for any
         * item that is not an ImageItem. Callers then do nothing.
         */
        private fun findCurrentItem(): ImageItem? =
            bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION && it < itemCount }
                ?.let { getItem(it) as? ImageItem }

        init {
            // Hidden in both layouts at creation; only image focus in the full layout shows it
            // again.
            itemBinding.closeBtn.setVisibleOrGone(false)
            if (!tiny) {
                itemBinding.debugMarker.setVisibleOrGone(false)
                // Without this the first tap would fire the click listener at once, and the close
                // button would never show.
                itemBinding.image.isFocusableInTouchMode = true
                itemBinding.image.setOnFocusChangeListener { _, hasFocus ->
                    itemBinding.closeBtn.setVisibleOrGone(hasFocus)
                    findCurrentItem()?.let { listener.onFocusChanged(it, hasFocus) }
                }
                itemBinding.image.setOnClickListener { findCurrentItem()?.let { listener.onItemOpened(it) } }
                itemBinding.closeBtn.setOnClickListener { findCurrentItem()?.let { listener.onItemRemoved(it) } }
            }
        }

        override fun bind(item: Item) {
            // The passed item is ignored and the path comes from the position lookup, so nothing
            // loads when that lookup gives null.
            findCurrentItem()?.let { itemBinding.image.loadImageFitCenter(it.imagePath) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Item, ViewBinding> {
        val inflater = parent.layoutInflater
        val binding = if (tiny) {
            ItemNoteImageTinyBinding.inflate(inflater, parent, false)
        } else {
            ItemNoteImageBinding.inflate(inflater, parent, false)
        }
        return ImageViewHolder(binding)
    }

    // Both go to dataSource, the same source findCurrentItem checks its bound against.
    override fun getItem(position: Int) = dataSource.getItem(position)
    override fun getItemCount() = dataSource.getItemCount()
}
