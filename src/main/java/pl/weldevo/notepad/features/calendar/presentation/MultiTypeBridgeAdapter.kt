package pl.weldevo.notepad.features.calendar.presentation

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.ItemDiffCallback
import calendar.ItemSource
import pl.weldevo.sampleapp.core.data.Item
import touch.ItemMoveCallback

/**
 * One list of items of several kinds: each item class is drawn by the adapter registered for it,
 * which reads the items back through this adapter as its [ItemSource].
 */
class MultiTypeBridgeAdapter(
    private val registerAdapterTypes: (MutableMap<Class<*>, Any>) -> Unit,
    private val listener: Listener? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemSource, ItemMoveCallback {

    /** Hears of rows dragged to new places. */
    interface Listener {
        fun onMoved(fromPosition: Int, toPosition: Int)
    }

    /**
     * Asked for on first use, since the registered adapters usually take this adapter as their
     * source when they are made.
     */
    @Suppress("UNCHECKED_CAST")
    private val adapters: Map<Class<*>, RecyclerView.Adapter<RecyclerView.ViewHolder>> by lazy {
        mutableMapOf<Class<*>, Any>().also(registerAdapterTypes)
            .mapValues { it.value as RecyclerView.Adapter<RecyclerView.ViewHolder> }
    }

    private val itemClasses by lazy { adapters.keys.toList() }

    private val items = mutableListOf<Item>()

    fun setItems(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    val currentList: List<Item> get() = items

    /**
     * Replaces the items, updating only the rows that changed, then runs commitCallback.
     */
    fun submitList(list: List<Item>, commitCallback: Runnable? = null) {
        val old = items.toList()
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = list.size
            override fun areItemsTheSame(o: Int, n: Int) = ItemDiffCallback.areItemsTheSame(old[o], list[n])
            override fun areContentsTheSame(o: Int, n: Int) = ItemDiffCallback.areContentsTheSame(old[o], list[n])
        })
        items.clear()
        items.addAll(list)
        diff.dispatchUpdatesTo(this)
        commitCallback?.run()
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        listener?.onMoved(fromPosition, toPosition)
    }

    override fun onDragEnd() {}


    override fun getItem(position: Int): Item = items[position]

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = itemClasses.indexOf(items[position].javaClass)

    private fun adapterFor(viewType: Int) = adapters.getValue(itemClasses[viewType])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        adapterFor(viewType).onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        adapterFor(holder.itemViewType).onBindViewHolder(holder, position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) =
        adapterFor(holder.itemViewType).onBindViewHolder(holder, position, payloads)
}
