/*
 * Base for screens that inflate a view binding, render state from a view model and send events
 * back to it. onCreateView takes the binding from the subclass's getViewBinding. onViewCreated
 * then runs initView, starts collecting view model state and purchase state, and registers the
 * back handler. Collection and back handling are tied to the view lifecycle, so they stop when the
 * view is destroyed while the fragment lives on.
 */
package app.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.ext.isNetworkAvailable
import com.telriro.premiumhelper.PremiumHelper
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.weldevo.notepad.utils.extensions.autoCleared

abstract class BaseFragment<VB : ViewBinding, STATE : UiState, EVENT : UiEvent, out VM : BaseViewModel<STATE, EVENT>> : Fragment() {
    //region binding
    private var _binding: VB by autoCleared()

    val binding: VB get() = _binding
    //endregion

    //region app context
    fun getAppContext(): Context = requireActivity().applicationContext
    //endregion

    //region view model
    protected abstract val viewModel: VM

    /**
     * By default back navigates up one destination. Subclasses override this to intercept back.
     */
    protected open val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(enabled = true) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    }
    //endregion

    //region events and states
    private fun observeState() {
        // Collects only while the view is at least STARTED and restarts on each return to STARTED,
        // so render may receive the current state again after the screen comes back.
        viewModel.stateFlow.flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).onEach {
            render(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Premium (no ads) also shows hidden notes; screens that care override onAdsStateChanged.
        PremiumHelper.getInstance().purchaseState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { onAdsStateChanged(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    open fun onAdsStateChanged(noAds: Boolean) {}

    /**
     * By default an event goes straight to the view model. Overrides that still want it delivered
     * must call super.
     */
    open fun handleEvent(event: EVENT) {
        viewModel.sendEvent(event)
    }

    abstract fun render(state: STATE)
    //endregion

    //region life-cycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Subclasses must not touch binding before this assignment.
        _binding = getViewBinding(inflater, container)
        return binding.root
    }

    protected abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * Reads connectivity once per resume. It is a snapshot, not a listener, so changes while
     * resumed are not reported.
     */
    override fun onResume() {
        super.onResume()
        onNetworkStateChanged(requireContext().isNetworkAvailable())
    }

    /**
     * initView runs before observeState, so views are set up before the first render call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeState()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }
    //endregion

    //region network state
    open fun onNetworkStateChanged(isConnected: Boolean) {}
    //endregion

    //region utils
    abstract fun initView()

    fun showToast(message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    /**
     * Becomes false once state is saved, when a child fragment commit would throw
     * IllegalStateException.
     */
    val canCommitFragments: Boolean get() = !childFragmentManager.isStateSaved
    //endregion
}
