/*
 * Holds the subscription button's state for the premium screen. Callers set it through three
 * setters or by assigning currentSubscriptionButtonState directly. Either way the property
 * delegate passes each assigned value on to the private MutableLiveData behind buttonState, so the
 * UI observes the state changes.
 */
package pl.weldevo.notepad.premium

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import pl.weldevo.notepad.base.BaseViewModel

@HiltViewModel
class PremiumViewModel @Inject constructor(
    firebaseAnalytics: FirebaseAnalytics,
) : BaseViewModel(firebaseAnalytics) {

    /**
     * Starts as Loading, the same as the delegate's initial value, so buttonState and
     * currentSubscriptionButtonState agree before any setter is called.
     */
    private val _buttonState = MutableLiveData<SubscriptionButtonState>(SubscriptionButtonState.Loading)
    val buttonState: LiveData<SubscriptionButtonState>
        get() = _buttonState

    /**
     * Assigning this property, whether directly or through the setters below, triggers the
     * delegate's afterChange.
     */
    var currentSubscriptionButtonState: SubscriptionButtonState by ButtonStateDelegate(SubscriptionButtonState.Loading, this)

    fun setButtonStateIdle() {
        currentSubscriptionButtonState = SubscriptionButtonState.Idle
    }

    fun setButtonStateLoading() {
        currentSubscriptionButtonState = SubscriptionButtonState.Loading
    }

    fun setButtonStateDone() {
        currentSubscriptionButtonState = SubscriptionButtonState.Done
    }

    // Publishes every new button state to the observable LiveData
    private class ButtonStateDelegate(
        initialValue: SubscriptionButtonState,
        private val model: PremiumViewModel
    ) : ObservableProperty<SubscriptionButtonState>(initialValue) {
        /**
         * ObservableProperty calls this after every assignment, including one that assigns the
         * state it already holds, so setting Idle twice produces two calls.
         */
        override fun afterChange(
            property: KProperty<*>,
            oldValue: SubscriptionButtonState,
            newValue: SubscriptionButtonState
        ) {
            model._buttonState.m(newValue)
        }
    }
}
