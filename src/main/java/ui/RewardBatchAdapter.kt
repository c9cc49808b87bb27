/*
 * Shows a list of reward batches, one row per batch, and fills each row's five image views from
 * that batch's image paths. setItems replaces the whole list and redraws every row, so callers
 * pass a complete new list rather than edits.
 */
package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.loadImageOriginal
import app.reward.RewardBatchDisplayable
import app.ui.binding.RewardItemBinding

/**
 * Pages of the reward screen: each page shows the (up to five) images of one reward batch.
 */
class RewardBatchAdapter : RecyclerView.Adapter<RewardBatchAdapter.ViewHolder>() {

    /**
     * Only setItems can replace it, which keeps the list and the redraw in step.
     */
    var items: List<RewardBatchDisplayable> = emptyList()
        private set

    class ViewHolder(val binding: RewardItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItems(items: List<RewardBatchDisplayable>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(RewardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            // zip stops at the shorter list. A batch with three paths loads only the first three
            // views and leaves the other two untouched, and any path past the fifth is dropped.
            listOf(rewardedItem1, rewardedItem2, rewardedItem3, rewardedItem4, rewardedItem5)
                .zip(items[position].images)
                .forEach { (imageView, path) -> imageView.loadImageOriginal(path) }
        }
    }
}
