/*
 * Adapts an interstitial callback so that a closed ad and a failed show both run the same optional
 * completion action.
 */
package com.telriro.premiumhelper

import mf.AdError
import mf.InterstitialCallback

internal class InterstitialCallbackAdapter(
    private val onCompleted: (() -> Unit)?
) : InterstitialCallback() {
    override fun onAdClosed() {
        onCompleted?.invoke()
    }

    override fun onAdFailedToShow(error: AdError) {
        onCompleted?.invoke()
    }
}
