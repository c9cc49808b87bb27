/*
 * Gives a RecyclerView adapter base where subclasses supply getItem and the view holders. Both
 * bind paths fetch the element by position and hand it to the holder. Stable ids come from the
 * element's id.
 */
package app.ui.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import pl.weldevo.sampleapp.core.data.Item

abstract class BaseListAdapter<T : Item, VB : ViewBinding> :
    RecyclerView.Adapter<BaseListAdapter.BaseViewHolder<T, out VB>>() {

    abstract class BaseViewHolder<T : Item, VB : ViewBinding>(protected open val binding: VB) :
        RecyclerView.ViewHolder(binding.root) {

        abstract fun bind(item: T)

        open fun bindWithPayloads(item: T, payloads: List<Any>) {
            when {
                // A holder that does not override this throws on any non-empty payload list, so
                // partial updates need an override.
                payloads.isNotEmpty() -> throw Exception("payloads not empty")
                else -> bind(item)
            }
        }
    }

    protected val ViewGroup.layoutInflater get() = LayoutInflater.from(context)

    abstract fun getItem(position: Int): T

    override fun onBindViewHolder(holder: BaseViewHolder<T, out VB>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<T, out VB>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder.bindWithPayloads(getItem(position), payloads)
    }

    override fun getItemId(position: Int) = getItem(position).id.toLong()
}
