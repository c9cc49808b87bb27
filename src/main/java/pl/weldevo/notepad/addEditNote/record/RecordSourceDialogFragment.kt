/*
 * Shows a dialog with two choices, the built-in recorder or records already on the device, and
 * returns the choice through callbacks given at creation. Each button runs its callback if one was
 * set, then dismisses the dialog. onResume stretches the dialog window to full width.
 */
package pl.weldevo.notepad.addEditNote.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pl.weldevo.notepad.base.BaseDialogFragment
import pl.weldevo.notepad.databinding.DialogRecorderOrPickRecordBinding
import pl.weldevo.notepad.utils.extensions.autoCleared

class RecordSourceDialogFragment : BaseDialogFragment() {

    private var binding by autoCleared<DialogRecorderOrPickRecordBinding>()
    /**
     * Set only through newInstance; an instance built any other way only dismisses on a click
     * because these are still uninitialized.
     */
    lateinit var onRecorderClick: () -> Unit
    lateinit var onDeviceRecordsClick: () -> Unit

    companion object {
        /**
         * The callbacks are kept as plain fields rather than in the arguments bundle, so a
         * fragment the system rebuilds on recreation has neither of them set.
         */
        fun newInstance(onRecorderClick: () -> Unit, onDeviceRecordsClick: () -> Unit) =
            RecordSourceDialogFragment().apply {
                this.onRecorderClick = onRecorderClick
                this.onDeviceRecordsClick = onDeviceRecordsClick
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogRecorderOrPickRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        // This runs in onResume because the dialog window exists by then, and the wrap-content
        // height keeps the dialog only as tall as its content.
        dialog?.window?.setLayout(width, height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.deviceRecordsButton.setOnClickListener {
            // The isInitialized check avoids an UninitializedPropertyAccessException. Dismissing
            // with state loss allowed lets a click close the dialog even after state was saved.
            if (::onDeviceRecordsClick.isInitialized) onDeviceRecordsClick.invoke()
            dismissAllowingStateLoss()
        }
        binding.recorderButton.setOnClickListener {
            if (::onRecorderClick.isInitialized) onRecorderClick.invoke()
            dismissAllowingStateLoss()
        }
    }
}
