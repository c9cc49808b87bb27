/*
 * Only the two link setters keep their values, which build() hands to the private constructor;
 * every other setter returns the builder unchanged, and useTestLayouts is not kept.
 */
package com.telriro.premiumhelper.configuration.appconfig

import android.app.Activity
import com.telriro.ads.config.AdManagerConfiguration
import com.telriro.premiumhelper.RateDialogConfiguration

/**
 * Stand-in for the vendor SDK's start-up configuration (see com.telriro.premiumhelper.PremiumHelper):
 * only the privacy policy and terms links are used.
 */
class PremiumHelperConfiguration private constructor(
    val privacyPolicyUrl: String?,
    val termsAndConditionsUrl: String?,
) {
    class Builder(useTestLayouts: Boolean) {
        private var privacyPolicyUrl: String? = null
        private var termsAndConditionsUrl: String? = null

        fun mainActivityClass(activityClass: Class<out Activity>) = this
        fun mainSku(sku: String) = this
        fun startLikeProActivityLayout(layoutRes: Int) = this
        fun relaunchPremiumActivityLayout(layoutRes: Int) = this
        fun relaunchOneTimeActivityLayout(layoutRes: Int) = this
        fun rateDialogConfiguration(configuration: RateDialogConfiguration) = this
        fun adManagerConfiguration(configuration: AdManagerConfiguration, testConfiguration: AdManagerConfiguration?) = this
        fun showExitConfirmationAds(show: Boolean) = this
        fun useTestAds(useTestAds: Boolean) = this
        fun interstitialCappingSeconds(seconds: Long) = this
        fun preventAdFraud(prevent: Boolean) = this
        fun happyMomentCappingSeconds(seconds: Long) = this
        fun termsAndConditionsUrl(url: String) = apply { termsAndConditionsUrl = url }
        fun privacyPolicyUrl(url: String) = apply { privacyPolicyUrl = url }
        fun build() = PremiumHelperConfiguration(privacyPolicyUrl, termsAndConditionsUrl)
    }
}
