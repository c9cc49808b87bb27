/*
 * Context helpers that check network reachability and biometric readiness and convert dp to
 * pixels.
 */
package app.ext

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.DisplayMetrics
import androidx.biometric.BiometricManager

fun Context.isNetworkAvailable(): Boolean {
    // A missing service, active network or capabilities object each yields false, and only Wi-Fi,
    // cellular or Ethernet transports count as available.
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
    val activeNetwork = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}

fun Context.canAuthenticate(): Boolean {
    val canAuthenticate = BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)

    // Only BIOMETRIC_SUCCESS and BIOMETRIC_ERROR_NONE_ENROLLED give true, so a device with weak
    // biometric hardware but nothing enrolled still counts; every other status gives false.
    return when (canAuthenticate) {
        BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ->
            false
        BiometricManager.BIOMETRIC_SUCCESS ->
            true
        BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED, BiometricManager.BIOMETRIC_STATUS_UNKNOWN ->
            false
        BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
            true
        else ->
            false
    }
}

/**
 * Scales by densityDpi divided by 160 and returns a Float; for example, 10 dp at 480 dpi gives
 * 30.0.
 */
fun Context.dpToPx(dp: Int) = dp * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
