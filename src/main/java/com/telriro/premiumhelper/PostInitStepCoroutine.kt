/*
 * Startup task that suspends while the helper runs its post-initialization step.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.CoroutineScope

internal class PostInitStepCoroutine(private val helper: PremiumHelper) {
    suspend operator fun invoke(scope: CoroutineScope) {
        helper.postInitStep()
    }
}
