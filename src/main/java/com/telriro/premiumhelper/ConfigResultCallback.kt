/*
 * On a successful config fetch, ends the startup config-load timing and clears the shared
 * default-config flag. Anyone holding the same BooleanRef sees the change.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.performance.StartupPerformanceTracker
import kotlin.jvm.internal.Ref
import mg.ConfigFetchResult

internal class ConfigResultCallback(
    private val defaultConfigUsed: Ref.BooleanRef
) : (ConfigFetchResult.Success) -> Unit {
    override fun invoke(result: ConfigFetchResult.Success) {
        StartupPerformanceTracker.getInstance().finishConfigLoad()
        defaultConfigUsed.element = false
    }
}
