/*
 * Exposes the repository's reward packages to the screen, keeps the latest list for lookups by
 * index, and saves the package the user earns.
 */
package pl.weldevo.notepad.reward

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.weldevo.notepad.reward.repository.RewardsRepository

@HiltViewModel
class RewardViewModel @Inject constructor(private val rewardsRepository: RewardsRepository) :
    ViewModel() {

    private var rewards = emptyList<RewardItem>()
    /**
     * Each emitted list replaces rewards and updates emptyState, so emptyState has no value until
     * packages is observed.
     */
    val packages: LiveData<List<RewardItem>> = liveData {
        emitSource(rewardsRepository.getRewards().onEach {
            rewards = it
            emptyStateMutable.value = it.isEmpty()
        }.asLiveData())
    }

    /**
     * This is declared after packages but is only used inside its callback, which runs after
     * construction.
     */
    private val emptyStateMutable = MutableLiveData<Boolean>()
    val emptyState: LiveData<Boolean> = emptyStateMutable

    fun earnReward(position: Int) {
        viewModelScope.launch {
            // The position must fall within the list received most recently.
            rewardsRepository.addReward(rewards[position])
        }
    }
}
