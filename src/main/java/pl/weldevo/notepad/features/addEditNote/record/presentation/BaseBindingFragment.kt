/*
 * initView runs first. The view model's state then reaches render only while the view lifecycle is
 * at least STARTED, and a key listener on the dialog routes back presses to onBackPressed.
 */
package pl.weldevo.notepad.features.addEditNote.record.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseViewModel
import app.ui.base.UiEvent
import app.ui.base.UiState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.weldevo.notepad.core.base.BaseDialogFragment

/**
 * Dialog base of the recorder: a view binding and a view model whose state is rendered while the
 * view is started. The back key goes to onBackPressed instead of closing the dialog.
 */
abstract class BaseBindingFragment<VB : ViewBinding, STATE : UiState, EVENT : UiEvent, VM : BaseViewModel<STATE, EVENT>> :
    BaseDialogFragment<VB>() {

    protected abstract val viewModel: VM

    abstract fun initView()

    abstract fun render(state: STATE)

    open fun showLoading(isLoading: Boolean) {}

    open fun onBackPressed() {}

    fun showMessage(message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Collection runs in viewLifecycleOwner's scope, so it ends when the view is destroyed. It
        // stops below STARTED and starts again each time the view returns to STARTED.
        viewModel.stateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { render(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
        // requireDialog throws if the fragment has no dialog, so subclasses must be shown as
        // dialogs.
        requireDialog().setOnKeyListener(::handleBackKey)
    }

    private fun handleBackKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Both the down and the up of the back key are consumed, so the dialog never closes on its
        // own. onBackPressed runs only on the up, once per press.
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event.action == KeyEvent.ACTION_UP) onBackPressed()
        return true
    }
}
