package pl.weldevo.notepad.core.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseViewModel
import app.ui.base.UiEvent
import app.ui.base.UiState
import com.telriro.premiumhelper.PremiumHelper
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The activity counterpart of app.ui.base.BaseFragment: the subclass creates (and shows) its
 * binding, sets up its listeners, and renders every state of its view model.
 */
abstract class BaseActivity<VB : ViewBinding, STATE : UiState, EVENT : UiEvent, out VM : BaseViewModel<STATE, EVENT>> :
    AppCompatActivity() {

    private var _binding: VB? = null
    val binding: VB get() = _binding!!

    protected abstract val viewModel: VM

    /** Inflates the binding; the subclass also puts its root on screen. */
    protected abstract fun createBinding(inflater: LayoutInflater): VB

    abstract fun render(state: STATE)

    abstract fun setupListeners()

    /** Called with the premium (no ads) state whenever it is observed. */
    open fun onAdsConsentChanged(adsEnabled: Boolean) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = createBinding(layoutInflater)
        setupListeners()
        viewModel.stateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { render(it) }.launchIn(lifecycleScope)
        PremiumHelper.getInstance().purchaseState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { onAdsConsentChanged(it) }.launchIn(lifecycleScope)
    }

    /** False once state is saved or the activity is finishing: a dialog shown then would throw. */
    fun canShowDialog(): Boolean = !isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved

    fun canShowDialogs(): Boolean = canShowDialog()

    fun showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
