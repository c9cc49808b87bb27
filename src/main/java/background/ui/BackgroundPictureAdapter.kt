/*
 * Shows background pictures as cards in a RecyclerView and passes the tapped item to a callback.
 * Each holder sizes its card from the parent's width when it is created and sets one click
 * listener. On every bind it loads the image and resets the lock overlays and the selection frame
 * from the current item.
 */
package background.ui

import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.ext.getCardLayoutParams
import app.ext.loadImageFitCenter
import app.ext.setVisibleOrGone
import app.ui.base.BaseItemAdapter
import app.ui.base.ItemDiffCallback
import app.ui.binding.ItemBgPictureBinding
import app.ui.extensions.pxToDp
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.background.presentation.data.BackgroundPictureDisplayable
import pl.weldevo.sampleapp.core.data.Item

class BackgroundPictureAdapter(
    private val onItemClicked: (BackgroundPictureDisplayable) -> Unit,
) : BaseItemAdapter<Item, ItemBgPictureBinding>(ItemDiffCallback) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PictureViewHolder {
        val binding = ItemBgPictureBinding.inflate(getLayoutInflater(parent), parent, false)
        return PictureViewHolder(binding, parent)
    }

    inner class PictureViewHolder(
        binding: ItemBgPictureBinding,
        parent: ViewGroup,
    ) : BaseViewHolder<Item, ItemBgPictureBinding>(binding) {
        init {
            binding.root.run {
                // The size is computed once per holder from the parent's measured width at
                // creation, so later width changes do not resize existing cards.
                layoutParams = getCardLayoutParams(parent.measuredWidth.pxToDp())
                setOnClickListener { findSelectedItem()?.let { onItemClicked(it) } }
            }
        }

        override fun bind(item: Item) {
            with(item as BackgroundPictureDisplayable) {
                binding.image.loadImageFitCenter(imagePath)
                binding.padlock.setVisibleOrGone(isLocked)
                binding.lockBackground.setVisibleOrGone(isLocked)
                // Setting null clears a selection frame left on a recycled card that now shows an
                // unselected picture.
                binding.cardView.foreground =
                    if (isSelected) AppCompatResources.getDrawable(binding.cardView.context, R.drawable.bg_picture_selected) else null
            }
        }

        /**
         * Returns null when the holder is unbound or the item is not a picture, so such clicks do
         * nothing.
         */
        private fun findSelectedItem() = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { getItem(it) as? BackgroundPictureDisplayable }
    }
}
