/*
 * Startup task that fetches the toto config and returns the helper's Boolean result unchanged.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.CoroutineScope

internal class TotoConfigTaskCoroutine(private val helper: PremiumHelper) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        return helper.fetchTotoConfig()
    }
}
