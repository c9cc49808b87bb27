/*
 * Subclasses supply getViewBinding, viewModel, initView and renderState, and the base calls them
 * in a fixed order: the binding in onCreateView, then initView, then state collection in
 * onViewCreated. Both collections run in the view lifecycle scope, so they end when the view is
 * destroyed. postEvent sends events back to the view model.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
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
import pl.weldevo.notepad.utils.extensions.autoCleared

/**
 * Fragment base of SelrenixFragment: inflates the binding, renders the view model's state while
 * the view is started, and reports the ad-free (premium) flag through onCheckedChanged.
 */
abstract class BaseBindingFragment<VB : ViewBinding, STATE : UiState, EVENT : UiEvent, VM : BaseViewModel<STATE, EVENT>> : Fragment() {

    private var _binding: VB by autoCleared()

    /**
     * Reads through _binding, so it is usable only after onCreateView has assigned it.
     */
    val binding: VB get() = _binding

    protected abstract val viewModel: VM

    protected abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initView()

    abstract fun renderState(state: STATE)

    /** Called with the ad-free flag each time it is known. */
    open fun onCheckedChanged(isChecked: Boolean) {}

    fun postEvent(event: EVENT) = viewModel.sendEvent(event)

    fun requireHostContext(): Context = requireActivity()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assigned before root is returned, so initView and renderState, which run later from
        // onViewCreated, can read binding.
        _binding = getViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Collection stops when the view drops below STARTED and starts again when it returns, so
        // renderState runs only while the view is started.
        viewModel.stateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { renderState(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
        // The purchase state is collected the same way, and onCheckedChanged receives every
        // emitted value, so overrides should tolerate being called again with the same flag.
        PremiumHelper.getInstance().purchaseState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { onCheckedChanged(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
