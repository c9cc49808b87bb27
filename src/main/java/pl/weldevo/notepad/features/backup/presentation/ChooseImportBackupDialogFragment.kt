package pl.weldevo.notepad.features.backup.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.ui.binding.BackupChooseDialogBinding
import pl.weldevo.notepad.core.base.BaseDialogFragment

/**
 * Asks how to import a backup whose notes clash with stored ones: skip the clashing notes (local
 * action), replace them (drive action) or add them as copies (file action). Each choice runs its
 * callback and closes the dialog; callbacks are plain fields, so a recreated dialog only closes.
 */
class ChooseImportBackupDialogFragment : BaseDialogFragment<BackupChooseDialogBinding>() {

    private var localAction: (() -> Unit)? = null
    private var driveAction: (() -> Unit)? = null
    private var fileAction: (() -> Unit)? = null

    companion object {
        fun newInstance(
            localAction: () -> Unit,
            driveAction: () -> Unit,
            fileAction: () -> Unit,
        ) = ChooseImportBackupDialogFragment().apply {
            this.localAction = localAction
            this.driveAction = driveAction
            this.fileAction = fileAction
        }
    }

    fun show(manager: FragmentManager) = show(manager, "ChooseImportBackupDialogFragment")

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        BackupChooseDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.skipButton.setOnClickListener { choose(localAction) }
        binding.replaceButton.setOnClickListener { choose(driveAction) }
        binding.duplicateButton.setOnClickListener { choose(fileAction) }
    }

    private fun choose(action: (() -> Unit)?) {
        action?.invoke()
        dismissAllowingStateLoss()
    }
}
