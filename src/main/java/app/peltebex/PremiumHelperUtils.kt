/*
 * Wraps the PremiumHelper library for the rest of the app. initPremiumHelper builds the
 * configuration, ad unit IDs and rate dialog settings from resources and passes them to
 * PremiumHelper.initialize. Every other method reaches the library through
 * PremiumHelper.getInstance(), and several of them are exposed under two names. The interstitial
 * and rewarded paths check isAdFree() first and do nothing for users with an active purchase.
 * Rewarded ads go through RewardedAdListener, which shows the ad once it has loaded and reports
 * back through a single callback.
 */
package app.peltebex

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.telriro.ads.AdError
import com.telriro.ads.InterstitialCallback
import com.telriro.ads.OnRewardListener
import com.telriro.ads.RewardedAdLoadCallback
import com.telriro.ads.config.AdManagerConfiguration
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.RateDialogConfiguration
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.home.HomeActivity
import timber.log.Timber

object PremiumHelperUtils {
    /**
     * Each ad format reads its unit ID from its own string resource. initPremiumHelper passes the
     * result to adManagerConfiguration with null as the second argument.
     */
    private fun buildAdConfig(context: Context): AdManagerConfiguration {
        return AdManagerConfiguration.Builder()
            .bannerAd(
                context.getString(R.string.ph_banner_ad_id),
            )
            .interstitialAd(
                context.getString(R.string.ph_interstitial_ad_id),
            )
            .rewardedAd(
                context.getString(R.string.ph_rewarded_ad_id),
            )
            .nativeAd(
                context.getString(R.string.ph_native_ad_id),
            )
            .exitBannerAd(
                context.getString(R.string.ph_exit_banner_ad_id),
            )
            .exitNativeAd(
                context.getString(R.string.ph_exit_native_ad_id),
            )
            .build()
    }

    /**
     * Returns the library's remote settings object on each call; nothing here caches it.
     */
    @JvmStatic
    fun getSettings(): PremiumHelper.RemoteSettings {
        return PremiumHelper.getInstance().settings
    }

    /**
     * Builds a star-type rate dialog with buttons in the app's main color and a rateSessionStart
     * of 3. It uses the same two support addresses that contactSupport later sends.
     */
    private fun buildSupportConfig(context: Context): RateDialogConfiguration {
        return RateDialogConfiguration.Builder()
            .dialogType(RateDialogConfiguration.DialogType.STARS)
            .mode(RateDialogConfiguration.Mode.VALIDATE_INTENT)
            .dialogStyle(RateDialogConfiguration.Style.Builder().buttonColor(R.color.ph_main_color).build())
            .rateSessionStart(3)
            .supportEmail(context.getString(R.string.ph_support_email))
            .supportEmailVip(context.getString(R.string.ph_support_email_vip))
            .build()
    }

    /**
     * True when the user has an active purchase. hasPremium runs the same check, so the two always
     * agree.
     */
    @JvmStatic
    fun isAdFree() = PremiumHelper.getInstance().hasActivePurchase()

    @JvmStatic
    fun showSupportPrompt() {
        PremiumHelper.getInstance().ignoreNextAppStart()
    }

    @JvmStatic
    fun ignoreNextAppStart() = showSupportPrompt()

    /**
     * Takes the Application so that string resources and both builder helpers resolve without an
     * Activity. HomeActivity is registered as the main activity class and test ads are turned off.
     * Interstitials get a capping value of 20 seconds and happy moments 120 seconds.
     */
    @JvmStatic
    fun initPremiumHelper(application: Application) {
        PremiumHelper.initialize(
            application,
            PremiumHelperConfiguration.Builder(false)
                .mainActivityClass(HomeActivity::class.java)
                .mainSku(application.getString(R.string.ph_main_sku))
                .startLikeProActivityLayout(R.layout.activity_start_like_pro_x)
                .relaunchPremiumActivityLayout(R.layout.activity_relaunch_premium)
                .relaunchOneTimeActivityLayout(R.layout.activity_relaunch_premium_one_time)
                .rateDialogConfiguration(buildSupportConfig(application))
                .adManagerConfiguration(buildAdConfig(application), null)
                .showExitConfirmationAds(true)
                .useTestAds(false)
                .interstitialCappingSeconds(20L)
                .preventAdFraud(false)
                .happyMomentCappingSeconds(120L)
                .termsAndConditionsUrl(application.getString(R.string.ph_terms_link))
                .privacyPolicyUrl(application.getString(R.string.ph_privacy_policy_link))
                .build()
        )
    }

    @JvmStatic
    fun hasPremium() = PremiumHelper.getInstance().hasActivePurchase()

    /**
     * Hands ratingSource to showHappyMoment as its third argument. The overload that takes a
     * FragmentManager calls the library's showRateDialog instead.
     */
    @JvmStatic
    fun showRateDialog(appCompatActivity: AppCompatActivity, ratingSource: Int) {
        PremiumHelper.getInstance().showHappyMoment(appCompatActivity, -1, ratingSource)
    }

    @JvmStatic
    fun isRateDialogShown(activity: Activity) = PremiumHelper.getInstance().onMainActivityBackPressed(activity)


