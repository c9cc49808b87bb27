package ads

import android.app.Activity
import app.peltebex.PremiumHelperUtils
import javax.inject.Inject

/**
 * Shows a rewarded ad through the vendor SDK; onGranted runs once the user has earned the reward.
 */
class RewardAdManager @Inject constructor() {

    fun showAd(activity: Activity, onGranted: () -> Unit) = PremiumHelperUtils.showRewardedAd2(activity, onGranted)
}
