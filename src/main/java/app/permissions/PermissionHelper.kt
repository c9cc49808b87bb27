/*
 * Gathers permission helpers on one companion object: a grant check that treats
 * WRITE_EXTERNAL_STORAGE as granted where it no longer applies, a test of whether any permission
 * needs a rationale, and two dialogs. The settings dialog's positive button launches
 * SettingsLauncher and its negative button dismisses. The permission dialog's single button calls
 * the requester's request() and then dismisses.
 */
package app.permissions

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.telriro.permissions.BasePermissionRequester
import logging.Logger
import settings.SettingsLauncher

/**
 * The private constructor leaves the companion's instance as the only object, and every helper
 * lives on the companion, so callers need no instance.
 */
class PermissionHelper private constructor() {
    companion object {
        /**
         * JvmField exposes the single instance to Java callers as a plain static field.
         */
        @JvmField
        val instance = PermissionHelper()

        @JvmStatic
        fun isPermissionGranted(context: Context, permission: String): Boolean {
            if (permission == "android.permission.WRITE_EXTERNAL_STORAGE") { // write ext storage permission is not requested above android 10
                // Example: on SDK 31 the else branch logs and returns true without asking the
                // system, while on SDK 28 and below the check falls through to
                // checkSelfPermission.
                if (Build.VERSION.SDK_INT <= 29) {
                    if (Build.VERSION.SDK_INT == 29) { // on v29 it only matters in legacy storage mode
                        // With scoped storage on SDK 29 the result is true; legacy mode falls
                        // through to the system check below.
                        if (!Environment.isExternalStorageLegacy()) {
                            return true
                        }
                    }
                } else {
                    Logger.log("Do not request WRITE_EXTERNAL_STORAGE on Android " + Build.VERSION.SDK_INT)
                    return true
                }
            }
            // All other permissions, and the storage cases that fall through, are decided by the
            // system's grant state.
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun shouldShowRationale(activity: Activity, permissions: Array<String>): Boolean {
            // Returns true at the first permission that needs a rationale; an empty array returns
            // false.
            var isNecessary = false
            for (permission in permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    isNecessary = true
                    break
                }
            }
            return isNecessary
        }

        @JvmStatic
        fun showSettingsDialog(
            context: Context,
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String
        ) {
            // Builds and shows the dialog at once; the positive button hands off to
            // openAppSettings and the negative one only dismisses.
            AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(
                    positiveButtonText
                ) { dialog: DialogInterface, which: Int ->
                    openAppSettings(
                        context,
                        dialog,
                        which
                    )
                }
                .setNegativeButton(
                    negativeButtonText
                ) { dialog: DialogInterface, which: Int ->
                    dismissDialog(
                        dialog,
                        which
                    )
                }
                .show()
        }

        private fun openAppSettings(context: Context, dialog: DialogInterface, which: Int) {
            SettingsLauncher.launch(context)
        }

        private fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        /** Show permission request dialog  */
        @JvmStatic
        fun showPermissionDialog(
            context: Context,
            permissionRequester: BasePermissionRequester,
            title: String,
            message: String,
            positiveButtonText: String
        ) {
            // Only a positive button is set, so the dialog has no negative button.
            AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(
                    positiveButtonText
                ) { dialog: DialogInterface, which: Int ->
                    onPermissionDialogConfirmed(
                        permissionRequester,
                        dialog,
                        which
                    )
                }
                .show()
        }

        /** Hands over to the permission requester and closes the dialog  */
        private fun onPermissionDialogConfirmed(
            permissionRequester: BasePermissionRequester,
            dialog: DialogInterface,
            which: Int
        ) {
            // The request runs before the dismiss, so if request() throws, the dialog is left
            // open.
            permissionRequester.request()
            dialog.dismiss()
        }
    }
}
