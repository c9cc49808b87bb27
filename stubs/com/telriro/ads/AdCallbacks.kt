package com.telriro.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/*
 * Stand-ins for the vendor SDK's ad callbacks and banner view (see com.telriro.premiumhelper.PremiumHelper).
 */

data class AdError(val code: Int, val message: String, val domain: String)

/** Told how a full-screen ad ends. */
open class InterstitialCallback {
    open fun onAdClosed() {}
    open fun onAdFailedToShow(error: AdError) {}
}

/** Told whether a rewarded ad loaded. */
abstract class RewardedAdLoadCallback {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: AdError) {}
}

fun interface OnRewardListener {
    fun onRewarded(amount: Int)
}

/** The banner slot: no banner ever loads, so it stays empty. */
class PhShimmerBannerAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