    /**
     * Sends the same two support email resources that buildSupportConfig puts into the rate dialog
     * configuration.
     */
    @JvmStatic
    fun contactSupport(activity: Activity){
        PremiumHelper.getInstance().contactSupport(
            activity,
            activity.getString(R.string.ph_support_email),
            activity.getString(R.string.ph_support_email_vip)
        )
    }

    @JvmStatic
    fun shareApp(activity: Activity) = PremiumHelper.getInstance().shareApp(activity)

    @JvmStatic
    fun openPrivacyPolicy(activity: Activity) = PremiumHelper.getInstance().openPrivacyPolicy(activity)

    @JvmStatic
    fun openTermsAndConditions(activity: Activity) = PremiumHelper.getInstance().openTermsAndConditions(activity)

    @JvmStatic
    fun isPersonalizedAdsAvailable() = PremiumHelper.getInstance().isPersonalizedAdsAvailable()

    @JvmStatic
    fun showPersonalizedAdsSettings(activity: Activity) = PremiumHelper.getInstance().showPersonalizedAdsSettings(activity)

    // Coming back from sharing is a happy moment.
    @JvmStatic
    fun onReturnFromShare(activity: AppCompatActivity, delayMs: Int) = showRateDialog(activity, delayMs)

    // A screen change is a chance for an interstitial.
    @JvmStatic
    fun onScreenChanged(activity: Activity) = showInterstitialAd2(activity)

    @JvmStatic
    fun openStore(activity: Activity){
        PremiumHelper.getInstance().openGooglePlay(activity)
    }

    @JvmStatic
    fun showPremiumOffer(activity: AppCompatActivity){
        PremiumHelper.getInstance().showPremiumOffering(activity, "")
    }

    /**
     * Logs the calling activity's class name on every call, even when the ad is skipped. The
     * interstitial is requested only when isAdFree() is false.
     */
    @JvmStatic
    fun showInterstitialAd2(activity: Activity){
        Timber.d("InterstitialAd: showInterstitialAd(): Activity=%s", activity.javaClass.simpleName)
        if (!isAdFree()) {
            PremiumHelper.getInstance().showInterstitialAd(activity, null)
        }
    }

    /**
     * Passes source to showPremiumOffering unchanged; showPremium is another name for this method.
     */
    @JvmStatic
    fun showPremiumScreen(activity: Activity, source: String){
        PremiumHelper.getInstance().showPremiumOffering(activity, source)
    }

    @JvmStatic
    fun showPremium(activity: Activity, source: String) = showPremiumScreen(activity, source)

    @JvmStatic
    fun showWelcomeScreen(activity: Activity){
        PremiumHelper.getInstance().showWelcomeScreen(activity)
    }

    /**
     * Overload for callers that hold a FragmentManager rather than an activity; it goes to the
     * library's showRateDialog, not showHappyMoment.
     */
    @JvmStatic
    fun showRateDialog(fm: FragmentManager){
        PremiumHelper.getInstance().showRateDialog(fm)
    }

    /**
     * Unlike the interstitial and rewarded paths, this calls the library without checking
     * isAdFree() first.
     */
    @JvmStatic
    fun showExitAd(activity: Activity){
        PremiumHelper.getInstance().showExitAd(activity)
    }

    // Calls back when the ad fails, or after the shown ad has granted a reward.
    class RewardedAdListener(
        private val rewardedAdCallback: () -> Unit, private val activity: Activity
    ) : RewardedAdLoadCallback() {
        /**
         * Set by the reward callback and checked in onAdClosed(). It is cleared before calling back, so a
         * second onAdClosed() without a new reward does not repeat the callback.
         */
        var rewarded: Boolean = false

        /**
         * A failed load runs the same callback as a granted reward, so the caller cannot tell the
         * two apart.
         */
        override fun onAdFailedToLoad(error: AdError) {
            rewardedAdCallback()
        }

        /**
         * The ad is shown from inside the load callback, so it appears as soon as it loads, on the
         * activity given to the constructor. The reward and the close arrive through separate
         * listeners, which is why the flag links them: onRewarded only sets it, and the callback
         * waits for the close.
         */
        override fun onAdLoaded() {
            PremiumHelper.getInstance().showRewardedAd(activity, object : OnRewardListener {
                override fun onRewarded(amount: Int) {
                    rewarded = true
                }
            }, object : InterstitialCallback() {
                // super.onAdClosed() runs first. A close with no earlier onRewarded leaves
                // rewarded false, so the callback is skipped.
                override fun onAdClosed() {
                    super.onAdClosed()
                    if (rewarded) {
                        rewarded = false
                        rewardedAdCallback()
                    }
                }
            })
        }
    }

    /**
     * Each call creates a new listener, so every request has its own rewarded flag. For ad-free
     * users nothing is loaded, and this method never invokes rewardedAdCallback.
     */
    fun showRewardedAd2(activity: Activity, rewardedAdCallback: () -> Unit) {
        Timber.d("InterstitialAd: showRewardedAd(): Activity=%s", activity.javaClass.simpleName)
        if (!isAdFree()) {
            PremiumHelper.getInstance().loadRewardedAd(
                activity, RewardedAdListener(rewardedAdCallback, activity)
            )
        }
    }

}
