/*
 * Startup task that suspends while the helper initializes its testy config.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.CoroutineScope

internal class TestyConfigTaskCoroutine(private val helper: PremiumHelper) {
    suspend operator fun invoke(scope: CoroutineScope) {
        helper.initTestyConfig()
    }
}
