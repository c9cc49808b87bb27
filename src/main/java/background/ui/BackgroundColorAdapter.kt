/*
 * Shows background colors as tinted circles in a RecyclerView and passes the tapped item to a
 * callback. Each holder sets its click listener once and, on every bind, redraws the circle, the
 * selected state and the lock badge from the current item, so a recycled view never keeps the
 * previous item's look.
 */
package background.ui

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.ext.setVisibleOrGone
import app.ui.base.BaseItemAdapter
import app.ui.base.ItemDiffCallback
import app.ui.binding.ItemBgColorTightBinding
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.background.presentation.data.BackgroundColorDisplayable
import pl.weldevo.sampleapp.core.data.Item

class BackgroundColorAdapter(
    private val onItemClicked: (BackgroundColorDisplayable) -> Unit,
) : BaseItemAdapter<Item, ItemBgColorTightBinding>(ItemDiffCallback) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ColorViewHolder {
        val binding = ItemBgColorTightBinding.inflate(getLayoutInflater(parent), parent, false)
        return ColorViewHolder(binding)
    }

    inner class ColorViewHolder(
        binding: ItemBgColorTightBinding,
    ) : BaseViewHolder<Item, ItemBgColorTightBinding>(binding) {
        /**
         * The listener is set once per holder but looks up the item at click time, so a recycled
         * holder reports the item it currently shows.
         */
        init {
            binding.root.setOnClickListener {
                findSelectedItem()?.let { onItemClicked(it) }
            }
        }

        override fun bind(item: Item) {
            // The list must hold only BackgroundColorDisplayable items, because this cast throws
            // on any other Item.
            with(item as BackgroundColorDisplayable) {
                AppCompatResources
                    .getDrawable(binding.color.context, R.drawable.bg_circle_primary)
                    ?.let {
                        // Calling mutate keeps this tint from spreading to other drawables loaded
                        // from the same resource.
                        DrawableCompat
                            .setTintList(
                                DrawableCompat.wrap(it).mutate(),
                                ColorStateList.valueOf(colorValue),
                            )
                        binding.color.setImageDrawable(it)
                    }
                binding.color.isSelected = this.isSelected
                binding.imgLocked.setVisibleOrGone(this.isLocked)
            }
        }

        /**
         * Returns null when the holder is not bound to a position or the item there is another
         * type, so such clicks are ignored.
         */
        private fun findSelectedItem() = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { getItem(it) as? BackgroundColorDisplayable }
    }
}
