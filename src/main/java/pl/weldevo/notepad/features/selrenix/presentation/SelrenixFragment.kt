/*
 * Shows a toggle and a list of launchbars, turns taps into SelrenixEvents posted to
 * SelrenixViewModel, and redraws the screen from each SelrenixState. Rendering keeps the toggle in
 * step with isVisible, replaces the list and may open the premium dialog. The injected
 * LaunchbarController receives the host context, visibility, theme id and noAds flag whenever the
 * state carries a theme id.
 */
package pl.weldevo.notepad.features.selrenix.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import app.core.BaseBindingFragment
import app.core.LaunchbarController
import pl.weldevo.notepad.utils.extensions.autoCleared
import app.ext.showBuyPremiumDialog
import app.ui.binding.SelrenixBinding

import javax.inject.Inject

import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.home.HomeActivity
import selrenix.SelrenixDisplayable
import selrenix.SelrenixEvent
import selrenix.SelrenixState
import pl.weldevo.notepad.features.selrenix.viewModel.SelrenixViewModel

class SelrenixFragment : Hilt_SelrenixFragment<SelrenixBinding, SelrenixState, SelrenixEvent, SelrenixViewModel>(){

    @Inject
    lateinit var selrenix: LaunchbarController

    /**
     * The adapter is created through autoCleared with onItemClicked as its callback, so each
     * tapped row becomes an ItemClicked event.
     */
    private val selrenixAdapter: SelrenixAdapter by autoCleared {
        SelrenixAdapter(::onItemClicked)
    }

    override val viewModel by viewModels<SelrenixViewModel>()

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = SelrenixBinding.inflate(inflater, container, false)


    override fun initView() = binding.run {
        toolbarItem.iconImage.setOnClickListener(::onBackClicked)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // With no item animator, list updates from submitList appear without change
            // animations.
            itemAnimator = null
            adapter = selrenixAdapter
        }
        switchItem.toggle.setOnCheckedChangeListener(::onPremiumSwitchChanged)
    }

    override fun renderState(state: SelrenixState) = binding.run {
        val visible = state.isVisible
        switchItem.toggle.isChecked = visible

        // A null theme id skips the call, but the list is still submitted.
        state.selrenixThemeId?.let {
            selrenix.applyTheme(
                requireHostContext(),
                visible,
                it,
                state.noAds
            )
        }
        selrenixAdapter.submitList(state.launchbars)
        if(state.showPremium) {
            showPremiumInfo()
        }
    }

    /**
     * Posts AdsStateChanged, a different event from the VisibilityChanged sent by the toggle
     * listener.
     */
    override fun onCheckedChanged(isChecked: Boolean) {
        postEvent(SelrenixEvent.AdsStateChanged(isChecked))
    }

    private fun onItemClicked(item: SelrenixDisplayable) {
        postEvent(SelrenixEvent.ItemClicked(item))
    }

    private fun onBackClicked(view: View) {
        @Suppress("DEPRECATION")
        activity?.onBackPressed()
    }

    private fun onPremiumSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        postEvent(SelrenixEvent.VisibilityChanged(isChecked))
    }

    private fun showPremiumInfo() {
        // Reset is sent before the host check, so it goes out even when the host is not a
        // HomeActivity and no dialog appears.
        viewModel.sendEvent(SelrenixEvent.Reset)

        val activity = (activity as? HomeActivity) ?: return

        activity.showBuyPremiumDialog(
            activity.getString(R.string.premium_info_selrenix)
        ) {
           // The lambda given to showBuyPremiumDialog calls launchFromHomeActivity on the host.
           activity.launchFromHomeActivity()
        }
    }
}
