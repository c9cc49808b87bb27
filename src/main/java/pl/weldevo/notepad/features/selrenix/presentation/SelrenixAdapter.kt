package pl.weldevo.notepad.features.selrenix.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SelrenixItemBinding
import selrenix.SelrenixDisplayable
import themes.LaunchbarThemes

/**
 * Launch bar themes: each row shows the bar's layout for its theme id, a lock over premium themes
 * and a frame around the selected one. A click on a row is passed to onItemClicked.
 */
class SelrenixAdapter(
    private val onItemClicked: (SelrenixDisplayable) -> Unit
) : ListAdapter<SelrenixDisplayable, SelrenixAdapter.ViewHolder>(DiffCallback) {

    class ViewHolder(val binding: SelrenixItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(SelrenixItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            container.removeAllViews()
            LaunchbarThemes.themes[item.id]?.let {
                LayoutInflater.from(root.context).inflate(it.first, container, true)
            }
            imgLocked.isVisible = item.isLocked
            selector.isVisible = item.isSelected
            root.setOnClickListener { onItemClicked(item) }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<SelrenixDisplayable>() {
        override fun areItemsTheSame(oldItem: SelrenixDisplayable, newItem: SelrenixDisplayable) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: SelrenixDisplayable, newItem: SelrenixDisplayable) = oldItem == newItem
    }
}
