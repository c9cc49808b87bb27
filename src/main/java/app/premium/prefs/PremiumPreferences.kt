package app.premium.prefs

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PremiumPreferences @Inject constructor(context: Context) {

    companion object {
    }

    /**
     * Backed by the private "Premium" preferences file, readable only by this app.
     */
    private var prefs: SharedPreferences =
        context.getSharedPreferences("Premium", Context.MODE_PRIVATE)

}
