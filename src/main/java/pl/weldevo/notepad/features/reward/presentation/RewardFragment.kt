/*
 * Shows reward batches in a paged carousel and turns the view model's state into UI actions. Each
 * render hands the full batch list to the adapter and then handles the pending navigation effect.
 * User clicks, ad grants and the earned-rewards overlay's dismissal all go back to the view model
 * as RewardEvents. The batch shown in the overlay is kept in a field between showing the overlay
 * and the dismiss callback that claims it.
 */
package pl.weldevo.notepad.features.reward.presentation

import ads.RewardAdManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater
import androidx.viewpager2.widget.MarginPageTransformer
import app.ui.binding.FragmentRewardBinding
import app.ui.extensions.dpToPx
import javax.inject.Inject
import logging.Logger
import app.navigation.NoteAction
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.home.HomeActivity
import pl.weldevo.notepad.features.premium.presentation.EarnedRewardsDialogFragment
import pl.weldevo.notepad.features.reward.viewModel.RewardViewModel
import app.reward.RewardBatchDisplayable
import app.reward.RewardEvent
import app.reward.RewardState
import app.ui.base.BaseFragment
import ui.RewardBatchAdapter
import pl.weldevo.notepad.utils.extensions.autoCleared

/**
 * It implements DismissListener so the earned-rewards overlay can report when it wants to close.
 */
