/*
 * When startup ads are allowed and the ad manager can show one, builds an AppLovin manager with a
 * shown listener and registers it with the helper.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.CoroutineScope
import mg.AppLovinAdManager
import wf.Params

internal class ShowAdsOnStartupCoroutine(private val helper: PremiumHelper) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (helper.shouldShowStartupAds() && helper.adManager.canShowStartupAd()) {

            val appLovinAdManager = AppLovinAdManager(helper.appContext)
            appLovinAdManager.setShownCallback(object : AppLovinAdManager.Listener {
                override fun onAppLovinShown() {
                    // The provider is read when the listener fires, so switching away from
                    // AppLovin before then suppresses the show.
                    if (helper.adManager.provider == Params.AdProvider.APPLOVIN) {
                        helper.adManager.showAppLovin()
                    }
                }
            })

            helper.registerAppLovinManager(appLovinAdManager)
        }
    }
}
