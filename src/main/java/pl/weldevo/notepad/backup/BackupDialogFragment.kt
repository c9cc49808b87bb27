/*
 * Shows a three-choice dialog for replace, duplicate or skip. Each button reports its choice to a
 * BackupViewModel and then closes the dialog. The view model is looked up in the host activity's
 * store, so the choice reaches whichever BackupViewModel the activity already holds, including the
 * one the preferences screen uses.
 */
package pl.weldevo.notepad.backup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import pl.weldevo.notepad.R
import pl.weldevo.notepad.ViewIds
import pl.weldevo.notepad.dialog.BaseDialogFragment

class BackupDialogFragment : BaseDialogFragment() {
    /**
     * The factory lambda only matters when the activity store holds no BackupViewModel yet;
     * otherwise the existing instance is returned.
     */
    private val viewModel: BackupViewModel by createViewModelLazy(BackupViewModel::class, ViewModelStoreProvider()) { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_fragment_backup_choose, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<AppCompatTextView>(ViewIds.textViewButtonReplace).setOnClickListener {
            // The view model is told first, so the choice is recorded before the dialog goes away.
            viewModel.onReplaceClicked()
            // dismissAllowingStateLoss closes the dialog even if the fragment's state has already
            // been saved, where a plain dismiss would throw.
            dismissAllowingStateLoss()
        }
        this.view!!.findViewById<AppCompatTextView>(ViewIds.textViewButtonDuplicate).setOnClickListener {
            viewModel.onDuplicateClicked()
            dismissAllowingStateLoss()
        }
        this.view!!.findViewById<AppCompatTextView>(ViewIds.textViewButtonSkip).setOnClickListener {
            viewModel.onSkipClicked()
            dismissAllowingStateLoss()
        }
    }

    // Shares the view model with the host activity.
    private inner class ViewModelStoreProvider : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            return requireActivity().viewModelStore
        }
    }
}
