/*
 * Feeds PaletteState.colors into a five-column grid through its own ListAdapter and sends each
 * tapped colour as PreferencesEvent.ColorClicked. initView reports premium status once.
 * renderState resubmits the list and, when showPremium is set, sends Closed and shows the
 * buy-premium dialog. The header icon only dismisses, so a colour is chosen through the click
 * event alone.
 */
package preferences

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ext.showBuyPremiumDialog
import app.peltebex.PremiumHelperUtils
import app.settings.PaletteState
import app.settings.PreferencesEvent
import app.ui.base.BaseBottomSheetDialogFragment
import app.ui.binding.DialogColorPickerBinding
import app.ui.binding.ItemBgColorBinding
import dagger.hilt.android.AndroidEntryPoint
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.home.HomeActivity
import pl.weldevo.notepad.features.preferences.presentation.model.NoteBackgroundColorDisplayable
import pl.weldevo.notepad.features.preferences.viewModel.NoteBackgroundColorPickerViewModel

/**
 * Default background colour of new notes: a grid of colours, locked ones marked; a click picks a
 * colour (or shows the premium prompt for a locked one).
 */
@AndroidEntryPoint
class NoteBackgroundColorPickerDialog :
    RewardBindingHiltFragment<DialogColorPickerBinding, PaletteState, PreferencesEvent, NoteBackgroundColorPickerViewModel>() {

    override val viewModel: NoteBackgroundColorPickerViewModel by viewModels()

    /**
     * The adapter is built with the fragment rather than its view, so the same adapter and its
     * list are attached to each new RecyclerView in initView.
     */
    private val colorAdapter = ColorAdapter { sendEvent(PreferencesEvent.ColorClicked(it)) }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogColorPickerBinding =
        DialogColorPickerBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.header.setText(getString(R.string.customize_notes_color))
        binding.header.iconView.setOnClickListener { dismissDialog() }
        // Five colours per row, so twelve colours fill rows of 5, 5 and 2.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 5)
        binding.recyclerView.adapter = colorAdapter
        sendEvent(PreferencesEvent.AdsStateChanged(PremiumHelperUtils.hasPremium()))
    }

    override fun renderState(state: PaletteState) {
        colorAdapter.submitList(state.colors)
        if (state.showPremium) {
            // Closed goes out before the prompt, and the prompt needs a HomeActivity host.
            sendEvent(PreferencesEvent.Closed)
            (activity as? HomeActivity)?.let {
                it.showBuyPremiumDialog(getString(R.string.premium_info_color)) { it.launchFromHomeActivity() }
            }
        }
    }

    override fun setOnline(isOnline: Boolean) = Unit

    private class ColorAdapter(
        private val onClick: (NoteBackgroundColorDisplayable) -> Unit
    ) : ListAdapter<NoteBackgroundColorDisplayable, ColorAdapter.Holder>(Diff) {

        class Holder(val binding: ItemBgColorBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemBgColorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = getItem(position)
            with(holder.binding) {
                // item.color is used directly as a colour int and is not looked up as a resource.
                colorImage.setBackgroundColor(item.color)
                lockedImage.isVisible = item.isLocked
                selectorImage.isVisible = item.isSelected
                // The listener is set on every bind and captures this item, so a recycled holder
                // never reports the colour it showed before.
                root.setOnClickListener { onClick(item) }
            }
        }

        private object Diff : DiffUtil.ItemCallback<NoteBackgroundColorDisplayable>() {
            /**
             * Rows match by id, so a changed colour is rebound in place rather than moved; == on
             * the whole item decides whether the row is rebound at all.
             */
            override fun areItemsTheSame(oldItem: NoteBackgroundColorDisplayable, newItem: NoteBackgroundColorDisplayable) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: NoteBackgroundColorDisplayable, newItem: NoteBackgroundColorDisplayable) = oldItem == newItem
        }
    }
}
