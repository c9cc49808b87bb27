/*
 * Contract for starting the no-ads purchase from an Activity and observing whether it has been
 * bought.
 */
package billing2

import android.app.Activity
import bi.e_2

interface NoAdsBilling {

    /**
     * If baseProductId is "x", the default product id is "x.noads".
     */
    fun makeNoAdsPayment(activity: Activity, productId: String = "$baseProductId.noads")

    fun observeNoAdsPurchased(): e_2<Boolean>

    val baseProductId: String
}
