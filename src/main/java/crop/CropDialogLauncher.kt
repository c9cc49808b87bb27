/*
 * Opens the crop dialog only when the host is a HomeActivity whose camera permission requester
 * reports granted permissions. Otherwise it tells the listener that cropping is unavailable.
 */
package crop

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import logging.Logger
import pl.weldevo.notepad.features.home.HomeActivity

object CropDialogLauncher {

    fun requestCrop(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        listener: CropFragment.CropListener
    ) {
        // Any other activity type yields null here, which is treated the same as missing
        // permissions.
        val permissionRequester = (activity as? HomeActivity)?.cameraPermissionRequester

        if (permissionRequester == null || !permissionRequester.hasPermissions()) {
            Logger.log("no permisson")
            listener.onCropUnavailable()
            return
        }

        // The listener is not handed to the fragment: CropFragment looks up its own listener
        // through its parent fragment.
        showCropDialog(fragmentManager)

    }

    private fun showCropDialog(fragmentManager: FragmentManager) {
        CropFragment().show(
            fragmentManager,
            CropFragment::class.java.simpleName
        )
    }
}
