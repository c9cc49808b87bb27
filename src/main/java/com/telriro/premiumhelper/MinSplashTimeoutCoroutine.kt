/*
 * Suspends 1500 ms, then returns true, giving a fixed minimum wait.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.delay

internal suspend fun minSplashTimeoutCoroutine(): Boolean {
    delay(1500L)
    return true
}
