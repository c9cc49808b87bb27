package app.premium.prefs

import android.content.Context
import android.content.SharedPreferences
import com.telriro.premiumhelper.PremiumHelper
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class PremiumPreferences @Inject constructor(context: Context) {

    companion object {
        const val KEY_REPORTED_PREMIUM = "reported_premium"
    }

    /**
     * Backed by the private "Premium" preferences file, readable only by this app.
     */
    private var prefs: SharedPreferences =
        context.getSharedPreferences("Premium", Context.MODE_PRIVATE)

    // The premium state comes from the premium SDK's purchase.
    fun isPremium(): Boolean = PremiumHelper.getInstance().purchaseState.value

    fun observePremium(): Flow<Boolean> = PremiumHelper.getInstance().purchaseState

    /** Stores the state the SDK last reported; isPremium does not read it. */
    fun setReportedPremium(premium: Boolean) {
        prefs.edit().putBoolean(KEY_REPORTED_PREMIUM, premium).apply()
    }
}
