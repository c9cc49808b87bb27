/*
 * Sets up a first PIN for the lock, together with an email, in a dialog tied to one Item. Pressing
 * OK reads the PIN, its confirmation and the email, then asks the shared LockViewModel to validate
 * them. Depending on the result, the dialog either marks the matching field with an error, or
 * stores the PIN and email, turns the lock on in PIN mode and closes. newInstance hands the item
 * over twice: as the lateinit field and as its id in the arguments. After recreation only the id
 * remains, so onViewCreated loads the item through the view model, blocking until that finishes,
 * and closes the dialog if no item is found.
 */
package pl.weldevo.notepad.lock

import android.os.Bundle
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.activityViewModels
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import pl.weldevo.notepad.R
import pl.weldevo.notepad.ViewIds
import pl.weldevo.notepad.dialog.BaseDialogFragment
import pl.weldevo.notepad.item.Item
import pl.weldevo.notepad.model.LockType

class CreatePinDialogFragment : BaseDialogFragment() {

    /**
     * Activity-scoped, so the loaded item and the saved PIN and email live in the same
     * LockViewModel instance the hosting activity uses.
     */
    internal val viewModel by activityViewModels<LockViewModel> { viewModelFactory }

    /**
     * Set only by newInstance. A fragment that the framework recreates through its no-argument
     * constructor leaves this uninitialized, which is why onSaveInstanceState checks isInitialized
     * first.
     */
    lateinit var item: Item


    private fun onOkButtonClicked() = with(requireView()) {
        // Every click on OK hides the email info card, whatever the validation result turns out to
        // be.
        findViewById<CardView>(ViewIds.createPinEmailInfoPopupCV).visibility = View.GONE
        val newPin = findViewById<TextInputEditText>(ViewIds.createPinNewInput)
            .text.toString()
        val confirmText = findViewById<TextInputEditText>(ViewIds.createPinConfirmEdit)
            .text.toString()
        val email = findViewById<TextInputEditText>(ViewIds.createPinEnterEmailInput)
            .text.toString()

        // Results other than the four handled ones leave the dialog open with no visible change.
        when (viewModel.validatePinCreation(
            pin = newPin,
            confirmPin = confirmText,
            email = email
        )) {
            LockViewModel.PinCreateResult.Ok -> onPinValidationPassed(newPin, email)
            LockViewModel.PinCreateResult.PinTooShort -> onPinTooShort()
            LockViewModel.PinCreateResult.PinNotMatch -> onPinNotMatch()
            LockViewModel.PinCreateResult.WrongEmail -> onWrongEmail()
            else -> {
            }
        }
    }

    /**
     * Both PIN errors are shown on the confirmation layout; the email layout is not touched here
     * or in onPinTooShort.
     */
    private fun onPinNotMatch() = with(requireView()) {
        findViewById<TextInputLayout>(ViewIds.createPinConfirmLayout).apply {
            error = getString(R.string.entered_pin_doesnt_match)
            isErrorEnabled = true
        }
    }

    private fun onPinTooShort() = with(requireView()) {
        findViewById<TextInputLayout>(ViewIds.createPinConfirmLayout).apply {
            error = getString(R.string.pin_is_to_short)
            isErrorEnabled = true
        }
    }

    /**
     * The email is saved right after the PIN and before the lock is switched on. The dialog then
     * closes even if its state was already saved.
     */
    private fun onPinValidationPassed(pin: String, email: String) {
        viewModel.savePin(pin)
        viewModel.saveEmail(email)
        viewModel.setLockEnabled(true)
        viewModel.setLockMethod(LockType.LockMethod.Pin)
        dismissAllowingStateLoss()
    }

    private fun onWrongEmail() = with(requireView()) {
        // Clears a previous PIN error on the confirmation layout, so only the email error remains
        // visible.
        findViewById<TextInputLayout>(ViewIds.createPinConfirmLayout).isErrorEnabled = false
        findViewById<TextInputLayout>(ViewIds.createPinEnterEmailLayout).apply {
            isErrorEnabled = true
            error = getString(R.string.email_is_incorrect)
        }
    }

    private fun setCloseClickListener() = with(requireView()) {
        findViewById<MaterialButton>(ViewIds.createPinCancelBtn)
            .setOnClickListener {
                dismissAllowingStateLoss()
            }
    }

    private fun setOkClickListener() = with(requireView()) {
        findViewById<MaterialButton>(ViewIds.createPinSetBtn)
            .setOnClickListener {
                onOkButtonClicked()
            }
    }

    // region Dialog implementation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_fragment_create_new_pin, container, false)

    /**
     * The id is written only if `item` was set. Otherwise the key is missing, and restore falls
     * back to the id in the arguments, or -1.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (::item.isInitialized) {
            outState.putLong(BUNDLE_ITEM_ID, item.id)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation `item` is not restored, so the item is reloaded by the id saved in
        // onSaveInstanceState. If that id was never written, the id from the arguments is used,
        // or -1 if there is none.
        if (savedInstanceState != null) {
            // runBlocking holds the calling main thread until loadItem returns, so the currentItem
            // check below already reflects this load.
            runBlocking {
                // Example: a dialog opened for item 42 saved 42 before recreation, so 42 is read.
                // If nothing was saved, the 42 in the arguments is used instead. With neither, the
                // id is -1.
                val itemId = savedInstanceState.getLong(BUNDLE_ITEM_ID, arguments?.getLong(BUNDLE_ITEM_ID, -1) ?: -1)
                viewModel.loadItem(itemId)
            }
            // Returning here skips the listener setup, so a dialog with no loaded item is
            // dismissed before it ever becomes interactive.
            if (viewModel.currentItem() == null) {
                dismissAllowingStateLoss()
                return
            }
        }

        setOkClickListener()
        setCloseClickListener()

        // Tapping the info card itself also hides it.
        requireView().findViewById<CardView>(ViewIds.createPinEmailInfoPopupCV).setOnClickListener {
            requireView().findViewById<CardView>(ViewIds.createPinEmailInfoPopupCV).visibility = View.GONE
        }
        // Hide input
        requireView().findViewById<TextInputEditText>(ViewIds.createPinNewInput)
            .inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        // Both PIN fields get numeric password input plus a password transformation, so their
        // digits are masked. The email field keeps the settings from its layout.
        requireView().findViewById<TextInputEditText>(ViewIds.createPinConfirmEdit)
            .inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        requireView().findViewById<TextInputEditText>(ViewIds.createPinConfirmEdit)
            .transformationMethod = PasswordTransformationMethod.getInstance()
        requireView().findViewById<TextInputEditText>(ViewIds.createPinNewInput)
            .transformationMethod = PasswordTransformationMethod.getInstance()
    }

    // endregion

    companion object {
        /**
         * The same key is used in both the arguments and the saved-state bundle, which lets a
         * single getLong call in onViewCreated read either.
         */
        private const val BUNDLE_ITEM_ID = "itemID"
        /**
         * The item id also goes into the arguments, which the framework keeps across recreation,
         * unlike the item field.
         */
        fun newInstance(item: Item): CreatePinDialogFragment {
            val fragment = CreatePinDialogFragment()
            fragment.item = item
            fragment.arguments = Bundle().apply { putLong(BUNDLE_ITEM_ID, item.id) }
            return fragment
        }
    }
}
