/*
 * Suspends until both deferred values complete and returns them as a list; throws if either fails.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

internal suspend fun waitForInitCoroutine(
    initActions: Deferred<Boolean>,
    minSplashTimeout: Deferred<Boolean>
) = awaitAll(initActions, minSplashTimeout)
