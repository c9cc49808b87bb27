/*
 * Drives the screen where a user types a new PIN on an on-screen numpad, passing each key press to
 * AddPinViewModel and redrawing the entered digits in a horizontal list. The binding is inflated
 * in onCreateView, and the adapter, listeners and observers are wired in onViewCreated, all tied
 * to the view lifecycle. The back callback, the back arrow and the cancel button all lead to
 * onCancel. onCancel clears the pin settings and then pops the back stack to a screen chosen by
 * the itemId argument. A successful submit moves on to the confirm step instead.
 */
package pl.weldevo.notepad.lock.addPin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pl.weldevo.notepad.R
import pl.weldevo.notepad.databinding.FragmentAddPinBinding
import pl.weldevo.notepad.lock.navigation.PinNavigationManager
import pl.weldevo.notepad.lock.numpad.PinDigitsAdapter
import pl.weldevo.notepad.utils.event.EventObserver
import pl.weldevo.notepad.utils.extensions.autoCleared

@AndroidEntryPoint
class AddPinFragment : Hilt_AddPinFragment() {
    @Inject
    lateinit var pinNavigationManager: PinNavigationManager

    private val addPinViewModel by viewModels<AddPinViewModel>()
    /**
     * Assigned in onViewCreated, so it must not be read before the view exists.
     */
    private var pinDigitsAdapter by autoCleared<PinDigitsAdapter>()
    private val args by navArgs<AddPinFragmentArgs>()
    private var binding by autoCleared<FragmentAddPinBinding>()

    /**
     * Enabled from creation with true, and its handler runs the same onCancel path as the back and
     * cancel buttons.
     */
    override val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onCancel()
            }
        }

    private fun navigateToEnterPinFragment() {
        j.a.a_2.a(args.itemId.toString())
        // Passes the literal "Confirm Pin" and true as the two arguments of the confirm action.
        findNavController().navigate(AddPinFragmentDirections.actionToConfirm("Confirm Pin", true))
    }

    private fun onCancel() {
        // Clearing runs before the pop, so pin settings are reset whichever screen the user lands
        // on.
        addPinViewModel.clearPinSettings()
        popBackStack()
    }

    private fun popBackStack() {
        // With itemId -1 the code first tries to return to pinSettingsFragment. popBackStack
        // returns false when that destination is not on the stack, and then it falls back to
        // homeFragment. With itemId 42, it returns to add_edit_note_fragment.
        if (args.itemId == -1L) {
            if (!findNavController().popBackStack(R.id.pinSettingsFragment, false)) {
                findNavController().popBackStack(R.id.homeFragment, false)
            }
        } else {
            findNavController().popBackStack(R.id.add_edit_note_fragment, false)
        }
    }

    /**
     * Each digit button appends its digit as a one-character string, and the confirm button leaves
     * the length check to submitPin.
     */
    private fun setClickListeners(binding: FragmentAddPinBinding) {
        binding.buttonBack.setOnClickListener { onCancel() }
        binding.buttonDelete.setOnClickListener { addPinViewModel.deleteDigit() }
        binding.buttonZero.setOnClickListener { addPinViewModel.appendDigit("0") }
        binding.buttonOne.setOnClickListener { addPinViewModel.appendDigit("1") }
        binding.buttonTwo.setOnClickListener { addPinViewModel.appendDigit("2") }
        binding.buttonThree.setOnClickListener { addPinViewModel.appendDigit("3") }
        binding.buttonFour.setOnClickListener { addPinViewModel.appendDigit("4") }
        binding.buttonFive.setOnClickListener { addPinViewModel.appendDigit("5") }
        binding.buttonSix.setOnClickListener { addPinViewModel.appendDigit("6") }
        binding.buttonSeven.setOnClickListener { addPinViewModel.appendDigit("7") }
        binding.buttonEight.setOnClickListener { addPinViewModel.appendDigit("8") }
        binding.buttonNine.setOnClickListener { addPinViewModel.appendDigit("9") }
        binding.confirmButton.setOnClickListener { addPinViewModel.submitPin() }
        binding.cancelButton.setOnClickListener { onCancel() }
    }

    /**
     * Observing with viewLifecycleOwner stops updates once the view is destroyed, even if the
     * fragment itself lives on.
     */
    private fun setObservers() {
        addPinViewModel.digitsLive.observe(viewLifecycleOwner) { digits ->
            j.a.a_2.a(digits.toString())
            pinDigitsAdapter.setItems(digits)
        }
        addPinViewModel.pinLengthErrorEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                Toast.makeText(requireContext(), getString(R.string.error_pin_length), Toast.LENGTH_SHORT).show()
            }
        )
        addPinViewModel.navigateToConfirmEvent.observe(viewLifecycleOwner, EventObserver {
            navigateToEnterPinFragment()
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddPinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gets the same itemId that popBackStack uses to pick its return target.
        pinNavigationManager.initialize(args.itemId)
        setClickListeners(binding)
        // Created before setObservers, so it exists when the digits observer first delivers a
        // value.
        pinDigitsAdapter = PinDigitsAdapter()
        binding.pinDigitsRecyclerView.adapter = pinDigitsAdapter
        binding.pinDigitsRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Tells RecyclerView that adapter changes do not alter the list view's own size.
        binding.pinDigitsRecyclerView.setHasFixedSize(true)
        setObservers()
    }

    companion object
}
