/*
 * Treats elements with equal ids as the same row, redrawing when equals differs.
 */
package app.ui.base

import pl.weldevo.sampleapp.core.data.Item

object ItemDiffCallback : BaseDiffAdapter<Item>() {

    override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
}
