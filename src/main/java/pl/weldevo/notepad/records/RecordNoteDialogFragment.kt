/*
 * Shows two image buttons in a dialog. One opens the records list and the other opens the recorder
 * screen, each through a fixed navigation action.
 */
package pl.weldevo.notepad.records

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import common.android.extensions.navigate
import pl.weldevo.notepad.R
import pl.weldevo.notepad.base.BaseDialogFragment

class RecordNoteDialogFragment : BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_audio_note, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both handlers navigate first and then dismiss this dialog, so it never remains on screen
        // above the new destination.
        requireView().findViewById<ImageView>(R.id.fileButton).setOnClickListener {
            navigate(
                findNavController(),
                R.id.action_recordNoteDialogFragment_to_recordsListFragment
            )
            // The state-loss variant dismisses even after the fragment state has been saved.
            dismissAllowingStateLoss()
        }

        requireView().findViewById<ImageView>(R.id.recordButton).setOnClickListener {
            navigate(
                findNavController(),
                R.id.action_recordNoteDialogFragment_to_recorderFragment
            )
            dismissAllowingStateLoss()
        }
    }
}
