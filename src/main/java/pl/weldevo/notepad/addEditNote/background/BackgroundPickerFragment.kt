/*
 * Lets the user pick a note background from a three-column grid of pictures and a horizontal row
 * of colors, each redrawn whenever its list from the view model or the premium flag changes.
 * System back presses and the toolbar back button are both forwarded to the view model, and only
 * its close event actually navigates up. The view model's unlock event carries a background and
 * opens a locked dialog offering either the premium screen or an ad. When the ad's callback fires,
 * the same background is handed back to the view model as granted.
 */
package pl.weldevo.notepad.addEditNote.background

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pl.weldevo.notepad.R
import pl.weldevo.notepad.data.model.background.NoteBackground
import pl.weldevo.notepad.databinding.FragmentBackgroundPickerBinding
import pl.weldevo.notepad.reward.ads.RewardAdManager
import pl.weldevo.notepad.reward.ads.RewardAdResult
import pl.weldevo.notepad.utils.AdUnitIds
import pl.weldevo.notepad.utils.event.EventObserver
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.hide
import pl.weldevo.notepad.utils.extensions.safeNavigate
import pl.weldevo.notepad.utils.extensions.setVisible
import pl.weldevo.notepad.utils.extensions.showLockedDialog
import pl.weldevo.notepad.utils.extensions.showToast
import utils.livedata.extensions.combine

@AndroidEntryPoint
class BackgroundPickerFragment : BaseFragment() {
    private val backgroundPickerViewModel: BackgroundPickerViewModel by viewModels()
    private var binding by autoCleared<FragmentBackgroundPickerBinding>()
    private var picturesAdapter by autoCleared<BackgroundPicturesAdapter>()
    private var colorsAdapter by autoCleared<BackgroundColorsAdapter>()
    @Inject
    lateinit var rewardAdManager: RewardAdManager
    /**
     * Enabled from creation, so every system back press reaches the view model instead of popping
     * the back stack directly.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            backgroundPickerViewModel.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBackgroundPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both ad kinds are requested up front because showRewardedAd uses the rewarded ad for
        // color items and the interstitial for picture items.
        rewardAdManager.loadAd(requireActivity(), AdUnitIds.rewardedAdUnitId)
        rewardAdManager.loadAd(requireActivity(), AdUnitIds.interstitialAdUnitId)
        setupBindings(binding)
        setObservers()
    }

    private fun setObservers() {
        rewardAdManager.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.adLoadingBar.setVisible(isLoading)
        }
        // Only NoInternetError gets its own message; every other result shows the generic loading
        // error toast.
        rewardAdManager.results.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is RewardAdResult.NoInternetError -> showToast(getString(R.string.no_internet))
                else -> showToast(getString(R.string.error_while_loading))
            }
        })
        backgroundPickerViewModel.getCloseEvent().observe(viewLifecycleOwner, EventObserver {
            findNavController().navigateUp()
        })
        // If homeActivity is null, no dialog appears and the item stays locked.
        backgroundPickerViewModel.getUnlockEvent().observe(viewLifecycleOwner, EventObserver { item ->
            homeActivity?.showLockedDialog(
                getString(R.string.background_locked_info),
                {
                    navigateToPremiumFragment()
                },
                { showRewardedAd(item) }
            )
        })
    }

    private fun setupBindings(binding: FragmentBackgroundPickerBinding) {
        binding.toolbar.title.text = getString(R.string.label_note_background_picker)
        setupRecyclerViews(binding)
        binding.toolbar.backButton.setOnClickListener { backgroundPickerViewModel.onBackPressed() }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupRecyclerViews(binding: FragmentBackgroundPickerBinding) {
        // One LiveData is built here and shared by both combined observers below, so pictures and
        // colors use the same premium value.
        val premiumStateLiveData = coreMainVM.premiumFlow().asLiveData()
        picturesAdapter = BackgroundPicturesAdapter(backgroundPickerViewModel)
        binding.picturesRecyclerView.apply {
            // With no item animator, the full rebinds triggered by the view events below redraw
            // without change animations.
            itemAnimator = null
            adapter = picturesAdapter
            layoutManager = GridLayoutManager(requireContext(), 3)
        }
        colorsAdapter = BackgroundColorsAdapter(backgroundPickerViewModel)
        binding.colorsRecyclerView.apply {
            itemAnimator = null
            adapter = colorsAdapter
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }
        // The loading bar is hidden on the first non-null pictures result; color results never
        // touch it.
        backgroundPickerViewModel.getPicturesLiveData().combine(premiumStateLiveData)
            .observe(viewLifecycleOwner) { result ->
                if (result != null) {
                    binding.loadingBar.hide()
                    // The premium flag is set before the list is submitted, so rows bound from the
                    // new list already use the current flag.
                    picturesAdapter.setPremium(result.second)
                    picturesAdapter.submitList(result.first)
                }
            }
        backgroundPickerViewModel.getColorsLiveData().combine(premiumStateLiveData)
            .observe(viewLifecycleOwner) { result ->
                if (result != null) {
                    colorsAdapter.setPremium(result.second)
                    // As with pictures, the flag goes in first, then the list.
                    colorsAdapter.submitList(result.first)
                }
            }
        // Switching to pictures rebinds every color row and switching to colors rebinds every
        // picture row; any other event is ignored.
        backgroundPickerViewModel.getViewEvent().observe(viewLifecycleOwner) { viewEvent ->
            when (viewEvent) {
                BackgroundPickerViewModel.ViewEvent.ShowPictures -> colorsAdapter.notifyDataSetChanged()
                BackgroundPickerViewModel.ViewEvent.ShowColors -> picturesAdapter.notifyDataSetChanged()
                else -> {}
            }
        }
    }

    private fun navigateToPremiumFragment() {
        // The destination id lets safeNavigate check where navigation starts from, and the string
        // is passed to the premium screen as its source label.
        findNavController().safeNavigate(
            BackgroundPickerDirections.actionToPremium("user_buy_from_add_background_to_note"),
            R.id.fragment_background_picker
        )
    }

    private fun showRewardedAd(item: NoteBackground) {
        // A background without a picture counts as a color and uses the rewarded ad; a picture
        // uses the interstitial. Either way the same item goes to onRewardGranted, and nothing is
        // shown when homeActivity is null.
        if (item.picture == null)
            homeActivity?.let {
                rewardAdManager.showRewardedAd(it) {
                    backgroundPickerViewModel.onRewardGranted(item)
                }
            }
        else
            homeActivity?.let {
                rewardAdManager.showInterstitialAd(it) {
                    backgroundPickerViewModel.onRewardGranted(item)
                }
            }
    }

    /**
     * Returns the single instance created above, so the base class registers the same callback
     * that forwards to the view model.
     */
    override fun getOnBackPressedCallback(): OnBackPressedCallback {
        return onBackPressedCallback
    }

    companion object
}
