/*
 * Shows gallery items in a RecyclerView with a selection highlight, picking one of three compact
 * layouts by each item's runtime type. getItemViewType turns the Displayable subtype into a code,
 * onCreateViewHolder builds the holder for that code, and bind casts the item back to that
 * subtype, so both when blocks must list the same codes. Every bind reapplies the highlight from
 * isItemSelected, and taps report the current item through onItemClicked.
 */
package gallery

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.displayable.Displayable
import app.displayable.DrawingDisplayable
import app.displayable.PhotoDisplayable
import app.displayable.RecordingDisplayable
import app.ext.loadImageFitCenter
import app.ui.base.BaseItemAdapter
import app.ui.base.ItemDiffCallback
import app.ui.binding.ItemDrawingBinding
import app.ui.binding.ItemPhotoBinding
import app.ui.binding.RecordItemBinding
import pl.weldevo.notepad.R
import pl.weldevo.sampleapp.core.data.Item

class SelectableGalleryAdapter(private val onItemClicked: (Displayable) -> Unit) :
BaseItemAdapter<Item, ViewBinding>(ItemDiffCallback) {

/**
 * Returns the selection drawable for a selected item and null otherwise; the null matters because
 * holders are recycled, so a view that once showed a selected item would keep its highlight if the
 * foreground were only ever set and never cleared.
 */
private fun createForeground(context: Context, isItemSelected: Boolean): Drawable? = if (isItemSelected) {
    ContextCompat.getDrawable(context, R.drawable.bg_selected_gallery_item)
} else {
    null
}

override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
    is RecordingDisplayable -> AUDIO
    is PhotoDisplayable -> VIDEO
    is DrawingDisplayable -> IMAGE
    else -> error("unsupported item $item")
}

override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
    VIDEO -> SelectableVideoHolder(
        ItemPhotoBinding.inflate(getLayoutInflater(parent), parent, false)
    )

    IMAGE -> SelectableImageHolder(
        ItemDrawingBinding.inflate(getLayoutInflater(parent), parent, false)
    )

    AUDIO -> SelectableAudioHolder(
        RecordItemBinding.inflate(getLayoutInflater(parent), parent, false)
    )

    else -> error("unsupported viewType $viewType")
}

inner class SelectableImageHolder(binding: ItemDrawingBinding) :
    BaseViewHolder<Item, ItemDrawingBinding>(binding) {
    init {
        binding.root.setOnClickListener {
            // Taps while the holder has no adapter position, such as during removal, are ignored
            // instead of calling getItem with NO_POSITION.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClicked(getItem(bindingAdapterPosition) as Displayable)
        }
    }

    override fun bind(item: Item) {
        item as DrawingDisplayable
        // Set on every bind rather than once in init, because isItemSelected can differ each time
        // the holder is bound to a position.
        binding.cardView.foreground = createForeground(binding.root.context, item.isItemSelected)
        binding.photo.loadImageFitCenter(item.imagePath)
    }
}

inner class SelectableVideoHolder(binding: ItemPhotoBinding) :
    BaseViewHolder<Item, ItemPhotoBinding>(binding) {
    init {
        binding.root.setOnClickListener {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClicked(getItem(bindingAdapterPosition) as Displayable)
        }
    }

    override fun bind(item: Item) {
        item as PhotoDisplayable
        binding.cardView.foreground = createForeground(binding.root.context, item.isItemSelected)
        binding.imageViewPhoto.loadImageFitCenter(item.imagePath)
    }
}

inner class SelectableAudioHolder(binding: RecordItemBinding) :
    BaseViewHolder<Item, RecordItemBinding>(binding) {
    init {
        binding.root.setOnClickListener {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClicked(getItem(bindingAdapterPosition) as Displayable)
        }
    }

    override fun bind(item: Item) {
        item as RecordingDisplayable
        // Recordings get only the selection highlight; no image is loaded for them.
        binding.cardView.foreground = createForeground(binding.root.context, item.isItemSelected)
    }
}

companion object {
    private const val VIDEO = 1
    private const val IMAGE = 2
    private const val AUDIO = 3
}
}
