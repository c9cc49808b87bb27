/*
 * Shows a list of reward emoticons and lets the user unlock a selected one, either by buying
 * premium or by watching a rewarded ad. onViewCreated initializes the reward ad manager first,
 * then builds the adapter and toolbar, then subscribes to the view model's and the ad manager's
 * LiveData. The binding must already exist from onCreateView. Selecting an item opens a dialog:
 * its negative button goes to the purchase screen, and its positive button shows an ad whose
 * completion hands the item to onEmojiGranted. Both back paths go through the view model, and only
 * its close event pops this screen.
 */
package pl.weldevo.notepad.addEditNote.emoji

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import h.a.c.g
import javax.inject.Inject
import pl.weldevo.notepad.R
import pl.weldevo.notepad.addEditNote.reward.RewardResourceAdapter
import pl.weldevo.notepad.base.AnalyticsEvent
import pl.weldevo.notepad.data.model.RewardResource
import pl.weldevo.notepad.databinding.FragmentEmojiPickerBinding
import pl.weldevo.notepad.home.HomeActivity
import pl.weldevo.notepad.reward.manager.RewardAdManager
import pl.weldevo.notepad.reward.manager.RewardAdResult
import pl.weldevo.notepad.utils.AdUnitIds
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.bindAdapter
import pl.weldevo.notepad.utils.extensions.hide
import pl.weldevo.notepad.utils.extensions.setVisible
import pl.weldevo.notepad.utils.extensions.showDialog
import pl.weldevo.notepad.utils.extensions.showToast
import pl.weldevo.notepad.addEditNote.reward.ResourcePickerState
import pl.weldevo.notepad.utils.event.EventObserver

@AndroidEntryPoint
class EmojiPickerFragment : Hilt_EmojiPickerFragment() {
    @Inject
    lateinit var rewardAdManager: RewardAdManager

    private val emojiPickerViewModel: EmojiPickerViewModel by viewModels()

    private var emojisAdapter: RewardResourceAdapter by autoCleared()

    private var binding: FragmentEmojiPickerBinding by autoCleared()

    /**
     * Enabled from creation and exposed through getOnBackPressedCallback. It forwards to the view
     * model instead of navigating itself.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(
        true
    ) {
        override fun handleOnBackPressed() {
            emojiPickerViewModel.onBackPressed()
        }
    }

    private fun navigateToPremiumFragment() {
        // Logs the click before navigating to the in-app purchase destination with a fixed string
        // argument.
        emojiPickerViewModel.logEvent(AnalyticsEvent.click_get_premium_from_add_lock_emoticon_to_note)
        findNavController().navigate(
            EmojiPickerFragmentDirections.actionEmojiPickerFragmentToInAppFragment(
                "user_buy_from_add_emoticon_to_note",
            ),
        )
    }

    private fun setObservers() {
        emojiPickerViewModel.getCloseEvent().observe(
            viewLifecycleOwner,
            EventObserver {
                findNavController().navigateUp()
            },
        )

        // The loading bar is hidden only for a NonEmpty state; any other state leaves it
        // unchanged.
        emojiPickerViewModel.state.observe(viewLifecycleOwner) {
            if (it is ResourcePickerState.NonEmpty) {
                binding.loadingBar.hide()
            }
        }

        // If getHomeActivity returns null, no dialog appears and the selection is dropped.
        emojiPickerViewModel.selectedItemEvent.observe(
            viewLifecycleOwner,
            EventObserver { selectedItem ->
                getHomeActivity()?.showDialog(
                    getString(R.string.info_emoji_premim),
                    negativeClick = {
                        navigateToPremiumFragment()
                    },
                    positiveClick = {
                        showRewardAd(selectedItem)
                    },
                )
            },
        )

        // NoInternetError gets its own message, and every other error result shows the generic
        // loading error.
        rewardAdManager.adError.observe(
            viewLifecycleOwner,
            EventObserver { result ->
                if (result is RewardAdResult.NoInternetError) {
                    showToast(getString(R.string.no_internet))
                } else {
                    showToast(getString(R.string.error_while_loading))
                }
            },
        )

        rewardAdManager.adLoading.observe(viewLifecycleOwner) {
            binding.adLoadingBar.setVisible(it)
        }
    }

    private fun setupBindings(binding: FragmentEmojiPickerBinding) {
        emojisAdapter = RewardResourceAdapter(emojiPickerViewModel)
        binding.toolbar.run {
            toolbarTitle.text = getString(R.string.emoticons)
            backButton.setOnClickListener {
                emojiPickerViewModel.onBackPressed()
            }
        }
        // The main view model's premium status flow is converted to LiveData and passed with the
        // view model's items to g. The result of g is bound to the list.
        val items = getCoreMainVM().premiumStatusFlow().asLiveData()
        bindAdapter(
            binding.emojiList,
            emojisAdapter,
            emojiPickerViewModel.items.g(items),
        )
    }

    private fun showRewardAd(reward: RewardResource) {
        // The item is granted only when the ad manager calls this completion callback. Without a
        // home activity, no ad is shown.
        getHomeActivity()?.let {
            rewardAdManager.showAd(it) { emojiPickerViewModel.onEmojiGranted(reward) }
        }
    }

    override fun getOnBackPressedCallback() = onBackPressedCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentEmojiPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the bindings and observers so the manager is set up before any dialog can
        // call showAd.
        rewardAdManager.initialize(requireActivity(), AdUnitIds.rewardId())
        setupBindings(binding)
        setObservers()
    }
}
