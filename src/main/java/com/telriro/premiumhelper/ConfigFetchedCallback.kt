/*
 * Runs when a toto config fetch completes: it ends the startup config-load timing, activates the
 * fetched toto config and stores the current time in preferences as the fetch timestamp.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.performance.StartupPerformanceTracker

internal class ConfigFetchedCallback(
    private val helper: PremiumHelper
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        StartupPerformanceTracker.getInstance().finishConfigLoad()
        helper.totoConfig.activate()
        helper.preferences.putLong(
            "toto_get_config_timestamp",
            System.currentTimeMillis()
        )
    }
}
