/*
 * Shows a fingerprint switch, saves its state through the view model on confirm, and leaves every
 * screen change to the shared PinNavigationManager. Clicks and the system back press only ask the
 * manager to navigate back. The back stack is popped later, in onNavEventChange, when the manager
 * emits an event that is observed for the life of the view.
 */
package pl.weldevo.notepad.lock.fingerprint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pl.weldevo.notepad.R
import pl.weldevo.notepad.databinding.FragmentUnlockByFingerPrintBinding
import pl.weldevo.notepad.navigation.manager.NavEvent
import pl.weldevo.notepad.navigation.manager.PinNavigationManager
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.livedata.EventObserver

@AndroidEntryPoint
class UnlockByFingerPrintFragment : Hilt_UnlockByFingerPrintFragment() {

    @Inject
    lateinit var navigationManager: PinNavigationManager
    private val fingerPrintViewModel: UnlockByFingerPrintViewModel by viewModels()
    private var binding: FragmentUnlockByFingerPrintBinding by autoCleared()

    override val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigationManager.navigateBack()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUnlockByFingerPrintBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun onNavEventChange(event: NavEvent) {
        when (event) {
            is NavEvent.UnlockSuccess -> {
                // popBackStack returns false when pinSettingsFragment is not on the back stack, so
                // the code then pops to homeFragment. Because inclusive is false, the target
                // screen stays and becomes visible.
                if (!findNavController().popBackStack(R.id.pinSettingsFragment, false))
                    findNavController().popBackStack(R.id.homeFragment, false)
            }
            is NavEvent.AddNoteRequested -> {
                // Returns to the note editor and keeps it on the stack.
                findNavController().popBackStack(R.id.add_edit_note_fragment, false)
            }
            else -> return
        }
    }


    private fun setObservers() {
        // Observing with viewLifecycleOwner needs the view to exist, which is why this is called
        // from onViewCreated and not earlier.
        navigationManager.navEvents.observe(viewLifecycleOwner, EventObserver { event ->
            onNavEventChange(event)
        })
    }

    private fun setupBindings(binding: FragmentUnlockByFingerPrintBinding) {
        binding.confirmButton.setOnClickListener {
            // The switch value is passed on before the back request, so the write starts before
            // any navigation event can arrive.
            fingerPrintViewModel.updateFingerPrint(binding.fingerprintSwitch.isChecked)
            navigationManager.navigateBack()
        }
        binding.toolbar.backButton.setOnClickListener {
            navigationManager.navigateBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers()
        setupBindings(binding)
    }

    companion object
}
