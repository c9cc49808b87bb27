/*
 * Provides a bottom-sheet dialog base that inflates a view binding, renders its view model's state
 * and forwards events to it. onCreateView stores the binding first. onViewCreated then runs
 * initView, starts feeding stateFlow to renderState and installs the back-key handler, so
 * subclasses can use binding inside initView. Every onResume passes current network availability
 * to setOnline. Dismissal notifies a parent fragment that implements DismissCallback.
 */
package app.ui.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ext.isNetworkAvailable
import app.ui.base.UiEvent
import app.ui.base.UiState
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.weldevo.notepad.utils.extensions.autoCleared

abstract class BaseBottomSheetDialogFragment<VB : ViewBinding, STATE : UiState, EVENT : UiEvent, VM : BaseViewModel<STATE, EVENT>> :
    BottomSheetDialogFragment() {

    private var _binding: VB by autoCleared()

    val binding get() = _binding

    protected abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    protected abstract val viewModel: VM

    private fun observeState() {
        // Collection pauses below STARTED and ends with the view lifecycle scope, so renderState
        // only runs while the view is visible.
        viewModel.stateFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach(::renderState)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = getViewBinding(inflater, container)
        return binding.root
    }

    interface DismissCallback {
        fun onDismissed(fragment: BaseBottomSheetDialogFragment<*, *, *, *>)
    }

    override fun onDismiss(dialog: DialogInterface) {
        (parentFragment as? DismissCallback)?.onDismissed(this)
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        setOnline(requireContext().isNetworkAvailable())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeState()
        (requireDialog().setOnKeyListener(::handleBackKey))
    }

    abstract fun initView()

    abstract fun renderState(state: STATE)

    abstract fun setOnline(isOnline: Boolean)

    open fun dismissDialog() = dismissAllowingStateLoss()

    open fun sendEvent(event: EVENT) = viewModel.sendEvent(event)

    private fun handleBackKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only the release consumes the back key and goes through the overridable dismissDialog;
        // all other events return false for default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            dismissDialog()
            true
        } else {
            false
        }
    }

    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
