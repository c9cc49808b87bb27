/*
 * Shows the stored question from SecurityQuestionState and sends the typed answer to
 * RemindPinViewModel on confirm. render acts on navEvent in two ways. RevealPinCode opens the PIN
 * dialog through HomeActivity, and ShowToast shows a message. Each event is reported first with
 * OnNavigationDone, so the view model sets navEvent back to Idle.
 */
package pl.weldevo.notepad.features.lock.remindPin.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ext.showRemindPinDialog
import app.navigation.NoteAction
import app.ui.base.BaseFragment
import app.ui.binding.FragmentRemindPinBinding
import pl.weldevo.notepad.features.home.HomeActivity
import pl.weldevo.notepad.features.lock.remindPin.viewModel.RemindPinViewModel
import securityquestion.ui.SecurityQuestionAction
import securityquestion.ui.SecurityQuestionState

/**
 * Asks the stored hint question; the right answer shows the PIN, and closing that dialog leaves
 * this screen.
 */
class RemindPinFragment :
    Hilt_RemindPinFragment<FragmentRemindPinBinding, SecurityQuestionState, SecurityQuestionAction, RemindPinViewModel>() {

    override val viewModel: RemindPinViewModel by viewModels()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentRemindPinBinding.inflate(inflater, container, false)

    override fun initView() = with(binding) {
        // Back leaves straight away, without an event to the view model.
        backBtn.setOnClickListener { findNavController().navigateUp() }
        confirmBtn.setOnClickListener {
            handleEvent(SecurityQuestionAction.OnAcceptPressed(answerEt.text.toString()))
        }
    }

    override fun render(state: SecurityQuestionState) {
        binding.questionTv.text = state.question
        when (val event = state.navEvent) {
            is NoteAction.RevealPinCode -> {
                handleEvent(SecurityQuestionAction.OnNavigationDone(event))
                (activity as? HomeActivity)?.showRemindPinDialog(event.pin) {
                    // Runs only when showRemindPinDialog calls this lambda.
                    findNavController().navigateUp()
                }
            }
            is NoteAction.ShowToast -> {
                handleEvent(SecurityQuestionAction.OnNavigationDone(event))
                // event.resStringId is a string resource id, so the toast text is looked up from
                // resources.
                Toast.makeText(requireContext(), event.resStringId, Toast.LENGTH_SHORT).show()
            }
            else -> Unit
        }
    }
}
