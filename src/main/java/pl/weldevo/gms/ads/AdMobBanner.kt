/*
 * Shows an adaptive anchored banner inside a RelativeLayout that is looked up by its resource id
 * name, driven by the host activity's lifecycle callbacks. Construction computes the ad size and
 * registers the observer. ON_CREATE builds a first AdView and ON_START finds the layout. ON_RESUME
 * reloads when the orientation changed, then attaches and resumes the view. ON_PAUSE pauses the
 * view and detaches it once isEnabled is false. bannerView and bannerLayout are lateinit, so the
 * callbacks must arrive in lifecycle order.
 */
package pl.weldevo.gms.ads

import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.RelativeLayout

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import app.ads.core.api.BannerAd

import app.log.DebugLog

class AdMobBanner(
    private val activity: ComponentActivity,
    private val adMobRequest: AdMobRequest,
    val adId: String,
    private val bannerLayoutIdName: String,
    override var isEnabled: Boolean = true
) : LifecycleObserver, BannerAd {

    /**
     * Computed once at construction from the width at that moment, and reused for every AdView
     * built after a rotation.
     */
    private val adSize: AdSize = computeAdSize()
    /**
     * Orientation of the last built AdView; starting at 0 makes the first resume load unless the
     * configuration also reports 0.
     */
    private var lastOrientation = 0
    private lateinit var bannerView: AdView
    private lateinit var bannerLayout: RelativeLayout

    init {
        DebugLog.log("()")
        // Registering here makes the annotated callbacks below run for each later lifecycle event
        // of the activity.
        activity.lifecycle.addObserver(this)
    }

    private fun isDisabled() = !isEnabled

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        DebugLog.log("()")
        bannerView = AdView(activity)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        DebugLog.log("()")
        bannerView.destroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        DebugLog.log("()")
        bannerView.pause()
        val parent: ViewParent? = bannerView.parent
        // Only a disabled banner is removed; an enabled one stays in the layout while paused.
        if (isDisabled() && parent is ViewGroup) {
            // If disabled remove bannerView
            parent.removeView(bannerView)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        DebugLog.log("()")
        if (isDisabled()) return
        // Reloads only when the orientation differs, so an ordinary pause and resume keeps the
        // current ad.
        if (lastOrientation != activity.resources.configuration.orientation) {
            loadAd()
        }
        val bannerLayout = bannerLayout
        // If bannerView is not attached to bannerLayout then attach it
        if (bannerLayout.childCount == 0 || bannerLayout.getChildAt(0) != bannerView) {
            attachBannerView(bannerLayout, bannerView)
        }
        bannerView.resume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        DebugLog.log("()")
        // Looked up again on each start, so it is set before ON_RESUME reads it.
        bannerLayout = activity.findViewById(
            activity.resources.getIdentifier(
                bannerLayoutIdName,
                "id",
                activity.packageName
            )
        )
    }

    private fun loadAd() {
        DebugLog.log("()")
        if (isDisabled()) return
        if (lastOrientation != activity.resources.configuration.orientation) {
            lastOrientation = activity.resources.configuration.orientation
            // A fresh AdView is built per orientation; onResume then moves it into the layout in
            // place of the previous one.
            bannerView = AdView(activity)
            bannerView.setAdSize(adSize)
            bannerView.setAdUnitId(adId)
        }
        bannerView.loadAd(adMobRequest.createAdRequest())
    }

    private fun computeAdSize(): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        // Width in dp: for example, 1080 px at density 2.75 gives 392.
        val adWidth = (outMetrics.widthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    private fun applyBannerHeight(adView: AdView, height: Int) {
        DebugLog.log("adView = [" + adView + "], height = [" + height + "]")
            .let {
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    height
                )
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                adView.layoutParams = layoutParams
                adView.requestLayout()
            }
    }

    private fun attachBannerView(layout: RelativeLayout, adView: AdView) {
        DebugLog.log("layout = [" + layout + "], adView = [" + adView + "]")
            .let {
                // A view can have only one parent, so it is detached before addView.
                if (adView.parent != null) {
                    (adView.parent as ViewGroup).removeView(adView)
                }
                layout.addView(adView)
                // The banner takes the full width, wraps the ad's height, and is pinned to the
                // layout's top.
                applyBannerHeight(adView, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
    }
}
