/*
 * Exposes an Activity and launches intents, with or without awaiting a result.
 */
package app.firebase

import android.app.Activity
import android.content.Intent

interface FirebaseAuthUiProxy {
    val activity: Activity
    fun launchIntentForResult(intent: Intent)
    fun launchIntent(intent: Intent)
}
