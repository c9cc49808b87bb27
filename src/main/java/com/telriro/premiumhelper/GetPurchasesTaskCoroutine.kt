/*
 * Startup task that suspends while the helper fetches purchases.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.CoroutineScope

internal class GetPurchasesTaskCoroutine(private val helper: PremiumHelper) {
    suspend operator fun invoke(scope: CoroutineScope) {
        helper.fetchPurchases()
    }
}
