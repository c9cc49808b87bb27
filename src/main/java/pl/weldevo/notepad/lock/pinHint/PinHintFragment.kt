/*
 * Collects an optional question and answer for the PIN, copying each text field into the view
 * model as it changes. Checking and saving happen in the view model. The view model replies
 * through two events: a blank event shows an error toast, and a success event runs navigate.
 * During migration the PIN from the arguments goes both to PinNavigationManager and to the next
 * destination; otherwise the screen pops itself. Skip bypasses the view model check and navigates
 * directly.
 */
package pl.weldevo.notepad.lock.pinHint

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pl.weldevo.notepad.R
import pl.weldevo.notepad.databinding.FragmentPinHintBinding
import pl.weldevo.notepad.home.HomeActivity
import pl.weldevo.notepad.navigation.manager.PinNavigationManager
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.hideKeyboard
import pl.weldevo.notepad.utils.livedata.EventObserver

@AndroidEntryPoint
class PinHintFragment : Hilt_PinHintFragment() {

    @Inject
    lateinit var navigationManager: PinNavigationManager
    private val hintViewModel: PinHintViewModel by viewModels()
    private val args: PinHintFragmentArgs by navArgs()
    private var binding: FragmentPinHintBinding by autoCleared()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPinHintBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The keyboard is hidden first so that it does not stay open over the next screen.
     */
    private fun navigate() {
        j.a.a_2.a(args.isMigration.toString())
        requireActivity().hideKeyboard()
        // For example, when isMigration is true, the manager gets args.pin through navigateWithPin
        // and actionToDestination gets the same pin. When it is false, the pin is passed nowhere.
        if (args.isMigration) {
            navigationManager.navigateWithPin(args.pin)
            findNavController().navigate(PinHintFragmentDirections.actionToDestination(args.pin))
        } else
            findNavController().popBackStack()
    }


    private fun setObservers() {
        // Only a true value shows the toast, and false events are ignored, as they are for
        // successEvent below.
        hintViewModel.blankEvent.observe(viewLifecycleOwner, EventObserver { event ->
            if (event)
                Toast.makeText(
                    requireContext(),
                    getString(R.string.error_fill_1_character),
                    Toast.LENGTH_SHORT
                ).show()
        })

        hintViewModel.successEvent.observe(
            viewLifecycleOwner,
            EventObserver { event ->
                if (event) {
                    navigate()
                }
            })
    }

    private fun setupBindings(binding: FragmentPinHintBinding) {
        binding.backButton.setOnClickListener {
            // The safe call skips hiding the keyboard when getHomeActivity returns null, but the
            // pop still runs.
            getHomeActivity()?.hideKeyboard()
            findNavController().popBackStack()
        }
        binding.saveButton.setOnClickListener {
            hintViewModel.savePin()
        }
        binding.skipButton.setOnClickListener {
            // In reset mode, skip still calls migrate and passes null for both the question and
            // the answer instead of the typed text. Outside reset mode, skip only navigates.
            if (args.isReset) {
                hintViewModel.migrate(null, null)
            }
            navigate()
        }
        binding.answerEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Each edit replaces the view model field with the full current text, so savePin
                // works from the latest input without reading the views.
                hintViewModel.answer = editable.toString()
            }

            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        binding.questionEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                hintViewModel.question = editable.toString()
            }

            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Both setup calls need the binding and viewLifecycleOwner, which exist only after
     * onCreateView has run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBindings(binding)
        setObservers()
    }

    companion object
}
