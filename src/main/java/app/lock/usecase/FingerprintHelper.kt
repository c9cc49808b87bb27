package app.lock.usecase

import android.content.Context
import app.ext.canAuthenticate
import javax.inject.Inject

/** Whether this device can unlock by fingerprint. */
class FingerprintHelper @Inject constructor(private val context: Context) {
    fun isAvailable(): Boolean = context.canAuthenticate()
}
