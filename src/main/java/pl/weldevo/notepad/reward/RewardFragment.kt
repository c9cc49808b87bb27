/*
 * Shows the reward packages in a pager and lets the user watch a rewarded ad to earn the package
 * on the current page. When the view is created it starts loading the ad, fills the pager from the
 * view model's package list and shows ad progress and ad errors. When the ad grants a reward, the
 * current pager position is passed to the view model. The screen closes itself once the view model
 * reports that no packages are left.
 */
package pl.weldevo.notepad.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pl.weldevo.notepad.R
import pl.weldevo.notepad.databinding.FragmentRewardBinding
import pl.weldevo.notepad.home.HomeActivity
import pl.weldevo.notepad.reward.ads.RewardAdManager
import pl.weldevo.notepad.reward.ads.RewardAdResult
import pl.weldevo.notepad.utils.AdUnitIds
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.setVisible
import pl.weldevo.notepad.utils.extensions.showMessage
import pl.weldevo.notepad.utils.livedata.EventObserver

@AndroidEntryPoint(Fragment::class)
class RewardFragment : Hilt_RewardFragment() {

    @Inject
    lateinit var rewardAdManager: RewardAdManager

    private val rewardViewModel: RewardViewModel by viewModels()
    private var binding: FragmentRewardBinding by autoCleared()
    private var rewardsAdapter: RewardsPagerAdapter by autoCleared()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rewardAdManager.loadAd(requireActivity(), AdUnitIds.rewardAdUnitId())
        setupBindings(binding)
        // Leave the screen once there is nothing left to earn
        rewardViewModel.emptyState.observe(viewLifecycleOwner) { isEmpty ->
            if (isEmpty == true) findNavController().navigateUp()
        }
    }

    private fun setupBindings(binding: FragmentRewardBinding) {
        setupViewPager()

        // The loading bar follows the ad manager's loading flag for as long as the view exists.
        rewardAdManager.adLoading.observe(viewLifecycleOwner) {
            binding.adLoadingBar.setVisible(it)
        }

        // Every result delivered here shows a message: NoInternetError gets the no-internet text,
        // and any other result gets the generic loading error.
        rewardAdManager.adResult.observe(viewLifecycleOwner, EventObserver { result: RewardAdResult ->
            if (result is RewardAdResult.NoInternetError)
                showMessage(getString(R.string.no_internet))
            else
                showMessage(getString(R.string.error_while_loading))
        })

        binding.watchAdButton.setOnClickListener {
            // When getHomeActivity returns null, the tap does nothing and no ad is shown.
            getHomeActivity()?.let { activity: HomeActivity ->
                rewardAdManager.showAd(activity) {
                    onRewardEarned()
                }
            }
        }

        binding.toolbar.backButton.setOnClickListener { findNavController().navigateUp() }
        binding.toolbar.titleText.text = getString(R.string.label_reward)
    }

    private fun onRewardEarned() {
        // The page visible when the reward arrives picks the package, so pager positions must
        // match indexes in the view model's list.
        rewardViewModel.earnReward(binding.viewPager.currentItem)
    }

    private fun setupViewPager() {
        rewardsAdapter = RewardsPagerAdapter()
        binding.viewPager.adapter = rewardsAdapter

        rewardViewModel.packages.observe(viewLifecycleOwner) {
            // A null list is ignored, so the pager keeps its previous items.
            if (it != null) rewardsAdapter.setItems(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned here, before onViewCreated and setupBindings read it.
        binding = FragmentRewardBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object
}
