package app.peltebex

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.telriro.ads.config.AdManagerConfiguration
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import gg.i_2
import gg.l_2
import mf.j_2
import mf.q_2
import mf.r_2
import mf.s_2
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.home.HomeActivity
import uf.d_2
import wf.b_2
import zq.a_2

object PremiumHelperUtils {
    /**
     * Every ad unit ID is read from string resources each time this runs.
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

    @JvmStatic
    fun getSettings(): b_2 {
        return PremiumHelper.x.a().D()
    }

    private fun buildSupportConfig(context: Context): i_2 {
        return i_2.a_2()
            .d(b_2.f_2.STARS)
            .b(l_2.b_2.VALIDATE_INTENT)
            .c(i_2.b_2.a_2().b(R.color.ph_main_color).a())
            .e(3)
            .f(context.getString(R.string.ph_support_email))
            .g(context.getString(R.string.ph_support_email_vip))
            .a()
    }

    @JvmStatic
    fun isAdFree() = d_2.d()

    @JvmStatic
    fun showSupportPrompt() {
        d_2.e()
    }

    @JvmStatic
    fun initPremiumHelper(application: Application) {
        PremiumHelper.x.b(
            application,
            PremiumHelperConfiguration.a_2(false)
                .f(HomeActivity::class.java)
                .e(application.getString(R.string.ph_main_sku))
                .r(R.layout.activity_start_like_pro_x)
                .k(R.layout.activity_relaunch_premium)
                .j(R.layout.activity_relaunch_premium_one_time)
                .i(buildSupportConfig(application))
                .a(buildAdConfig(application), null)
                .g(true)
                .q(false)
                .p(20L)
                .t(false)
                .n(120L)
                .s(application.getString(R.string.ph_terms_link))
                .h(application.getString(R.string.ph_privacy_policy_link))
                .d()
        )
    }

    @JvmStatic
    fun hasPremium() = PremiumHelper.x.a().Y()

    @JvmStatic
    fun showRateDialog(appCompatActivity: AppCompatActivity, ratingSource: Int) {
        d_2.g(appCompatActivity, -1, ratingSource)
    }

    @JvmStatic
    fun isRateDialogShown(activity: Activity) = d_2.h(activity)


    @JvmStatic
    fun sendSupportEmail(activity: Activity){
        d_2.b_2.a(
            activity,
            activity.getString(R.string.ph_support_email),
            activity.getString(R.string.ph_support_email_vip)
        )
    }

    @JvmStatic
    fun openStore(activity: Activity){
        d_2.b_2.b(activity)
    }

    @JvmStatic
    fun showPremiumOffer(activity: AppCompatActivity){
        PremiumHelper.x.a().i0(activity)
    }

    @JvmStatic
    fun showInterstitialAd2(activity: Activity){
        a_2.a.a("InterstitialAd: showInterstitialAd(): Activity=%s", activity.javaClass.simpleName)
        // The log line is written even for ad-free users; only the show call is skipped.
        if (!isAdFree()) {
            d_2.a_2.b(activity, null)
        }
    }

    @JvmStatic
    fun showPremiumScreen(activity: Activity, source: String){
        d_2.j(activity, source)
    }

    @JvmStatic
    fun showWelcomeScreen(activity: Activity){
        d_2.k(activity)
    }

    @JvmStatic
    fun showFragmentDialog(fm: FragmentManager){
        d_2.m(fm)
    }

    @JvmStatic
    fun showExitAd(activity: Activity){
        d_2.n(activity)
    }

    // Calls back when the ad fails, or after the shown ad has granted a reward.
    class RewardedAdListener(
        private val rewardedAdCallback: () -> Unit, private val activity: Activity
    ) : j_2() {
        /**
         * Set by the reward callback and checked in b(). It is cleared before calling back, so a
         * second b() without a new reward does not repeat the callback.
         */
        var rewarded: Boolean = false

        /**
         * A failed ad also calls back without any reward, so the callback alone cannot tell
         * failure from a granted reward.
         */
        override fun c(error: r_2) {
            rewardedAdCallback()
        }

        override fun e() {
            d_2.a_2.c(activity, object : s_2 {
                override fun a(amount: Int) {
                    rewarded = true
                }
            }, object : q_2() {
                override fun b() {
                    super.b()
                    if (rewarded) {
                        rewarded = false
                        rewardedAdCallback()
                    }
                }
            })
        }
    }

    fun showRewardedAd2(activity: Activity, rewardedAdCallback: () -> Unit) {
        a_2.a.a("InterstitialAd: showRewardedAd(): Activity=%s", activity.javaClass.simpleName)
        // For ad-free users nothing is requested, and rewardedAdCallback never runs, not even as a
        // failure.
        if (!isAdFree()) {
            d_2.a_2.a(
                activity, RewardedAdListener(rewardedAdCallback, activity)
            )
        }
    }

}
