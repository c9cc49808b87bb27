/*
 * Shows reward items in a recycler list by inflating one RewardItemBinding per row and loading
 * each item's images into five fixed image slots. Diffing is delegated to the base adapter through
 * ItemDiffCallback, and every holder casts its Item to RewardBatchDisplayable to read the image
 * URLs.
 */
package adapter

import android.view.ViewGroup
import app.ui.base.BaseItemAdapter
import app.ui.base.ItemDiffCallback
import app.ui.binding.RewardItemBinding
import app.ext.loadImageFitCenter
import pl.weldevo.sampleapp.core.data.Item
import app.reward.RewardBatchDisplayable

class ItemAdapter : BaseItemAdapter<Item, RewardItemBinding>(ItemDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Item, RewardItemBinding> =
        ItemViewHolder(RewardItemBinding.inflate(getLayoutInflater(parent), parent, false))

    inner class ItemViewHolder(binding: RewardItemBinding) :
        BaseViewHolder<Item, RewardItemBinding>(binding) {

        override fun bind(item: Item) {
            // Slot order follows URL order, so with three URLs only rewardedItem1 to rewardedItem3
            // get images.
            val imageViews = listOf(
                binding.rewardedItem1,
                binding.rewardedItem2,
                binding.rewardedItem3,
                binding.rewardedItem4,
                binding.rewardedItem5,
            )

            // Only as many images as there are slots are shown
            (item as RewardBatchDisplayable)
                .images
                .take(5)
                .forEachIndexed { index, imageUrl ->
                    imageViews[index].loadImageFitCenter(imageUrl)
                }
        }
    }
}
