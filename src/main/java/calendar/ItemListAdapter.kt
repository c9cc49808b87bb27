/*
 * Reads items and the item count from `dataSource` and shows every row with the calendar notes
 * header layout; binding changes nothing in the inflated view.
 */
package calendar

import android.view.ViewGroup
import app.ui.base.BaseListAdapter
import app.ui.binding.CalendarNotesHeaderBinding
import pl.weldevo.sampleapp.core.data.Item

/**
 * Adapter whose items and item count are taken from [dataSource]; each row shows the notes header layout.
 */
class ItemListAdapter(
    private val dataSource: ItemSource,
) : BaseListAdapter<Item, androidx.viewbinding.ViewBinding>(), ItemSource {

    /**
     * Every row, whatever its view type, gets the notes header layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Item, CalendarNotesHeaderBinding> {
        val binding = CalendarNotesHeaderBinding.inflate(parent.layoutInflater, parent, false)
        return NotesHeaderHolder(binding)
    }

    override fun getItem(position: Int): Item = dataSource.getItem(position)
    override fun getItemCount() = dataSource.getItemCount()

    inner class NotesHeaderHolder(binding: CalendarNotesHeaderBinding) :
        BaseViewHolder<Item, CalendarNotesHeaderBinding>(binding) {

        override fun bind(item: Item) {
        }
    }
}
