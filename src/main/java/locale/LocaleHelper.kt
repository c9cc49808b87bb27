package locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The app's own language: stored when picked, and applied to each screen as it starts.
 * Configuration.setLocale also sets the layout direction, so right-to-left languages lay out
 * mirrored.
 */
object LocaleHelper {
    private const val PREFS = "locale_prefs"
    private const val KEY_LANGUAGE = "language"

    private var language: String? = null

    fun setLocale(language: String, context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language).apply()
        this.language = language
        update(context, language)
    }

    /** Applies the stored language; without one the device's language stays. */
    fun applyLocale(context: Context) {
        language = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null)
        language?.let { update(context, it) }
    }

    /** The language last stored or applied, or null when none was picked. */
    fun getLanguage(): String? = language

    @Suppress("DEPRECATION")
    private fun update(context: Context, language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        for (resources in setOf(context.resources, context.applicationContext.resources)) {
            val configuration = Configuration(resources.configuration)
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
