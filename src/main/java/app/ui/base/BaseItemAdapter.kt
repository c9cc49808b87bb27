/*
 * Base ListAdapter whose view holders bind one Item each. Binding goes through the holder's
 * bindWithPayloads, which by default only accepts full rebinds.
 */
package app.ui.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import pl.weldevo.sampleapp.core.data.Item

abstract class BaseItemAdapter<T : Item, VB : ViewBinding>(diffCallback: BaseDiffAdapter<T>) :
    ListAdapter<T, BaseItemAdapter.BaseViewHolder<T, out VB>>(diffCallback) {
    protected fun getLayoutInflater(parent: ViewGroup): LayoutInflater =
        LayoutInflater.from(parent.context)

    /**
     * RecyclerView calls this overload. It leaves the payload decision to the holder.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<T, out VB>, position: Int, payloads: MutableList<Any>) {
        holder.bindWithPayloads(getItem(position), payloads)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T, out VB>, position: Int) =
        holder.bind(getItem(position))

    /**
     * Uses the item's own id, converted to Long, as the adapter's item id.
     */
    override fun getItemId(position: Int): Long = getItem(position).id.toLong()

    abstract class BaseViewHolder<T : Item, VB : ViewBinding>(protected val binding: VB) :
        RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(item: T)

        // Throws when a partial-change payload arrives. A subclass whose diff callback produces
        // payloads must override this.
        @Suppress("UNUSED_PARAMETER")
        open fun bindWithPayloads(item: T, payloads: List<Any>) {
            if (payloads.isNotEmpty()) {
                throw Exception("payloads not empty")
            } else {
                bind(item)
            }
        }
    }
}
