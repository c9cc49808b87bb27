/*
 * Startup task that suspends while the helper fetches its remote configuration.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.CoroutineScope

internal class RemoteConfigTaskCoroutine(private val helper: PremiumHelper) {
    suspend operator fun invoke(scope: CoroutineScope) {
        helper.fetchRemoteConfig()
    }
}