class RewardFragment :
    Hilt_RewardFragment<FragmentRewardBinding, RewardState, RewardEvent, RewardViewModel>(),
    EarnedRewardsDialogFragment.DismissListener {

    @Inject
    lateinit var rewardAdManager: RewardAdManager

    override val viewModel: RewardViewModel by viewModels()

    private val rewardsAdapter by autoCleared({
        RewardBatchAdapter()
    })

    /**
     * This runs on every state emission, so the adapter gets the whole batch list each time, not
     * just what changed.
     */
    override fun render(state: RewardState) {
        Logger.log("ADREFAC state: $state")
        with(binding) {
            rewardsAdapter.setItems(state.batches)
            handleEffect(state.navEvent)
        }
    }


    override fun initView() {
        with(binding) {
            claimButton.setOnClickListener {
                onFirstButtonClick()
            }
            toolbar.iconImage.setOnClickListener {
                onSecondButtonClick()
            }
            panoramicView.start(20000)
            logoImage.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.swing))
            pager.apply {
                // ViewPager2 keeps three pages on each side of the current page laid out, so the
                // pages next to it are ready while swiping.
                offscreenPageLimit = 3
                val nextItemVisibleWidth = 32.dpToPx()
                // MarginPageTransformer takes pixels, so 32dp is converted first and used as the
                // gap between pages.
                setPageTransformer(MarginPageTransformer(nextItemVisibleWidth))
                adapter = rewardsAdapter
            }
        }
    }

    /**
     * The claim button sends OnClose and the toolbar icon sends OnDismiss; what each does is left
     * to the view model.
     */
    private fun FragmentRewardBinding.onFirstButtonClick() {
        viewModel.onEvent(RewardEvent.OnClose)
    }

    private fun FragmentRewardBinding.onSecondButtonClick() {
        viewModel.onEvent(RewardEvent.OnDismiss)
    }

    /** The batch the earned-rewards overlay shows; once claimed it has left the pager. */
    private var earned: RewardBatchDisplayable? = null

    /**
     * This claims the batch saved when the overlay was shown, and does nothing if no overlay was
     * ever shown.
     */
    override fun onDismissRequested() {
        earned?.let { viewModel.onEvent(RewardEvent.RewardCollected(it)) }
    }

    override fun onAdsStateChanged(enabled: Boolean) {

    }

    /**
     * attachToParent is false because a fragment's view is added to its container by the fragment
     * manager, not by inflation.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRewardBinding {
        return FragmentRewardBinding.inflate(inflater, container, false)
    }

    /**
     * This is a no-op when no overlay is present. commitNowAllowingStateLoss runs at once and
     * still works after the state has been saved.
     */
    private fun removeCollectRewardsFragment() {
        childFragmentManager.findFragmentByTag(COLLECT_REWARDS_TAG)?.let {
            childFragmentManager
                .beginTransaction()
                .remove(it)
                .setCustomAnimations(
                    R.anim.fade_in_colorpickerview_skydoves,
                    R.anim.fade_out_colorpickerview_skydoves
                )
                .commitNowAllowingStateLoss()
        }

    }

    /** The batch on the page shown now, or null when no batch is shown. */
    private fun getCurrentDisplayable(): RewardBatchDisplayable? = rewardsAdapter.items.getOrNull(binding.pager.currentItem)



    private fun getHomeActivity() = activity as? HomeActivity

    /**
     * Every effect other than NoAction is reported back as OnRewardNavigationDone before it runs,
     * so the view model can mark it consumed and a later render does not repeat it.
     */
    private fun handleEffect(effect: NoteAction) {
        if (effect != NoteAction.NoAction) {
            viewModel.onEvent(RewardEvent.OnRewardNavigationDone(effect))
        }
        when (effect) {
            is NoteAction.NavigateBack -> {
                findNavController().navigateUp()
            }
            is NoteAction.ShowRewardAd -> {
                showRewardAd()
            }
            is NoteAction.ShowReward -> {
                // The batch is saved before the overlay appears, so a later dismiss claims this
                // batch even if the pager has moved to another page.
                earned = effect.item
                showEarnedRewards(effect.item.images)
            }
            is NoteAction.HideEarnedRewards -> {
                removeCollectRewardsFragment()
            }
            else -> {}
        }
    }

    private fun showRewardAd() {
        // A host that is not HomeActivity gives null here, and then no ad is shown and no grant is
        // sent.
        getHomeActivity()?.let { activity ->
            rewardAdManager.showAd(activity) {
                // The current page is read when the grant callback fires, not when the ad was
                // requested; with no pack on show there is nothing to claim.
                getCurrentDisplayable()?.let { viewModel.onEvent(RewardEvent.RewardGranted(it)) }
            }
        }
    }

    /**
     * It needs at least five ids, because fewer make imageIds[n] throw; any ids after the fifth
     * are ignored.
     */
    private fun showEarnedRewards(imageIds: List<String>) {
        with(binding) {
            val rewardedItemsView = rewardToolbar
            childFragmentManager.commit {
                addSharedElement(rewardedItemsView.rewardedItem1, "to_image1")
                addSharedElement(rewardedItemsView.rewardedItem2, "to_image2")
                addSharedElement(rewardedItemsView.rewardedItem3, "to_image3")
                addSharedElement(rewardedItemsView.rewardedItem4, "to_image4")
                addSharedElement(rewardedItemsView.rewardedItem5, "to_image5")
                setCustomAnimations(
                    R.anim.fade_in_colorpickerview_skydoves,
                    R.anim.fade_out_colorpickerview_skydoves
                )
                setReorderingAllowed(true)
                val imagesDialogFragment = EarnedRewardsDialogFragment().apply {
                    // Each image id is stored under the same key as its shared-element name, so
                    // the overlay can pair each image with its transition.
                    arguments = bundleOf(
                        "to_image1" to imageIds[0],
                        "to_image2" to imageIds[1],
                        "to_image3" to imageIds[2],
                        "to_image4" to imageIds[3],
                        "to_image5" to imageIds[4],
                    )
                    sharedElementEnterTransition = TransitionInflater.from(this@RewardFragment.requireContext())
                        .inflateTransition(android.R.transition.explode)

                }
                // The tag lets removeCollectRewardsFragment find this overlay, and addToBackStack
                // lets Back pop it.
                replace(R.id.frame, imagesDialogFragment, COLLECT_REWARDS_TAG)
                addToBackStack(null)
            }


        }
    }

    companion object {
        private const val COLLECT_REWARDS_TAG = "COLLECT_REWARDS_TAG"
    }

}
