/*
 * Sends every edit and button press to PinHintViewModel as a ScreenEvent and draws the State it
 * returns. Leaving is driven by state.navEvent. On each render, handleNavEvent first reports the
 * event with OnNavigationDone, so the view model resets navEvent to Idle; it then hides the
 * keyboard and navigates.
 */
package pl.weldevo.notepad.features.lock.pinHint.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ext.hideKeyboard
import app.ext.navigateIfCurrent
import app.ext.setEnabledWithAlpha
import app.navigation.NoteAction
import app.talrivio.PinNavigationManager
import app.ui.base.BaseFragment
import app.ui.binding.PinHintBinding
import app.ui2.ScreenEvent
import app.ui2.State
import javax.inject.Inject
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.lock.pinHint.viewModel.PinHintViewModel

/**
 * The PIN hint: a security question and its answer. While a PIN is being added, saving or skipping
 * goes on to the number pad; otherwise back to where the screen was opened from.
 */
class PinHintFragment : Hilt_PinHintFragment<PinHintBinding, State, ScreenEvent, PinHintViewModel>() {

    @Inject
    lateinit var pinNavigationManager: PinNavigationManager

    override val viewModel: PinHintViewModel by viewModels()

    /** The note to lock once the PIN is set, or -1. */
    private val itemId: Long get() = arguments?.getLong("id", -1L) ?: -1L

    /**
     * The system back and the back button send the same event, and the view model answers it with
     * NavigateBack.
     */
    override val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleEvent(ScreenEvent.OnBackPressed)
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PinHintBinding.inflate(inflater, container, false)

    override fun initView() = with(binding) {
        backBtn.setOnClickListener { handleEvent(ScreenEvent.OnBackPressed) }
        skip.setOnClickListener { handleEvent(ScreenEvent.OnDiscardPressed) }
        // Accept sends the texts as they are at the tap. The keyboard's Done instead sends
        // OnSavePressed, which saves the copies the view model kept from the last OnTextsChanged.
        confirmBtn.setOnClickListener {
            handleEvent(ScreenEvent.OnAcceptPressed(questionEt.text.toString(), answerEt.text.toString()))
        }
        // Each edit in either field sends both texts, so acceptEnabled always judges the pair. For
        // example, typing a question while the answer is blank leaves the confirm button disabled.
        questionEt.doAfterTextChanged { sendTexts() }
        answerEt.doAfterTextChanged { sendTexts() }
        // The listener returns true only for Done, which consumes it; any other action returns
        // false and keeps its default handling.
        answerEt.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) handleEvent(ScreenEvent.OnSavePressed) }
        }
    }

    private fun sendTexts() = with(binding) {
        handleEvent(ScreenEvent.OnTextsChanged(questionEt.text.toString(), answerEt.text.toString()))
    }

    override fun render(state: State) = with(binding) {
        confirmBtn.setEnabledWithAlpha(state.acceptEnabled)
        // The message exists only while showError is set, and it is put on a field only if that
        // field is blank now. With question "a" and answer " ", only answerLayout shows it.
        val error = if (state.showError) getString(R.string.error_fill_1_character) else null
        questionLayout.error = error?.takeIf { questionEt.text.isNullOrBlank() }
        answerLayout.error = error?.takeIf { answerEt.text.isNullOrBlank() }
        // Runs on every render, so an event that is not reset to Idle would be handled again.
        handleNavEvent(state.navEvent)
    }

    private fun handleNavEvent(event: NoteAction) {
        when (event) {
            is NoteAction.Navigate -> {
                // Reported before navigating so that navEvent becomes Idle and a later render does
                // not see this event a second time.
                handleEvent(ScreenEvent.OnNavigationDone(event))
                hideKeyboard(binding.root)
                // The note id is passed on so the number pad knows which note to lock. These
                // directions also set isAddingPin to true.
                findNavController().navigateIfCurrent(
                    PinHintFragmentDirections.actionToAddPin(itemId), R.id.add_pin_hint_fragment
                )
            }
            is NoteAction.NavigateBack -> {
                handleEvent(ScreenEvent.OnNavigationDone(event))
                hideKeyboard(binding.root)
                // Returns to the screen the hint was opened from.
                findNavController().popBackStack()
            }
            else -> Unit
        }
    }
}
