/*
 * Lists font choices, each row drawn in its own typeface on a selected or unselected background,
 * and hands a tapped row's FontItem to the onClick callback given in the constructor.
 */
package editor.adapters

import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.ext.hide
import app.ext.show
import app.ui.base.BaseItemAdapter
import app.ui.base.ItemDiffCallback
import app.ui.binding.FontItemBinding
import editor.FontItem
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.font.domain.model.Font
import pl.weldevo.sampleapp.core.data.Item

class FontAdapter(
    private val onClick: (FontItem) -> Unit
) : BaseItemAdapter<Item, FontItemBinding>(ItemDiffCallback) {


    inner class FontViewHolder(binding: FontItemBinding) : BaseViewHolder<Item, FontItemBinding>(binding) {
        init {
            // Looks the item up at tap time and ignores taps while the holder has no adapter
            // position; premium rows still reach onClick.
            binding.root.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val item = getItem(bindingAdapterPosition)
                    onClick(item as FontItem)
                }
            }
        }

        override fun bind(item: Item) {
            val item = item as FontItem

            binding.itemLayout.setBackgroundResource(
                if (item.isSelected) {
                    R.drawable.bg_rect_selected
                } else {
                    R.drawable.bg_rect_unselected
                }
            )

            // Premium fonts show the lock icon at half opacity; other rows reset both, since
            // recycled holders may keep the previous row's state.
            if (item.isPremium) {
                binding.imgLocked.show()
                binding.root.alpha = 0.5f
            } else {
                binding.imgLocked.hide()
                binding.root.alpha = 1.0f
            }
            // The typeface is loaded from the resource id that Font maps this font to.
            binding.fontText.typeface = ResourcesCompat.getFont(binding.fontText.context, Font.getFontResId(item.font))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Item, FontItemBinding> {
        val binding = FontItemBinding.inflate(getLayoutInflater(parent), parent, false)
        return FontViewHolder(binding)
    }
}
