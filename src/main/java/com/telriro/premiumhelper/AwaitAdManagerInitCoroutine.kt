/*
 * Startup step that suspends until the ad manager finishes initializing, but only when the
 * configuration turns off asynchronous ad manager initialization; otherwise it returns at once.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.CoroutineScope
import wf.Params
import logging.Logger

internal class AwaitAdManagerInitCoroutine(private val helper: PremiumHelper) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!helper.configuration.getBoolean(Params.AD_MANAGER_ASYNC_INIT)) {
            Logger.tag("STARTUP_LOGS")
                .i("AdManager async init disabled. Waiting for initialization to complete")
            helper.adManager.awaitInit()
        }
    }
}
