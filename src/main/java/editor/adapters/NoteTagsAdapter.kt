/*
 * Shows note rows that each hold a list of tag strings as one inflated tag view per string, with
 * items and count read from the given ItemSource.
 */
package editor.adapters

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ext.setVisibleOrGone
import app.ui.base.BaseListAdapter
import app.ui.binding.ItemNoteTagsBinding
import app.ui.binding.ItemTagBinding
import calendar.ItemSource
import editor.TagsItem
import pl.weldevo.sampleapp.core.data.Item

class NoteTagsAdapter(private val dataSource: ItemSource) : BaseListAdapter<Item, ViewBinding>(),
    ItemSource {

    inner class ChecklistViewHolder(binding: ItemNoteTagsBinding) :
        BaseViewHolder<Item, ItemNoteTagsBinding>(binding) {
        init {
            binding.debugMarker.setVisibleOrGone(false)
        }

        override fun bind(item: Item) {
            // Every row must be a TagsItem, otherwise the cast throws.
            val item = item as TagsItem
            val tagsGroup = binding.tagsGroup
            // Keeps the first child and rebuilds the tag views after it.
            tagsGroup.removeViews(1, tagsGroup.childCount - 1)
            // An empty tags list leaves only the kept first child in the group.
            item.tags.forEach { tag ->
                val binding = ItemTagBinding.inflate(tagsGroup.layoutInflater)
                binding.tagText.text = tag
                tagsGroup.addView(binding.root)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Item, ItemNoteTagsBinding> {
        val inflater = parent.layoutInflater
        val binding = ItemNoteTagsBinding.inflate(inflater, parent, false)
        return ChecklistViewHolder(binding)
    }

    /**
     * Lookups and count both read dataSource, so the rows always match that source.
     */
    override fun getItem(position: Int) = dataSource.getItem(position)
    override fun getItemCount() = dataSource.getItemCount()
}
