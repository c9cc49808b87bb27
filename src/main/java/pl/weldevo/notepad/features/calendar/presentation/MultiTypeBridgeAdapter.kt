package pl.weldevo.notepad.features.calendar.presentation

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import calendar.ItemSource
import pl.weldevo.sampleapp.core.data.Item

/**
 * One list of items of several kinds: each item class is drawn by the adapter registered for it,
 * which reads the items back through this adapter as its [ItemSource].
 */
class MultiTypeBridgeAdapter(
    private val registerAdapterTypes: (MutableMap<Class<*>, Any>) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemSource {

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
