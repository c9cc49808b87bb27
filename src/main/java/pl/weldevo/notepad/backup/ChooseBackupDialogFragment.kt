/*
 * Shows a dialog with replace, duplicate and skip buttons and reports the user's pick to the
 * caller through callbacks. The caller builds it with newInstance, which stores one lambda per
 * button. Once the view exists, onViewCreated calls setupBinding, which wires each button to run
 * its lambda and then close the dialog.
 */
package pl.weldevo.notepad.backup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pl.weldevo.notepad.base.BaseDialogFragment
import pl.weldevo.notepad.databinding.DialogFragmentBackupChooseBinding
import pl.weldevo.notepad.utils.extensions.autoCleared

class ChooseBackupDialogFragment : BaseDialogFragment() {

    /**
     * autoCleared ties the binding to the view lifecycle. It is assigned in onCreateView and must
     * not be read before that.
     */
    private var binding: DialogFragmentBackupChooseBinding by autoCleared()
    /**
     * The callbacks are plain fields set only by newInstance and are not kept in the arguments
     * Bundle. When one is null, its button only dismisses the dialog.
     */
    private var onSkip: (() -> Unit)? = null
    private var onDuplicate: (() -> Unit)? = null
    private var onReplace: (() -> Unit)? = null

    companion object {
        fun newInstance(
            onSkipClick: () -> Unit,
            onReplaceClick: () -> Unit,
            onDuplicateClick: () -> Unit
        ): ChooseBackupDialogFragment {
            val dialogFragment = ChooseBackupDialogFragment()
            dialogFragment.onSkip = onSkipClick
            // Assignments match by name, not by parameter order, so onDuplicateClick goes to
            // onDuplicate even though it is the third parameter.
            dialogFragment.onDuplicate = onDuplicateClick
            dialogFragment.onReplace = onReplaceClick
            return dialogFragment
        }
    }

    private fun setupBinding(binding: DialogFragmentBackupChooseBinding) {
        binding.root.clipToOutline = true
        binding.replaceButton.setOnClickListener {
            onReplace?.invoke()
            // dismissAllowingStateLoss still dismisses after the host has saved its state, where
            // plain dismiss would throw.
            dismissAllowingStateLoss()
        }
        binding.duplicateButton.setOnClickListener {
            onDuplicate?.invoke()
            dismissAllowingStateLoss()
        }
        binding.skipButton.setOnClickListener {
            onSkip?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment adds the returned root to the container
        // itself.
        binding = DialogFragmentBackupChooseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBinding(binding)
    }
}
