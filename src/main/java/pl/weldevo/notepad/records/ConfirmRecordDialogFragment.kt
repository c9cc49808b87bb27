/*
 * Asks whether to keep a recording, using the activity-scoped RecorderViewModel that
 * RecorderFragment also holds, so both act on the same recording state. Skip discards the
 * recording with reset and then, depending on the fromRecorder argument, either opens item
 * creation or leaves through the nav controller. The positive button saves the recording under the
 * itemId argument.
 */
package pl.weldevo.notepad.records

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import common.android.extensions.navigate
import pl.weldevo.notepad.R
import pl.weldevo.notepad.base.BaseDialogFragment

class ConfirmRecordDialogFragment : BaseDialogFragment() {

    private val args: ConfirmRecordDialogFragmentArgs by navArgs()
    /**
     * Scoped to the activity rather than this dialog, so reset and saveRecording reach the same
     * instance whose streams RecorderFragment observes.
     */
    private val recorderViewModel: RecorderViewModel by activityViewModels {
        viewModelFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_confirm_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatTextView>(R.id.textViewButtonSkip).setOnClickListener {
            recorderViewModel.reset()
            when {
                // Passes false, 0 and the item id to create-item, the same values RecorderFragment
                // uses for this action.
                args.fromRecorder -> navigate(
                    findNavController(),
                    ConfirmRecordDialogFragmentDirections.actionToCreateItem(false, 0, args.itemId)
                )
                else -> {
                    findNavController().d()
                    // The state-loss variant still dismisses when the fragment state has already
                    // been saved.
                    dismissAllowingStateLoss()
                }
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.textViewButtonPositive).setOnClickListener {
            recorderViewModel.saveRecording(args.itemId)
            dismissAllowingStateLoss()
        }
    }
}
