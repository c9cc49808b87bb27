/*
 * Waits delayMs milliseconds, then has the happy-moment manager show for the activity and request
 * code, passing onDone along.
 */
package com.telriro.premiumhelper

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class HappyMomentDelayCoroutine(
    private val delayMs: Int,
    private val helper: PremiumHelper,
    private val activity: AppCompatActivity,
    private val requestCode: Int,
    private val onDone: () -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Because delay is cancellable, cancelling the coroutine here skips the happy moment
        // entirely.
        delay(delayMs.toLong())
        helper.happyMomentManager.showHappyMoment(activity, requestCode, onDone)
    }
}
