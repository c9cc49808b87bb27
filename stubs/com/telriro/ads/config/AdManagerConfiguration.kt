package com.telriro.ads.config

/**
 * Stand-in for the vendor SDK's ad unit settings (see com.telriro.premiumhelper.PremiumHelper): no ad
 * is ever loaded, so the ids are kept nowhere.
 */
class AdManagerConfiguration private constructor() {
    class Builder {
        fun bannerAd(id: String) = this
        fun interstitialAd(id: String) = this
        fun rewardedAd(id: String) = this
        fun nativeAd(id: String) = this
        fun exitBannerAd(id: String) = this
        fun exitNativeAd(id: String) = this
        fun build() = AdManagerConfiguration()
    }
}
