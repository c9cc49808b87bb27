/*
 * Displays reward items as images in a RecyclerView, showing a selected or normal background and a
 * lock overlay for each one. Clicks are resolved to the current item through the holder's binding
 * position and handed to the constructor callback. Items are typed as Item but must also implement
 * RewardDisplayable, since binding casts them and clicks ignore items that don't.
 */
package emoticon.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.loadImageFitCenter
import app.ext.setVisibleOrGone
import app.shop.RewardDisplayable
import app.ui.base.BaseItemAdapter
import app.ui.base.ItemDiffCallback
import app.ui.binding.RewardResourceItemBinding
import pl.weldevo.notepad.R
import pl.weldevo.sampleapp.core.data.Item

class EmoticonAdapter(private val onItemClicked: (RewardDisplayable) -> Unit) :
    BaseItemAdapter<Item, RewardResourceItemBinding>(ItemDiffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolder<Item, RewardResourceItemBinding> =
        EmoticonViewHolder(RewardResourceItemBinding.inflate(getLayoutInflater(parent), parent, false))

    inner class EmoticonViewHolder(binding: RewardResourceItemBinding) :
        BaseViewHolder<Item, RewardResourceItemBinding>(binding) {

        init {
            // The listener is attached once per holder rather than on every bind, so the item is
            // looked up by position at click time instead of being captured.
            binding.root.setOnClickListener { onRootClicked(it) }
        }

        private fun getClickedItem(): RewardDisplayable? {
            val position = bindingAdapterPosition
            // A holder that is being removed or is waiting for a layout pass reports NO_POSITION,
            // and such clicks are dropped.
            if (position == RecyclerView.NO_POSITION) return null

            // The safe cast yields null for items that aren't RewardDisplayable, so those clicks
            // never reach the callback.
            return (getItem(position) as? RewardDisplayable)
        }

        //------------------------------------------------------------------------------------------
        //  Listeners
        //------------------------------------------------------------------------------------------

        private fun onRootClicked(view: View) {
            val clickedItem = getClickedItem() ?: return
            onItemClicked.invoke(clickedItem)
        }

        //------------------------------------------------------------------------------------------
        //  Public methods
        //------------------------------------------------------------------------------------------

        override fun bind(item: Item) {
            // This cast throws ClassCastException for any item that isn't RewardDisplayable, and
            // it smart-casts item so its reward properties can be read below.
            item as RewardDisplayable

            binding.container.setBackgroundResource(
                if (item.isSelected) R.drawable.bg_emoji_selected
                else R.drawable.bg_emoji_normal
            )

            binding.image.loadImageFitCenter(item.imagePath)

            // The background and the icon share the one lock flag, so they always appear or
            // disappear together.
            binding.bgLocked.setVisibleOrGone(item.isLocked)
            binding.imgLocked.setVisibleOrGone(item.isLocked)
        }
    }

}
