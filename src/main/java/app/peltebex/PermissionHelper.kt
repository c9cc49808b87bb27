/*
 * Picks which runtime permissions to ask for on the running Android version and runs one request
 * flow for them. The three list builders choose their arrays by checking Build.VERSION.SDK_INT.
 * requestPermissions takes a requester the caller has already built, connects its granted, denied
 * and permanently denied outcomes to onGranted or to the shared dialogs, and then starts the
 * request.
 */
package app.peltebex

import android.Manifest.permission.CAMERA
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_AUDIO
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.os.Build
import com.telriro.permissions.MultiplePermissionsRequester
import pl.weldevo.notepad.R
import app.permissions.PermissionHelper as PermissionDialogs

object PermissionHelper {

    /**
     * From API 33 up only CAMERA is asked for. Below that WRITE_EXTERNAL_STORAGE is added, so a
     * device on API 32 gets two entries.
     */
    @JvmStatic
    fun cameraPermissions(): Array<String> = if (Build.VERSION.SDK_INT >= 33) {
        arrayOf(
            CAMERA,
        )
    } else {
        arrayOf(
            CAMERA,
            WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Returns an empty array below API 33, so older devices get no notification permission to
     * request.
     */
    @JvmStatic
    fun notificationPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(POST_NOTIFICATIONS)
        } else {
            arrayOf()
        }

    /**
     * Branches are checked newest first, so API 33 and up match TIRAMISU before the R test is
     * reached. API 30 to 32 get RECORD_AUDIO with READ_EXTERNAL_STORAGE, and anything older also
     * gets WRITE_EXTERNAL_STORAGE, three entries in all.
     */
    @JvmStatic
    fun audioPermissions(): Array<String> = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
            arrayOf(
                RECORD_AUDIO,
                READ_MEDIA_AUDIO,
            )
        }

        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            arrayOf(
                RECORD_AUDIO,
                READ_EXTERNAL_STORAGE,
            )
        }

        else -> {
            arrayOf(
                RECORD_AUDIO,
                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE
            )
        }
    }

    // Runs onGranted once granted, shows the rationale on denial and a settings dialog on permanent denial.
    @JvmStatic
    fun requestPermissions(
        context: Context,
        permissionsRequester: MultiplePermissionsRequester,
        rationaleResId: Int,
        onGranted: () -> Unit
    ) {
        // All three handlers are registered on the requester before request() is called, so each
        // outcome has a handler when the request starts. On permanent denial the settings dialog
        // appears only when the third flag is true; otherwise nothing is shown.
        permissionsRequester.onGranted { onGranted() }
            .onDenied { _, _ ->
                PermissionDialogs.showPermissionDialog(
                    context,
                    permissionsRequester,
                    context.getString(R.string.permissions_required),
                    context.getString(rationaleResId),
                    context.getString(R.string.ok)
                )
            }
            .onPermanentlyDenied { _, _, isMissingPermanentlyDeniedPermission ->
                if (isMissingPermanentlyDeniedPermission) {
                    PermissionDialogs.showSettingsDialog(
                        context,
                        context.getString(R.string.permissions_required),
                        context.getString(R.string.please_go_to_settings_and_grant_the_necessary_permissions),
                        context.getString(R.string.settings),
                        context.getString(R.string.cancel)
                    )
                }
            }
            .request()
    }
}
