/*
 * Startup task that suspends while the helper runs its first initialization step.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.CoroutineScope

internal class InitializeFirstStepCoroutine(private val helper: PremiumHelper) {
    suspend operator fun invoke(scope: CoroutineScope) {
        helper.initializeFirstStep()
    }
}
