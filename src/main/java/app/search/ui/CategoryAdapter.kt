/*
 * Shows search categories as RecyclerView rows, each labelled with its title or a default from
 * getTitleOrDefault. A tap sends the row's SearchCategoryDisplayable to onCategoryClicked. Rows
 * are held as Item and cast to SearchCategoryDisplayable, so any other Item subtype would fail the
 * cast.
 */
package app.search.ui

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.getTitleOrDefault
import app.ui.base.BaseItemAdapter
import app.ui.base.ItemDiffCallback
import app.ui.binding.SearchCategoryItemBinding
import pl.weldevo.notepad.features.search.presentation.model.SearchCategoryDisplayable
import pl.weldevo.sampleapp.core.data.Item

class CategoryAdapter(
  private val onCategoryClicked: (SearchCategoryDisplayable) -> Unit
) : BaseItemAdapter<Item, SearchCategoryItemBinding>(ItemDiffCallback) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Item, SearchCategoryItemBinding> {
    // Passing false leaves attaching the row to RecyclerView.
    val binding = SearchCategoryItemBinding.inflate(getLayoutInflater(parent), parent, false)
    return CategoryViewHolder(binding)
  }

  @SuppressLint("ClickableViewAccessibility")
  inner class CategoryViewHolder(
    binding: SearchCategoryItemBinding
  ) : BaseViewHolder<Item, SearchCategoryItemBinding>(binding) {

    init {
      // The listener is set once per holder and reads the item at click time, so recycled holders
      // need no new listener.
      binding.root.setOnClickListener {
        // Taps are ignored while the row has no adapter position, such as during removal.
        if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
        onCategoryClicked(getItem(bindingAdapterPosition) as SearchCategoryDisplayable)
      }
    }

    override fun bind(item: Item) {
      with(item as SearchCategoryDisplayable) {
        // The root view is the text view itself.
        binding.root.text = getTitleOrDefault(binding.root.context, title, isTitleDefault)
      }
    }
  }
}
