/*
 * Shows search tags as RecyclerView rows labelled with each tag's title. A tap sends the row's
 * SearchTagDisplayable to onTagClicked. Rows are held as Item and cast to SearchTagDisplayable in
 * both binding and clicks.
 */
package app.search.ui

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseItemAdapter
import app.ui.base.ItemDiffCallback
import app.ui.binding.ItemSearchTagBinding
import pl.weldevo.notepad.features.search.presentation.model.SearchTagDisplayable
import pl.weldevo.sampleapp.core.data.Item

class TagAdapter(
  private val onTagClicked: (SearchTagDisplayable) -> Unit
) : BaseItemAdapter<Item, ItemSearchTagBinding>(ItemDiffCallback) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Item, ItemSearchTagBinding> {
    val binding = ItemSearchTagBinding.inflate(getLayoutInflater(parent), parent, false)
    return TagViewHolder(binding)
  }

  @SuppressLint("ClickableViewAccessibility")
  inner class TagViewHolder(
    binding: ItemSearchTagBinding
  ) : BaseViewHolder<Item, ItemSearchTagBinding>(binding) {

    init {
      binding.root.setOnClickListener {
        // Taps are skipped when the holder has no adapter position, so getItem is never called
        // with NO_POSITION.
        if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
        onTagClicked(getItem(bindingAdapterPosition) as SearchTagDisplayable)
      }
    }

    override fun bind(item: Item) = with(item as SearchTagDisplayable) {
      binding.root.text = title
    }
  }
}
