/*
 * Displays category rows with a lock button, an options button and a drag handle, and lets the
 * user reorder them. Alongside the submitted list, the adapter keeps its own list of item ids.
 * That list is rebuilt after each submitList commit, supplies the stable ids and is swapped as
 * rows move. Pressing a row's handle asks dragListener to start a drag while isDragEnabled is
 * true, and onDragEnd passes the final id order to onItemsOrderChanged. Button clicks look up the
 * row's current item and pass it to the matching callback.
 */
package pl.weldevo.notepad.features.category.presentation

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseItemAdapter
import app.ui.base.ItemDiffCallback
import app.ui.binding.CategoryItemBinding3 as CategoryItemBinding
import editor.ToolbarBinding
import app.ext.getTitleOrDefault
import java.util.Collections
import app.category2.CategoryManagerDisplayable
import pl.weldevo.notepad.R
import pl.weldevo.sampleapp.core.data.Item
import touch.ItemMoveCallback as ItemTouchAdapter

class CategoryManagerAdapter(
    private val onLockBtnClicked: (CategoryManagerDisplayable) -> Unit,
    private val onOptionsBtnClicked: (CategoryManagerDisplayable, View) -> Unit,
    private val onItemsOrderChanged: (List<Int>) -> Unit,
) : BaseItemAdapter<Item, CategoryItemBinding>(ItemDiffCallback), ItemTouchAdapter {

    // Item ids in their current display order, used as stable ids and reordered while dragging
    private val itemIds = mutableListOf<Int>()
    var isDragEnabled = true
        private set
    var dragListener: OnStartDragListener? = null

    /**
     * Reads from itemIds, so ids follow the swapped order during a drag; this relies on itemIds
     * being rebuilt to match the current list's size.
     */
    override fun getItemId(position: Int): Long = itemIds[position].toLong()

    init {
        setHasStableIds(true)
    }

    /**
     * Passes a copy, so later swaps or rebuilds don't change the list the callback received.
     */
    override fun onDragEnd() = onItemsOrderChanged(itemIds.toList())

    override fun submitList(list: List<Item>?) {
        // Rebuilt once each submitted list is committed so itemIds holds the new list's ids in the
        // same order; any order from earlier drags is discarded.
        super.submitList(list) { updateItemIds(list) }
    }

    private fun updateItemIds(list: List<Item>?) {
        itemIds.clear()
        list?.forEach {
            itemIds.add(it.id)
        }
    }

    fun interface OnStartDragListener {
        fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
    }

    /**
     * Swaps the two ids so itemIds mirrors the displayed order; for example, ids [5, 7, 9] moved
     * from 0 to 1 become [7, 5, 9].
     */
    override fun onItemMoved(from: Int, to: Int) {
        if (from == to) return
        notifyItemMoved(from, to)
        Collections.swap(itemIds, from, to)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Item, CategoryItemBinding> =
        CategoryViewHolder(
            CategoryItemBinding.inflate(getLayoutInflater(parent), parent, false)
        )

    @SuppressLint("ClickableViewAccessibility")
    inner class CategoryViewHolder(binding: CategoryItemBinding) : BaseViewHolder<Item, CategoryItemBinding>(binding), ToolbarBinding {
        init {
            binding.lockBtn.setOnClickListener {
                // A holder with no adapter position, such as one being removed, has no item to
                // report, so the click is ignored.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onLockBtnClicked.invoke(getItem(bindingAdapterPosition) as CategoryManagerDisplayable)
            }
            binding.optionsBtn.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onOptionsBtnClicked.invoke(getItem(bindingAdapterPosition) as CategoryManagerDisplayable, it)
            }
            binding.dragHandle.setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        if (isDragEnabled) {
                            dragListener?.onStartDrag(this)
                        }
                    }
                }
                // Returning false leaves the touch event unconsumed, so the handle's other touch
                // handling still runs.
                false
            }
        }

        override fun isDraggable(): Boolean {
            return isDragEnabled
        }

        @SuppressLint("SetTextI18n")
        override fun bind(item: Item) {
            val categoryItem = (item as CategoryManagerDisplayable)
            with(binding) {
                // Shows the title, or the default-category title, followed by the item count in
                // parentheses.
                title.text = "${getTitleOrDefault(title.context, categoryItem.title, categoryItem.isDefault)}" +
                        " (${categoryItem.size})"
                lockBtn.setImageResource(
                    if (categoryItem.isLocked)
                        R.drawable.ic_lock_category_pressed
                    else
                        R.drawable.ic_lock_category_normal
                )
            }
        }
    }
}
