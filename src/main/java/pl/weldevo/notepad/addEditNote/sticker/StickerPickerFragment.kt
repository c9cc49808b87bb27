/*
 * Shows the sticker list and lets the user unlock a locked sticker either through a premium
 * purchase screen or by watching a rewarded ad. On view creation it builds the adapter around the
 * view model, starts loading the ad, then wires observers and bindings. Each selection event from
 * the view model opens a dialog whose two buttons lead to those two paths. A finished rewarded ad
 * hands the sticker back to the view model to be granted, while ad errors and loading progress are
 * shown as toasts and a progress bar.
 */
package pl.weldevo.notepad.addEditNote.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import h.a.c.g
import j.a.a_2
import javax.inject.Inject
import pl.weldevo.notepad.R
import pl.weldevo.notepad.addEditNote.reward.ResourcePickerState
import pl.weldevo.notepad.addEditNote.reward.RewardResourceAdapter
import pl.weldevo.notepad.base.AnalyticsEvent
import pl.weldevo.notepad.data.model.RewardResource
import pl.weldevo.notepad.databinding.FragmentStickerPickerBinding
import pl.weldevo.notepad.reward.ads.RewardAdManager
import pl.weldevo.notepad.reward.ads.RewardAdResult
import pl.weldevo.notepad.utils.AdUnitIds
import pl.weldevo.notepad.utils.event.EventObserver
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.navigate
import pl.weldevo.notepad.utils.extensions.setupList
import pl.weldevo.notepad.utils.extensions.setVisible
import pl.weldevo.notepad.utils.extensions.show
import pl.weldevo.notepad.utils.extensions.showDialog
import pl.weldevo.notepad.utils.extensions.showToast

class StickerPickerFragment : Hilt_StickerPickerFragment() {

    private val stickerPickerViewModel: StickerPickerViewModel by viewModels()

    private var stickersAdapter by autoCleared<RewardResourceAdapter>()

    private var binding by autoCleared<FragmentStickerPickerBinding>()

    @Inject
    lateinit var rewardAdManager: RewardAdManager


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStickerPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupBindings hands this adapter to the list, so it has to be assigned before that call.
        stickersAdapter = RewardResourceAdapter(stickerPickerViewModel)
        // Loading starts as soon as the view exists so an ad may be ready by the time the user
        // picks the rewarded option in the dialog.
        rewardAdManager.loadAd(requireActivity(), AdUnitIds.AD_REWARD_STICKER)
        setObservers()
        setupBindings(binding)
    }


    private fun navigateToPremiumFragment() {
        stickerPickerViewModel.logEvent(AnalyticsEvent.click_get_premium_from_add_lock_sticker_to_note)
        findNavController().navigate(
            StickerPickerFragmentDirections.userBuyFromAddStickerToNote("user_buy_from_add_sticker_to_note"),
            R.id.fragment_sticker_picker
        )
    }


    private fun setObservers() {
        with(stickerPickerViewModel) {
            getPickerState().observe(viewLifecycleOwner) { state ->
                if (state is ResourcePickerState.NonEmpty) binding.loadingBar.setVisible(false)
            }
            getCloseEvent().observe(viewLifecycleOwner, EventObserver { findNavController().navigateUp() })
            selectionEvent.observe(viewLifecycleOwner, EventObserver { reward ->
                val activity = homeActivity ?: return@EventObserver
                // The first action opens the premium purchase and the second shows the rewarded ad
                // for the selected sticker.
                showDialog(activity, getString(R.string.info_sticker_locked),
                    { navigateToPremiumFragment() },
                    { showRewardedAd(reward) })
            })
        }
        // Each ad result reaching this observer becomes a toast: no-internet gets its own message,
        // and every other result gets the generic loading error.
        rewardAdManager.adResult.observe(viewLifecycleOwner, EventObserver { adResult ->
            when (adResult) {
                is RewardAdResult.NoInternetError -> showToast(getString(R.string.no_internet))
                else -> showToast(getString(R.string.error_while_loading))
            }
        })
        rewardAdManager.adLoading.observe(viewLifecycleOwner) {
            binding.adLoadingBar.setVisible(it)
        }
    }

    private fun setupBindings(viewBinding: FragmentStickerPickerBinding) {
        viewBinding.toolbar.backButton.setOnClickListener { stickerPickerViewModel.onBackPressed() }
        viewBinding.toolbar.titleText.setText(getString(R.string.stickers))
        setupList(binding.stickerList, stickersAdapter,
            stickerPickerViewModel.stickers.g(coreMainVM.getDarkModeFlow().asLiveData()))
    }

    private fun showRewardedAd(reward: RewardResource) {
        val activity = homeActivity ?: return
        // The sticker is granted only inside the callback passed to showAd; if homeActivity is
        // null, nothing is shown or granted.
        rewardAdManager.showAd(activity) {
            stickerPickerViewModel.onStickerGranted(reward)
            a_2.a("$reward reward")
        }
    }

    companion object
}
