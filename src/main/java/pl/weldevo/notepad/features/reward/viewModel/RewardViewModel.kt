/*
 * Runs the reward screen. init subscribes to the rewards flow and keeps state.batches equal to the
 * latest packages, mapped with RewardBatchDisplayable.fromPackage. Each RewardEvent becomes a
 * NoteAction stored in state.navEvent. OnRewardNavigationDone resets that value to NoAction.
 */
package pl.weldevo.notepad.features.reward.viewModel

import androidx.lifecycle.viewModelScope
import app.navigation.NoteAction
import app.reward.RewardBatchDisplayable
import app.reward.RewardEvent
import app.reward.RewardState
import app.ui.base.BaseViewModel
import base.execute
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rewardusecase.ClaimRewardUseCase
import rewardusecase.ObserveRewardsUseCase

/**
 * The reward screen: the claim button asks for a rewarded ad; once it is granted, the package on
 * show is unlocked and shown as earned.
 */
class RewardViewModel @Inject constructor(
    private val observeRewardsUseCase: ObserveRewardsUseCase,
    private val claimRewardUseCase: ClaimRewardUseCase,
) : BaseViewModel<RewardState, RewardEvent>() {

    init {
        // A failed result is ignored, so batches keeps its previous value. On success, collection
        // lasts as long as viewModelScope.
        observeRewardsUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { flow ->
                flow.onEach { packages -> updateState { copy(batches = packages.map(RewardBatchDisplayable::fromPackage)) } }
                    .launchIn(viewModelScope)
            }
        }
    }

    override fun createInitialState() = RewardState()

    fun onEvent(event: RewardEvent) = sendEvent(event)

    override fun handleEvent(event: RewardEvent) {
        when (event) {
            // The close event asks for the rewarded ad rather than leaving the screen; OnDismiss
            // is the event that navigates back.
            RewardEvent.OnClose -> sendEffect(NoteAction.ShowRewardAd)
            RewardEvent.OnDismiss -> sendEffect(NoteAction.NavigateBack)
            is RewardEvent.RewardGranted -> claimRewardUseCase.execute(event.item.sourcePackage, viewModelScope) { result ->
                result.onSuccess { sendEffect(NoteAction.ShowReward(event.item)) }
            }
            is RewardEvent.RewardCollected -> sendEffect(NoteAction.HideEarnedRewards)
            is RewardEvent.OnRewardNavigationDone -> sendEffect(NoteAction.NoAction)
        }
    }

    /**
     * Effects live in the state rather than in a one-shot channel, so a navEvent stays set until
     * another event replaces it.
     */
    private fun sendEffect(effect: NoteAction) {
        updateState { copy(navEvent = effect) }
    }
}
