/*
 * Implements the editor's permission hooks by delegating to requester objects held on
 * homeActivity. Each request goes through PermissionHelper with a rationale string and a follow-up
 * lambda. If homeActivity or the relevant requester is null, a request does nothing and the
 * matching check returns false.
 */
package pl.weldevo.notepad.features.addEditNote.editor.presentation

import android.content.Context
import app.peltebex.PermissionHelper
import editor.EditorAction
import pl.weldevo.notepad.R

abstract class PermissionRequestFragment : BaseNoteEditorFragment() {

    /**
     * The comparison with true turns a missing activity or requester into false.
     */
    override fun hasRecordPermission(): Boolean = homeActivity?.storagePermissionRequester?.hasPermissions() == true

    override fun requestRecordPermission() {
        homeActivity?.let { activity ->
            activity.storagePermissionRequester?.let { requester ->
                PermissionHelper.requestPermissions(
                    requireContext(),
                    requester,
                    R.string.app_needs_audio_permissions_to_use_this_feature
                ) {
                    // The follow-up lambda handed to PermissionHelper dispatches
                    // EditorAction.Unlock to the view model.
                    viewModel.onAction(EditorAction.Unlock)
                }
            }
        }
    }

    /**
     * The check goes through the notification requester, and the same null handling applies.
     */
    override fun hasCalendarPermission(context: Context) = homeActivity?.notificationPermissionRequester?.hasPermissions() == true

    override fun requestCalendarPermission() {
        homeActivity?.let { activity ->
            activity.notificationPermissionRequester?.let { requester ->
                PermissionHelper.requestPermissions(
                    requireContext(),
                    requester,
                    R.string.app_needs_notification_permission_to_access_this_feauture
                ) {
                    // This is the follow-up handed to PermissionHelper, and it opens the reminder
                    // picker.
                    showReminderPicker()
                }
            }
        }
    }

    /**
     * When cropping is unavailable, camera permission is requested, and the follow-up lambda shows
     * the crop controls.
     */
    override fun onCropUnavailable() {
        homeActivity?.let { activity ->
            activity.cameraPermissionRequester?.let { requester ->
                PermissionHelper.requestPermissions(
                    requireContext(),
                    requester,
                    R.string.app_needs_camera_permission_to_access_this_feauture
                ) {
                    showCropControls()

                }
            }
        }
    }

}
