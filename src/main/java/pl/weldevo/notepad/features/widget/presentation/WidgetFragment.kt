/*
 * Shows WidgetState.widgets in a two-column grid and sends item taps and ads-state changes to
 * WidgetViewModel as WidgetEvents. render applies each state in three steps: it submits the list,
 * pushes a changed widgetTheme to the home-screen widget, and opens the premium offering when
 * showPremium is set. appliedTheme is the only state the fragment keeps of its own.
 */
package pl.weldevo.notepad.features.widget.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.setVisibleOrGone
import app.ui.base.BaseFragment
import app.ui.base.BaseItemAdapter
import app.ui.base.ItemDiffCallback
import app.ui.binding.FragmentWidgetBinding
import app.ui.binding.ItemWidgetBinding
import com.telriro.premiumhelper.PremiumHelper
import pl.weldevo.notepad.features.widget.viewModel.WidgetViewModel
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.widget.HomeWidget
import pl.weldevo.notepad.widget.WidgetThemes
import pl.weldevo.sampleapp.core.data.Item
import widget.WidgetDisplayable
import widget.WidgetEvent
import widget.WidgetState

/**
 * The home-screen widget's theme picker (Customization): each theme is shown as a preview of the
 * widget; a locked theme offers premium instead. The chosen theme goes to the placed widgets.
 */
class WidgetFragment : Hilt_WidgetFragment<FragmentWidgetBinding, WidgetState, WidgetEvent, WidgetViewModel>() {

    override val viewModel: WidgetViewModel by viewModels()

    /**
     * The adapter decides nothing itself; it forwards each tap as WidgetItemClicked.
     */
    private val widgetAdapter by autoCleared { WidgetAdapter { viewModel.sendEvent(WidgetEvent.WidgetItemClicked(it)) } }

    // The theme last handed to the home-screen widget.
    private var appliedTheme: Int? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWidgetBinding =
        FragmentWidgetBinding.inflate(inflater, container, false)

    override fun initView() = with(binding) {
        toolbar.iconImage.setOnClickListener { findNavController().navigateUp() }
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
        recyclerView.adapter = widgetAdapter
    }

    override fun onAdsStateChanged(noAds: Boolean) {
        viewModel.sendEvent(WidgetEvent.AdsStateChanged(noAds))
    }

    override fun render(state: WidgetState) {
        widgetAdapter.submitList(state.widgets)
        // The first non-null theme is only recorded, so opening the screen rewrites no widgets;
        // after that, a different theme calls HomeWidget.updateTheme. For example, themes 0, 0, 4
        // cause one update, for 4.
        state.widgetTheme?.let { theme ->
            if (appliedTheme != null && appliedTheme != theme) HomeWidget.updateTheme(requireContext(), theme)
            appliedTheme = theme
        }
        if (state.showPremium) {
            PremiumHelper.getInstance().showPremiumOffering(requireActivity(), "widget")
            // Reset follows each offering; until a state arrives with showPremium false, every
            // render opens the offering again.
            viewModel.sendEvent(WidgetEvent.Reset)
        }
    }

    private class WidgetAdapter(
        private val onWidgetClicked: (WidgetDisplayable) -> Unit,
    ) : BaseItemAdapter<Item, ItemWidgetBinding>(ItemDiffCallback) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            WidgetViewHolder(ItemWidgetBinding.inflate(getLayoutInflater(parent), parent, false))

        inner class WidgetViewHolder(binding: ItemWidgetBinding) : BaseViewHolder<Item, ItemWidgetBinding>(binding) {
            init {
                // Taps on a row at NO_POSITION, such as one being removed, are dropped; the cast
                // throws if a listed item is not a WidgetDisplayable.
                binding.root.setOnClickListener { if (bindingAdapterPosition != RecyclerView.NO_POSITION) onWidgetClicked(getItem(bindingAdapterPosition) as WidgetDisplayable) }
            }

            override fun bind(item: Item) = with(item as WidgetDisplayable) {
                // A recycled row still holds its last preview, so the preview is cleared before
                // this item's theme layout is inflated; an id missing from the themes map leaves
                // the row blank.
                binding.container.removeAllViews()
                WidgetThemes.getThemes()[id]?.let { (layout, _) ->
                    LayoutInflater.from(binding.container.context).inflate(layout, binding.container, true)
                }
                binding.lockedImage.setVisibleOrGone(isLocked)
                binding.selector.setVisibleOrGone(isSelected)
            }
        }
    }
}
