/*
 * Registering the result launcher when the requester is built lets request() either report a grant
 * at once, when every permission is held, or ask the system; the answer then goes to one of three
 * callbacks, each empty until its setter replaces it: granted, denied when some refused permission
 * may still show a rationale, or else permanently denied.
 */
package com.telriro.permissions

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager

/**
 * Stand-in for the vendor SDK's permission requesters: a plain runtime-permission request through
 * the activity result API. Construct it before the activity starts.
 */
abstract class BasePermissionRequester {
    abstract fun request()
}

class MultiplePermissionsRequester(
    private val activity: AppCompatActivity,
    private val permissions: Array<String>
) : BasePermissionRequester() {
    private var onGranted: (MultiplePermissionsRequester) -> Unit = {}
    private var onDenied: (MultiplePermissionsRequester, List<String>) -> Unit = { _, _ -> }
    private var onPermanentlyDenied: (MultiplePermissionsRequester, Map<String, Boolean>, Boolean) -> Unit = { _, _, _ -> }

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val denied = result.filterValues { !it }.keys
        when {
            // An empty result is a request cut short, as when one is asked while another is open.
            result.isEmpty() -> Unit
            denied.isEmpty() -> onGranted(this)
            denied.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } -> onDenied(this, denied.toList())
            else -> onPermanentlyDenied(this, result, true)
        }
    }

    fun onGranted(action: (MultiplePermissionsRequester) -> Unit) = apply { onGranted = action }

    fun onDenied(action: (MultiplePermissionsRequester, List<String>) -> Unit) = apply { onDenied = action }

    fun onPermanentlyDenied(action: (MultiplePermissionsRequester, Map<String, Boolean>, Boolean) -> Unit) =
        apply { onPermanentlyDenied = action }

    fun hasPermissions() = permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    override fun request() {
        if (hasPermissions()) {

            onGranted(this)
        } else {
            launcher.launch(permissions)
        }
    }
}
