/*
 * Binds category rows in a RecyclerView list through BaseItemAdapter, using ItemDiffCallback to
 * compare items. Each view holder sets its click listener once at creation and reads the current
 * adapter position on each click, so it always passes the item now at that row. bind casts each
 * Item to SelectableCategoryDisplayable, so every item given to the adapter must be one. Selection
 * drives the font and selected state, and isLocked adds a lock icon.
 */
package app.ui

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.ext.getTitleOrDefault
import app.ui.base.BaseItemAdapter
import app.ui.base.ItemDiffCallback
import app.ui.binding.CategoryItemBinding
import pl.weldevo.notepad.R
import notepad.ui.state.SelectableCategoryDisplayable
import pl.weldevo.sampleapp.core.data.Item

class ItemAdapter(
    private val onItemClicked: (category: SelectableCategoryDisplayable) -> Unit,
) : BaseItemAdapter<Item, CategoryItemBinding>(ItemDiffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<Item, CategoryItemBinding> =
        ItemViewHolder(CategoryItemBinding.inflate(getLayoutInflater(parent), parent, false))

    @SuppressLint("ClickableViewAccessibility")
    inner class ItemViewHolder(binding: CategoryItemBinding)
        : BaseViewHolder<Item, CategoryItemBinding>(binding) {

        init {
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                // NO_POSITION comes up when the row has been removed or is not yet laid out, so
                // such clicks are dropped.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClicked(getItem(position) as SelectableCategoryDisplayable)
            }
            binding.layoutStreacher.isSelected = true
        }

        override fun bind(item: Item) {
            with(binding) {
                val category = item as SelectableCategoryDisplayable
                arrayOf(title, layoutStreacher).forEach { view ->
                    view.text = getTitleOrDefault(root.context, category.title, category.isDefault)
                }
                // Selected categories use rubik_medium, the rest rubik_regular.
                title.typeface = ResourcesCompat.getFont(
                    title.context,
                    if (category.isSelected) R.font.rubik_medium else R.font.rubik_regular
                )
                arrayOf(title, root).forEach { it.isSelected = category.isSelected }
                // The lock icon goes in the end-side slot; a resource id of 0 clears it, so
                // rebinding an unlocked category removes an icon left from before.
                arrayOf(title, layoutStreacher).forEach { it.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (category.isLocked) R.drawable.ic_lock_tab_selector else 0, 0) }
            }
        }
    }
}
