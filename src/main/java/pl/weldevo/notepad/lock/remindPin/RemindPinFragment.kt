/*
 * Asks the user the PIN hint question and reveals the PIN when the answer is correct. The typed
 * answer goes to checkAnswer on the view model. The fragment then reacts to three streams from it:
 * the question, a wrong-answer event and a code event. The code event carries the PIN into the
 * remind dialog, and that dialog's OK navigates back.
 */
package pl.weldevo.notepad.lock.remindPin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import pl.weldevo.notepad.databinding.FragmentRemindPinBinding
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.showRemindPinDialog
import pl.weldevo.notepad.utils.extensions.showWrongAnswer
import pl.weldevo.notepad.utils.event.EventObserver

@AndroidEntryPoint
class RemindPinFragment : Hilt_RemindPinFragment() {

    private var binding by autoCleared<FragmentRemindPinBinding>()

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes.
     */
    private val remindPinViewModel: RemindPinViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRemindPinBinding.inflate(inflater,container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the buttons get listeners, so any result of a click
        // already has an observer.
        setObservers()
        setupBindings(binding)
    }

    private fun setObservers() {
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. A
        // null question leaves the previous text in place.
        remindPinViewModel.question.observe(viewLifecycleOwner) { question ->
            question?.let { binding.questionText.text = question }
        }
        remindPinViewModel.wrongAnswerEvent.observe(viewLifecycleOwner, EventObserver {
            showWrongAnswer()
        })
        remindPinViewModel.codeEvent.observe(viewLifecycleOwner, EventObserver { pin ->
            homeActivity?.showRemindPinDialog(pin) {
                findNavController().navigateUp()
            }
        })
    }

    private fun setupBindings(viewBinding: FragmentRemindPinBinding) {
        viewBinding.checkButton.setOnClickListener {
            // The field binding is the same object as viewBinding here.
            remindPinViewModel.checkAnswer(binding.answerInput.text.toString())
        }
        viewBinding.backButton.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    companion object {

    }
}
