/*
 * Checks a PIN change request and stores the new PIN through PreferencesDao. On creation, it loads
 * the stored PIN from the first preferences emission into currentPin, and raises an error if there
 * is none. submitPinChange runs the old-PIN and new-PIN checks independently. If both pass, it
 * saves the PIN and posts a one-shot Event; otherwise it posts a combined error list. The fragment
 * reads results only through the two LiveData fields.
 */
package pl.weldevo.notepad.lock.changePin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import pl.weldevo.notepad.base.ViewModelBase
import pl.weldevo.notepad.room.dao.PreferencesDao
import pl.weldevo.notepad.utils.event.Event

@HiltViewModel
class ChangePinViewModel @Inject constructor(
    private val preferencesDao: PreferencesDao
) : ViewModelBase() {

    /**
     * Only postValidation writes this, so a later successful change never clears the last posted
     * errors.
     */
    private val mutableValidationErrors = MutableLiveData<ValidationResult.Error>()
    val validationErrors: LiveData<ValidationResult.Error> = mutableValidationErrors

    /**
     * Each success is posted as a fresh Event wrapping Unit.
     */
    private val mutablePinChangedEvents = MutableLiveData<Event<Unit>>()
    val pinChangedEvents: LiveData<Event<Unit>> = mutablePinChangedEvents


    /**
     * Assigned asynchronously by the init coroutine and read by validateOldPin.
     */
    lateinit var  currentPin: String

    init {
        // Load the stored PIN so the entered old PIN can be checked against it
        viewModelScope.launch {
            // Takes only the first emitted preferences. A missing row or code makes error throw
            // IllegalStateException inside the coroutine.
            currentPin = preferencesDao.getPreferences().firstOrNull()?.pinCodePrefs?.code
                ?: error("pin is null ")
        }
    }

    fun submitPinChange(oldPin: String, newPin: String, confirmationPin: String) {
        val oldPinValidation = validateOldPin(oldPin)
        // Both checks run even when the first fails, so all problems show at once. For example,
        // old "12" with new "1234" and confirmation "1235" gives CurrentPinTooShortError and
        // PinMismatchError.
        val newPinValidation = validateNewPin(newPin, confirmationPin)
        if (oldPinValidation is ValidationResult.ValidationSuccess && newPinValidation is ValidationResult.ValidationSuccess) {
            startPinChange(newPin)
        } else {
            postValidation(oldPinValidation, newPinValidation)
        }
    }

    private fun validateOldPin(oldPin: String): ValidationResult {
        return when {
            // Length is checked before comparison, so short input reports too-short rather than
            // wrong.
            oldPin.length < 4 -> ValidationResult.Error(listOf(PinError.CurrentPinTooShortError))
            oldPin != currentPin -> ValidationResult.Error(listOf(PinError.CurrentPinWrongError))
            else -> ValidationResult.ValidationSuccess
        }
    }

    private fun validateNewPin(newPin: String, confirmationPin: String): ValidationResult {
        return when {
            // A short field wins over a mismatch: "123" with "1234" reports NewPinTooShortError.
            newPin.length < 4 || confirmationPin.length < 4 -> ValidationResult.Error(
                listOf(PinError.NewPinTooShortError)
            )
            newPin != confirmationPin -> ValidationResult.Error(listOf(PinError.PinMismatchError))
            else -> ValidationResult.ValidationSuccess
        }
    }

    private fun startPinChange(newPin: String) {
        viewModelScope.launch {
            preferencesDao.savePinCode(newPin)
            // The event is posted only after savePinCode returns, so the fragment leaves once the
            // save call has finished.
            mutablePinChangedEvents.value = Event(Unit)
        }
    }

    // Merges the errors of both validations when both failed
    private fun postValidation(oldPinValidation: ValidationResult, newPinValidation: ValidationResult) {
        mutableValidationErrors.value = when {
            oldPinValidation is ValidationResult.Error && newPinValidation is ValidationResult.Error -> ValidationResult.Error(
                oldPinValidation.errors + newPinValidation.errors
            )
            oldPinValidation is ValidationResult.Error -> oldPinValidation
            else -> newPinValidation as ValidationResult.Error
        }
    }

    sealed class ValidationResult {
        /**
         * Holds a list so a single result can carry errors for both fields.
         */
        data class Error(val errors: List<PinError>) : ValidationResult()
        object ValidationSuccess : ValidationResult()
    }

    sealed class PinError {
        object PinMismatchError : PinError()
        object NewPinTooShortError : PinError()
        object CurrentPinTooShortError : PinError()
        object CurrentPinWrongError : PinError()
    }

    companion object {
    }
}
