/*
 * Shows a list of categories in a RecyclerView, with ItemDiffCallback in BaseItemAdapter working
 * out list changes. Each row comes from an inflated binding. bind casts the Item to
 * CategoryDisplayable and draws it in one of two ways: a placeholder row with the "add new" text
 * and an icon, or a row with the category title. It then styles the row as selected or unselected.
 * A tap goes through handleItemClick, which looks up the row's current position and passes that
 * category to onItemClicked.
 */
package app.ui.category

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.category2.CategoryDisplayable
import app.ext.getTitleOrDefault
import app.ext.hide
import app.ext.setThemeTextColor
import app.ext.show
import app.ui.base.BaseItemAdapter
import app.ui.base.BaseItemAdapter.BaseViewHolder
import app.ui.base.ItemDiffCallback
import app.ui.binding.CategoryItemBinding2 as CategoryItemBinding
import pl.weldevo.notepad.R
import pl.weldevo.sampleapp.core.data.Item

/**
 * onItemClicked receives whatever category sits at the tapped row, placeholders included.
 */
class CategoryAdapter(private val onItemClicked: (CategoryDisplayable) -> Unit) :
    BaseItemAdapter<Item, CategoryItemBinding>(ItemDiffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder<Item, CategoryItemBinding> =
        CategoryViewHolder(
            CategoryItemBinding.inflate(
                getLayoutInflater(parent),
                parent,
                false
            )
        )

    @SuppressLint("ClickableViewAccessibility")
    inner class CategoryViewHolder(binding: CategoryItemBinding) :
        BaseViewHolder<Item, CategoryItemBinding>(binding) {
        init {
            // Set once per holder rather than in bind, so the position is read at tap time instead
            // of capturing a stale item.
            binding.root.setOnClickListener {
                handleItemClick(this)
            }
        }


        override fun bind(item: Item) {
            // Throws ClassCastException if the list holds an Item that is not a
            // CategoryDisplayable.
            val category = item as CategoryDisplayable
            with(binding) {
                if (category.isPlaceholder) {
                    title.setText(R.string.category_add_new)
                    icon.show()
                } else {
                    title.text =
                        getTitleOrDefault(title.context, category.title, category.isDefault)
                    icon.hide()
                }

                // Both branches set the tick, the selected state, the colour and the font, because
                // holders are recycled. Leaving one out would carry the old row's look over.
                if (category.selected) {
                    tick.show()
                    root.isSelected = true
                    title.setThemeTextColor(R.attr.n_primary)
                    val typefaceBold = ResourcesCompat.getFont(title.context, R.font.rubik_medium)
                    title.typeface = typefaceBold
                } else {
                    tick.hide()
                    root.isSelected = false
                    title.setThemeTextColor(R.attr.n_text)
                    val typefaceBold = ResourcesCompat.getFont(title.context, R.font.rubik_regular)
                    title.typeface = typefaceBold
                }
            }
        }
    }

    private fun handleItemClick(holder: CategoryViewHolder) {
        with(holder) {
            val position = bindingAdapterPosition
            // A holder that has been removed, or is waiting on a data change, reports NO_POSITION.
            // Returning early avoids calling getItem with -1.
            if (position == RecyclerView.NO_POSITION) return
            val category = getItem(position) as CategoryDisplayable
            onItemClicked(category)
        }
    }
}
