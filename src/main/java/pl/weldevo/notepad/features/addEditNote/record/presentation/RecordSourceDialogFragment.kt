/*
 * Shows a small dialog with two buttons and passes the user's choice to callbacks that the caller
 * supplies. create() builds the fragment and stores both lambdas. onViewCreated then wires each
 * button to run its lambda, if one is set, and dismiss the dialog. The injected keyboardHelper is
 * started in onResume and stopped in onPause, so it runs only while the dialog is resumed.
 */
package pl.weldevo.notepad.features.addEditNote.record.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.ui.binding.RecorderOrPickDialogBinding
import counter.Counter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RecordSourceDialogFragment : Hilt_RecordSourceDialogFragment<RecorderOrPickDialogBinding>() {

    @Inject
    lateinit var keyboardHelper: Counter

    /**
     * Both callbacks are lateinit and only create() assigns them, so an instance not built
     * through create() (e.g. recreated by the system) only dismisses itself on click.
     */
    lateinit var onRecorderClick: () -> Unit
    lateinit var onDeviceRecordsClick: () -> Unit

    companion object {
        fun create(
            onRecorderClick: () -> Unit,
            onDeviceRecordsClick: () -> Unit
        ): RecordSourceDialogFragment {
            return RecordSourceDialogFragment().apply {
                this.onRecorderClick = onRecorderClick
                this.onDeviceRecordsClick = onDeviceRecordsClick
            }
        }
    }

    override fun onPause() {
        super.onPause()
        keyboardHelper.stop()
    }

    override fun onResume() {
        super.onResume()
        keyboardHelper.start()

        // The dialog's window is resized on every resume, so the dialog wraps its content instead
        // of keeping the default dialog width; if there is no dialog yet, this step is skipped.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RecorderOrPickDialogBinding =
        RecorderOrPickDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.selectFromDeviceBtn.setOnClickListener {
            if (::onDeviceRecordsClick.isInitialized) onDeviceRecordsClick()
            // dismissAllowingStateLoss still closes the dialog when the click comes after the
            // host's state has been saved, where a plain dismiss would throw.
            dismissAllowingStateLoss()
        }

        binding.recorderButton.setOnClickListener {
            if (::onRecorderClick.isInitialized) onRecorderClick()
            dismissAllowingStateLoss()
        }
    }
}
