/*
 * Reports a capping skip to the optional interstitial callback as a failed-to-show error with code
 * -2; a null callback makes it do nothing.
 */
package com.telriro.premiumhelper

import mf.AdError
import mf.InterstitialCallback

internal class CappingSkipCallback(
    private val adCallback: InterstitialCallback?
) : () -> Unit {
    override fun invoke() {
        adCallback?.onAdFailedToShow(AdError(-2, "CAPPING_SKIP", "CAPPING"))
    }
}
