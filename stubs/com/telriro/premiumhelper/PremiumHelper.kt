package com.telriro.premiumhelper

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.telriro.ads.AdError
import com.telriro.ads.InterstitialCallback
import com.telriro.ads.OnRewardListener
import com.telriro.ads.RewardedAdLoadCallback
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Stand-in for the vendor SDK behind the app's premium state, ads, rate dialog, support e-mail and
 * remote settings, which no registry serves. It answers as an install that has bought nothing from
 * the store, has fetched no remote settings and never gets an ad; the rate, support, share and
 * link calls do their plain Android work. The premium offer is a plain dialog naming its source,
 * whose buy only closes it: nothing unlocks and purchaseState stays false.
 */
class PremiumHelper private constructor() {
    private val purchased = MutableStateFlow(false)

    private var configuration: PremiumHelperConfiguration? = null

    /**
     * Whether the install holds the premium purchase. No store is reached, so it never does.
     */
    val purchaseState: StateFlow<Boolean> = purchased.asStateFlow()

    /**
     * The remote settings: with nothing fetched, a read gives the value set for the key as a
     * system property (as the content server stand-in sets storage_base_url), else the default.
     */
    val settings = RemoteSettings()

    class RemoteSettings {
        private val values = mutableMapOf<String, String>()

        fun getString(key: String, defaultValue: String): String =
            values[key] ?: System.getProperty(key) ?: defaultValue
    }

    fun hasActivePurchase(): Boolean = purchased.value

    /** No app-open ad is ever shown, so there is no next start to skip. */
    fun ignoreNextAppStart() {}

    /** A plain offer naming its source; with no store its buy only closes it, leaving it unpaid. */
    fun showPremiumOffering(activity: Activity, source: String) {
        AlertDialog.Builder(activity)
            .setTitle("Premium")
            .setMessage("Premium offer (from $source). No store is reached here, so nothing is bought.")
            .setPositiveButton("Buy", null)
            .setNegativeButton("Later", null)
            .show()
    }

    /** There is no welcome offer without a store. */
    fun showWelcomeScreen(activity: Activity) {}

    /** No ads, so no consent form for personalised ads. */
    fun isPersonalizedAdsAvailable(): Boolean = false

    fun showPersonalizedAdsSettings(activity: Activity) {}

    fun showRateDialog(fragmentManager: FragmentManager) {
        RateDialogFragment().show(fragmentManager, "rate_dialog")
    }

    /** The happy moment offers the rate dialog after the delay (there is no ad to show instead). */
    fun showHappyMoment(activity: AppCompatActivity, requestCode: Int, delayMs: Int) {
        activity.window.decorView.postDelayed({
            if (!activity.supportFragmentManager.isStateSaved) showRateDialog(activity.supportFragmentManager)
        }, delayMs.toLong())
    }

    /** Nothing is shown on the way out, so the activity may close. */
    fun onMainActivityBackPressed(activity: Activity): Boolean = true

    fun contactSupport(activity: Activity, email: String, vipEmail: String) {
        val address = if (hasActivePurchase()) vipEmail else email
        activity.startActivity(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
                .putExtra(Intent.EXTRA_SUBJECT, activity.applicationInfo.loadLabel(activity.packageManager).toString())
        )
    }

    fun openGooglePlay(activity: Activity) {
        activity.startActivity(storeIntent(activity))
    }

    fun shareApp(activity: Activity) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${activity.packageName}")
        activity.startActivity(Intent.createChooser(send, null))
    }

    fun openPrivacyPolicy(activity: Activity) = openUrl(activity, configuration?.privacyPolicyUrl)

    fun openTermsAndConditions(activity: Activity) = openUrl(activity, configuration?.termsAndConditionsUrl)

    private fun openUrl(activity: Activity, url: String?) {
        if (url != null) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** The interstitial never loads: the callback hears at once that it failed to show. */
    fun showInterstitialAd(activity: Activity, callback: InterstitialCallback?) {
        callback?.onAdFailedToShow(NO_FILL)
    }

    /** The rewarded ad never loads. */
    fun loadRewardedAd(activity: Activity, callback: RewardedAdLoadCallback) {
        callback.onAdFailedToLoad(NO_FILL)
    }

    fun showRewardedAd(activity: Activity, onReward: OnRewardListener, callback: InterstitialCallback) {
        callback.onAdFailedToShow(NO_FILL)
    }

    fun showExitAd(activity: Activity) {}

    internal fun configure(configuration: PremiumHelperConfiguration) {
        this.configuration = configuration
    }

    companion object {
        private val instance = PremiumHelper()
        private val NO_FILL = AdError(3, "No ad available", "stand-in")

        fun getInstance(): PremiumHelper = instance

        fun initialize(application: Application, configuration: PremiumHelperConfiguration) {
            instance.configure(configuration)
        }

        internal fun storeIntent(activity: Activity) =
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
    }
}
