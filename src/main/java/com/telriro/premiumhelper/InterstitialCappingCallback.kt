/*
 * Runs after an interstitial is shown. It restarts the interstitial timer and resets the capping
 * counter. Only under global capping does it also store the current time in preferences. It then
 * reports a close to the optional ad callback.
 */
package com.telriro.premiumhelper

import android.app.Activity
import mf.InterstitialCallback
import wf.Params

internal class InterstitialCappingCallback(
    private val helper: PremiumHelper,
    private val adCallback: InterstitialCallback?
) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        helper.logger.i("Update interstitial capping time")
        helper.interstitialTimer.update()
        helper.cappingCounter.reset()
        if (helper.configuration.getCappingType(Params.INTERSTITIAL_CAPPING_TYPE) == Params.CappingType.GLOBAL) {
            helper.preferences.putLong(
                "interstitial_capping_timestamp",
                System.currentTimeMillis()
            )
        }
        adCallback?.onAdClosed()
    }
}
