/*
 * Finishes the activity when the review flow ends, either after an in-app review or when the ad
 * manager reports that it showed a post-review interstitial.
 */
package com.telriro.premiumhelper

import android.app.Activity
import gg.ReviewFlow

internal class ReviewFlowCallback(
    private val activity: Activity,
    private val helper: PremiumHelper
) : ReviewFlow.Listener {

    override fun onReviewFlowFinished(reviewUiShown: ReviewFlow.ReviewUi, isPositive: Boolean) {
        if (reviewUiShown == ReviewFlow.ReviewUi.IN_APP_REVIEW) {
            activity.finish()
        } else if (helper.adManager.showInterstitialAfterReview(activity)) {
            activity.finish()
        }
    }
}
