/*
 * One shared manager keeps the registered callbacks and shows a chooser dialog that forwards its
 * item clicks and its dismissal to them. The dialog reaches the callbacks through the manager it
 * is given as host. If registerFragment has not been called on that manager, every forwarded call
 * does nothing.
 */
package crop

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import pl.weldevo.notepad.R

/**
 * Shows the photo source chooser (camera or gallery) for the registered crop dialog and passes the
 * choice back to it; closing the chooser without a choice reports onDismiss.
 */
class DialogManager private constructor() {

    /**
     * Only one set of callbacks is kept, so a later registration replaces the earlier one.
     */
    private var callbacks: CropCallbacks? = null

    fun registerFragment(callbacks: CropCallbacks) {
        this.callbacks = callbacks
    }

    fun showDialog(host: DialogManager, fragmentManager: FragmentManager) {
        // The chooser gets host rather than this, so the callbacks come from whichever manager is
        // passed in.
        SourceDialog().also { it.manager = host }.show(fragmentManager, SourceDialog::class.java.simpleName)
    }

    class SourceDialog : DialogFragment() {
        var manager: DialogManager? = null
        /**
         * Set by any item click, so onDismiss can tell a choice apart from a plain close.
         */
        private var chosen = false

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setItems(arrayOf(getString(R.string.crop_source_camera), getString(R.string.crop_source_gallery))) { _, which ->
                    chosen = true
                    // Index 0 is the camera entry; any other index opens the gallery.
                    if (which == 0) manager?.callbacks?.openCamera() else manager?.callbacks?.openGallery()
                }
                .create()

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            // Dismissal follows an item click as well, so the chosen flag stops onDismiss from
            // being reported after a choice.
            if (!chosen) manager?.callbacks?.onDismiss()
        }
    }

    companion object {
        /**
         * Lazy, so the single manager is built on first use.
         */
        val instance: DialogManager by lazy { DialogManager() }
    }
}
