/*
 * Outer adapter for reminder sections. Each section is a nested RecyclerView driven by its own
 * ReminderItemAdapter. setSectionCount must run first to create the per-section adapters, and
 * setItemsAt then fills a chosen section. The three click listeners are passed unchanged to every
 * inner adapter.
 */
package app.ui.reminder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ReminderTabBinding
import app.reminders.ReminderDisplayable
import pl.weldevo.sampleapp.core.data.Item

class ReminderSectionAdapter(
    private val noteButtonListener: (item: ReminderDisplayable) -> Unit,
    private val reminderButtonListener: (item: ReminderDisplayable) -> Unit,
    private val optionButtonListener: (item: Item) -> Unit
) :
    RecyclerView.Adapter<ReminderSectionAdapter.SectionViewHolder>() {
    /**
     * One adapter per section, indexed by position.
     */
    private val sections: MutableList<ReminderItemAdapter> = mutableListOf()

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        // Binding only attaches the section's adapter. Its items arrive later through setItemsAt.
        holder.binding.root.adapter = sections[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val binding = ReminderTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SectionViewHolder(binding)
    }

    inner class SectionViewHolder(val binding: ReminderTabBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Set once per holder, since a holder is never moved to another section.
            binding.root.layoutManager = LinearLayoutManager(binding.root.context)
        }
    }

    /**
     * Replaces all section adapters, so any items already submitted are dropped. For example,
     * setSectionCount(3) leaves three empty adapters at positions 0 to 2.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSectionCount(count: Int) {
        val oldSize = sections.size
        sections.clear()
        if (oldSize > 0) {
            notifyItemRangeRemoved(0, oldSize)
        }
        for (i in 0 until count) {
            sections.add(ReminderItemAdapter(noteButtonListener, reminderButtonListener, optionButtonListener))
            notifyItemInserted(i)
        }
        notifyDataSetChanged()
    }

    /**
     * position must be below the current section count, otherwise IndexOutOfBoundsException.
     */
    fun setItemsAt(position: Int, list: List<Item>) {
        sections[position].submitList(list)
    }

    override fun getItemCount(): Int = sections.size

    /**
     * Each position has its own view type, and RecyclerView only reuses a holder for the same
     * type, so one section's holder is never rebound to another.
     */
    override fun getItemViewType(position: Int): Int = position

}
