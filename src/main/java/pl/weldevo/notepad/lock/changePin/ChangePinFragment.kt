/*
 * Collects the old, new and confirmation PIN from the form, passes them to ChangePinViewModel when
 * Done is tapped, and shows what comes back. Validation failures arrive on validationErrors. Each
 * PinError in the list goes to either the old-PIN or the new-PIN error label. A successful save
 * arrives on a separate pinChangedEvents stream, which shows a toast and leaves the screen. The
 * binding is assigned in onCreateView before onViewCreated reads it, and the observers are tied to
 * the view lifecycle.
 */
package pl.weldevo.notepad.lock.changePin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import pl.weldevo.notepad.R
import pl.weldevo.notepad.databinding.FragmentChangePinBinding
import pl.weldevo.notepad.home.HomeActivity
import pl.weldevo.notepad.lock.changePin.ChangePinViewModel.PinError
import pl.weldevo.notepad.lock.changePin.ChangePinViewModel.ValidationResult
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.focusNewPin
import pl.weldevo.notepad.utils.extensions.focusOldPin
import pl.weldevo.notepad.utils.extensions.hideKeyboard
import pl.weldevo.notepad.utils.event.EventObserver
import timber.log.Timber

@AndroidEntryPoint
class ChangePinFragment : Hilt_ChangePinFragment() {

    private val changePinViewModel: ChangePinViewModel by viewModels()

    private var binding: FragmentChangePinBinding by autoCleared()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?

    ) = FragmentChangePinBinding.inflate(inflater, container, false).apply {
        // Keeps the inflated binding so the listeners and error handlers work on the same views;
        // it must be set here because onViewCreated reads it right after.
        binding = this
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBindings(binding)
        // Observers use viewLifecycleOwner, so they stop delivering once the view is destroyed
        // even though the view model lives on.
        setObservers()
    }

    /**
     * Used after a successful change and on container taps; the keyboard is hidden through the
     * host activity only when getHomeActivity returns one.
     */
    private fun navigateUp() {
        getHomeActivity()?.hideKeyboard()
        findNavController().navigateUp()
    }


    private fun setupBindings(binding: FragmentChangePinBinding) = with(binding) {
        setClickListeners(binding)
    }

    private fun onErrorState(error: ValidationResult.Error) {
        // Both labels are hidden first so only the latest result is visible. For example, if the
        // old PIN is now correct but the new PINs still differ, only the new-PIN label stays
        // shown.
        binding.textviewOldPasswordError.visibility = View.GONE
        binding.textviewNewPasswordError.visibility = View.GONE
        // The view model yields at most one error per field, so each label receives at most one
        // message per submit.
        error.errors.forEach { pinError ->
            Timber.d(pinError.toString())
            setPinError(pinError)
        }
    }

    private fun setClickListeners(binding: FragmentChangePinBinding) = with(binding) {
        buttonBack.setOnClickListener {
            findNavController().navigateUp()
        }
        // Sends the raw field text; every length and match check happens in the view model.
        buttonDone.setOnClickListener {
            changePinViewModel.submitPinChange(
                oldPin = passwordOld.text.toString(),
                newPin = passwordNew.text.toString(),
                confirmationPin = passwordConfirm.text.toString()
            )
        }

        // A tap on the container leaves the screen the same way a successful change does,
        // including hiding the keyboard.
        linearlayoutContainer.setOnClickListener {
            navigateUp()
        }
    }

    private fun setObservers() {
        changePinViewModel.validationErrors.observe(viewLifecycleOwner) { state ->
            if (state != null) onErrorState(state)
        }
        // Success comes on its own stream, so the error labels are left as they are when the
        // screen closes.
        changePinViewModel.pinChangedEvents.observe(viewLifecycleOwner, EventObserver {
            onPinChanged()
        })
    }

    private fun onPinChanged() {
        Toast.makeText(
            requireContext(), getString(R.string.password_changed_info), Toast.LENGTH_SHORT
        ).show()
        navigateUp()
    }

    private fun setPinError(pinErrorState: PinError) {
        // Both current-PIN errors go to the old-PIN label, while mismatch and too-short go to the
        // new-PIN label.
        when (pinErrorState) {
            is PinError.CurrentPinTooShortError -> setOldPinError(
                binding, getString(R.string.error_current_pin_too_short)
            )
            is PinError.CurrentPinWrongError -> setOldPinError(
                binding, getString(R.string.error_current_pin_wrong)
            )
            is PinError.PinMismatchError -> setNewPinError(
                binding, getString(R.string.error_password_not_match)
            )
            is PinError.NewPinTooShortError -> setNewPinError(
                binding, getString(R.string.error_pin_too_short)
            )
        }
    }

    /**
     * The text is set before the label is made visible, then focusOldPin is called for the field
     * that failed.
     */
    private fun setOldPinError(binding: FragmentChangePinBinding, errorText: String) {
        binding.textviewOldPasswordError.text = errorText
        binding.textviewOldPasswordError.visibility = View.VISIBLE
        focusOldPin()
    }

    /**
     * Same steps as setOldPinError, but for the new-PIN label, followed by focusNewPin.
     */
    private fun setNewPinError(binding: FragmentChangePinBinding, errorText: String) {
        binding.textviewNewPasswordError.text = errorText
        binding.textviewNewPasswordError.visibility = View.VISIBLE
        focusNewPin()
    }

    companion object {
    }
}
