/*
 * Shows up to five reward images and closes its host dialog through a round trip to the view model
 * rather than directly. render loads the images from the state's URLs, then passes the state's
 * navigation event to handleRewardState. That method reports each non-empty event back to the view
 * model and, for IdleEvent, asks the parent fragment to dismiss. Close clicks and the back button
 * only send NavigationEffect.Idle, so the dialog closes only when a later rendered state carries
 * IdleEvent.
 */
package pl.weldevo.notepad.features.premium.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import app.ui.base.BaseFragment
import app.ui.binding.RewardEarnedDialogBinding
import app.ext.loadImageOriginal
import app.navigation.NoteAction
import pl.weldevo.notepad.features.premium.viewModel.EarnedRewardViewModel
import app.ui.state.NavigationEffect
import app.ui.state.State as SearchState

class EarnedRewardsDialogFragment :
    BaseFragment<RewardEarnedDialogBinding, SearchState, NavigationEffect, EarnedRewardViewModel>() {
    /**
     * The parent fragment must implement this for a close request to reach it.
     */
    interface DismissListener {
        fun onDismissRequested()
    }

    override val viewModel: EarnedRewardViewModel by viewModels()

    override fun onNetworkStateChanged(isConnected: Boolean) {
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): RewardEarnedDialogBinding = RewardEarnedDialogBinding.inflate(inflater, container, false)

    override fun initView() {
        // Both the first text and the root of the included layout act as close controls.
        listOf<View>(binding.firstText, binding.includedLayout.root).forEach { view ->
            view.setOnClickListener { onCloseClicked(it) }
        }
    }

    override fun render(state: SearchState) {
        with(binding) {
            // zip stops at the shorter list, so with three URLs only the first three images load
            // and the fourth and fifth keep their earlier content. take drops any URLs beyond
            // five.
            listOf(
                firstImage,
                secondImage,
                thirdImage,
                fourthImage,
                fifthImage,
            ).zip(state.imageUrls.take(5)).forEach { (imageView, url) ->
                imageView.loadImageOriginal(url)
            }
        }

        handleRewardState(state.navEvent)
    }

    private fun onCloseClicked(view: View) {
        viewModel.sendEvent(NavigationEffect.Idle)
    }

    private fun closeParentDialog() {
        // If there is no parent, or the parent does not implement DismissListener, the safe cast
        // gives null and nothing happens.
        try {
            (parentFragment as? DismissListener)?.onDismissRequested()
        } catch (e: Exception) {
        }
    }

    private fun handleRewardState(navEvent: NoteAction) {
        // Every event except EmptyEvent is reported back as done. This includes IdleEvent, which
        // is reported before the parent is asked to close.
        if (navEvent != NoteAction.EmptyEvent) {
            viewModel.sendEvent(NavigationEffect.OnNavigationDone(navEvent))
        }

        // asks the parent fragment to dismiss the dialog
        if (navEvent is NoteAction.IdleEvent) {
            closeParentDialog()
        }
    }

    private val backCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.sendEvent(NavigationEffect.Idle)
            }
        }

    override val backPressedCallback: OnBackPressedCallback get() = backCallback
}
