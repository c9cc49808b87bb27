/*
 * Shows the change-PIN form and sends its input to ChangePinViewModel. The confirm button sends
 * the texts of all three fields, and the cancel button, the back button and system back each send
 * Event.Back. On each render, the error labels are first reset and filled from the validation
 * result. The navigation action in state is then acted on. Any action other than Idle is
 * acknowledged with OnNavigationDone. NavigateBack closes the screen, and PinChanged shows a toast
 * before closing. Network changes are ignored.
 */
package pl.weldevo.notepad.features.lock.changePin.presentation

import app.navigation.NoteAction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.binding.FragmentChangePinBinding
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.lock.changePin.viewModel.ChangePinViewModel
import app.ui.base.BaseFragment
import app.ui.pin.PinState as ChangePinState
import app.ui.pin.Effect
import app.ui.pin.Event
import app.ui.pin.ValidationResult
import app.ext.hide
import app.ext.hideKeyboard
import app.ext.showCurrentPinError
import app.ext.showNewPinError
import logging.Logger

internal class ChangePinFragment :
    Hilt_ChangePinFragment<FragmentChangePinBinding, ChangePinState, Event, ChangePinViewModel>() {

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentChangePinBinding = FragmentChangePinBinding.inflate(inflater, container, false)

    /**
     * The callback is enabled from the start, so system back never pops the screen directly but
     * always goes through the view model's Back event.
     */
    override val backPressedCallback = object : OnBackPressedCallback(
        enabled = true
    ) {
        override fun handleOnBackPressed() {
            viewModel.sendEvent(Event.Back)
        }
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        // do nothing
    }

    override val viewModel: ChangePinViewModel by viewModels()

    /**
     * Both steps run on every state, and errors are drawn before any navigation happens.
     */
    override fun render(state: ChangePinState) = with(binding) {
        showValidationErrors(state.error)
        handleEffect(state.navEvent)
    }

    /**
     * Hides the keyboard from the confirm field before leaving the screen.
     */
    private fun navigateBackAfterSave() {
        hideKeyboard(binding.confirmPinEt)
        findNavController().navigateUp()
    }

    /**
     * This runs on every render, so both labels stay hidden whenever the result is Valid.
     */
    private fun showValidationErrors(validation: ValidationResult) {
        // The labels of the last try are hidden first, so only this try's errors show.
        binding.newPinError.hide()
        binding.currentPinError.hide()
        when (validation) {
            is ValidationResult.Invalid -> {
                // Each error picks a label. PinUpdated and Dismissed go to the new-PIN label, and
                // Loading and Finished go to the current-PIN label. If two errors hit the same
                // label, the later one's text replaces the earlier one's.
                validation.errors.forEach { error ->
                    Logger.debug(error.toString())
                    when (error) {
                        Effect.PinUpdated ->
                            getString(R.string.error_password_not_match)
                                .run(::showNewPinError)

                        Effect.Dismissed ->
                            getString(R.string.error_pin_too_short)
                                .run(::showNewPinError)

                        Effect.Loading ->
                            getString(R.string.error_current_pin_too_short)
                                .run(::showCurrentPinError)

                        Effect.Finished -> getString(R.string.error_current_pin_wrong)
                            .run(::showCurrentPinError)
                    }
                }
            }

            ValidationResult.Valid -> Unit
        }
    }

    /**
     * Uses requireContext, so this must only run while the fragment is attached. The toast is
     * queued first and then the screen closes.
     */
    private fun showPasswordChanged() {
        Toast.makeText(
            requireContext(),
            getString(R.string.password_changed_info),
            Toast.LENGTH_SHORT
        ).show()
        navigateBackAfterSave()
    }

    /**
     * Idle is never acknowledged. Every other action is reported back, including actions the when
     * below ignores, and this happens each time a rendered state carries it.
     */
    private fun handleEffect(effect: NoteAction) {
        if (effect != NoteAction.Idle) {
            viewModel.sendEvent(Event.OnNavigationDone(effect))
        }
        when (effect) {
            is NoteAction.NavigateBack -> navigateBackAfterSave()
            is NoteAction.PinChanged -> showPasswordChanged()
            else -> {}
        }
    }

    /**
     * Sets the new-PIN label's text and shows it. The next render hides it again before drawing
     * errors.
     */
    private fun showNewPinError(message: String) {
        binding.newPinError.let {
            it.text = message
            it.visibility = View.VISIBLE
            showNewPinError()
        }
    }

    /**
     * Sets the current-PIN label's text and shows it. Like the new-PIN label, it is hidden at the
     * start of the next render.
     */
    private fun showCurrentPinError(message: String) {
        binding.currentPinError.let {
            it.text = message
            it.visibility = View.VISIBLE
            showCurrentPinError()
        }
    }

    override fun initView() = with(binding) {
        // The cancel and back buttons send the same Back event as system back.
        listOf(cancel, backBtn).forEach { view ->
            view.setOnClickListener { viewModel.sendEvent(Event.Back) }
        }
        // Sends the raw field texts with no trimming or checks, and the view model's
        // ValidationResult reports any problems back through render.
        confirmBtn.setOnClickListener {
            viewModel.sendEvent(
                Event.ConfirmPressed(
                    currentPin = oldPinEt.text.toString(),
                    newPin = newPinEt.text.toString(),
                    confirmPin = confirmPinEt.text.toString()
                )
            )
        }
    }
}
