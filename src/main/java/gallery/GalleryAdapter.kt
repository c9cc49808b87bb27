/*
 * Shows gallery items in a RecyclerView, picking one of three large layouts by each item's runtime
 * type. getItemViewType turns the Displayable subtype into a code, onCreateViewHolder inflates the
 * holder for that code, and bind casts the item back to the same subtype, so both when blocks must
 * list the same codes. Taps pass the current item to onItemClicked.
 */
package gallery

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.displayable.Displayable
import app.displayable.DrawingDisplayable
import app.displayable.PhotoDisplayable
import app.displayable.RecordingDisplayable
import app.ext.loadImageFitCenter
import app.ui.base.BaseItemAdapter
import app.ui.base.ItemDiffCallback
import app.ui.binding.ItemDrawingBigBinding
import app.ui.binding.ItemPhotoBigBinding
import app.ui.binding.ItemRecordBigBinding
import pl.weldevo.notepad.R
import pl.weldevo.sampleapp.core.data.Item

class GalleryAdapter(private val onItemClicked: (Displayable) -> Unit) :
BaseItemAdapter<Item, ViewBinding>(ItemDiffCallback) {

/**
 * Recordings map to AUDIO, photos to VIDEO and drawings to IMAGE; any other Item throws
 * IllegalStateException, so the list may hold only these three kinds.
 */
override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
    is RecordingDisplayable -> AUDIO
    is PhotoDisplayable -> VIDEO
    is DrawingDisplayable -> IMAGE
    else -> error("unsupported item $item")
}

override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
    VIDEO -> VideoViewHolder(
        ItemPhotoBigBinding.inflate(getLayoutInflater(parent), parent, false)
    )

    IMAGE -> ImageViewHolder(
        ItemDrawingBigBinding.inflate(getLayoutInflater(parent), parent, false)
    )

    AUDIO -> AudioViewHolder(
        ItemRecordBigBinding.inflate(getLayoutInflater(parent), parent, false)
    )

    else -> error("unsupported viewType $viewType")
}

inner class ImageViewHolder(binding: ItemDrawingBigBinding) :
    BaseViewHolder<Item, ItemDrawingBigBinding>(binding) {
    init {
        binding.root.setOnClickListener {
            // bindingAdapterPosition is NO_POSITION when the holder has no place in the adapter,
            // such as after removal before the next layout; getItem would fail with it, so the tap
            // is dropped.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClicked(getItem(bindingAdapterPosition) as Displayable)
        }
    }

    override fun bind(item: Item) {
        item as DrawingDisplayable
        binding.photoImage.loadImageFitCenter(item.imagePath)
    }
}

inner class VideoViewHolder(binding: ItemPhotoBigBinding) :
    BaseViewHolder<Item, ItemPhotoBigBinding>(binding) {
    init {
        binding.root.setOnClickListener {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClicked(getItem(bindingAdapterPosition) as Displayable)
        }
    }

    override fun bind(item: Item) {
        item as PhotoDisplayable
        binding.imageViewPhoto.loadImageFitCenter(item.imagePath)
    }
}

inner class AudioViewHolder(binding: ItemRecordBigBinding) :
    BaseViewHolder<Item, ItemRecordBigBinding>(binding) {
    init {
        binding.root.setOnClickListener {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClicked(getItem(bindingAdapterPosition) as Displayable)
        }
    }

    override fun bind(item: Item) {
        item as RecordingDisplayable
        // The icon shows isPlaying as it was at bind time and changes only when bind runs again
        // for this position.
        binding.btnPause.setImageResource(
            if (item.isPlaying) {
                R.drawable.ic_pause
            } else {
                R.drawable.ic_play
            }
        )
    }
}

companion object {
    /**
     * These codes only need to be distinct, since both when blocks compare against them.
     */
    private const val VIDEO = 1
    private const val IMAGE = 2
    private const val AUDIO = 3
}
}
