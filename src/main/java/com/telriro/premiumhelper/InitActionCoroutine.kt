/*
 * Suspends until the helper's initialisation flag reads true, then returns true.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.flow.first

internal suspend fun initActionCoroutine(helper: PremiumHelper): Boolean {
    if (!helper.runWhenInitialised().value) {
        helper.runWhenInitialised().first { it }
    }
    return true
}
