/*
 * Keeps the chosen app theme and light mode in private shared preferences and applies them to
 * activities. applyTheme maps the light mode to an AppCompat night mode and a theme table, picks
 * the style for the app theme, and records both values. hasThemeChanged compares the stored values
 * against those records, so it reports true until applyTheme has run. recreateIfNeeded swaps a
 * premium theme for theme 1.
 */
package app.theme

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.settings.ThemeConfig
import javax.inject.Inject

class ThemeManagerImpl @Inject constructor(
    private val context: Context
) : ThemeManager {

    private val prefs: SharedPreferences = context.getSharedPreferences("notepad_theme_prefs", Context.MODE_PRIVATE)

    private var savedLightMode: Int? = null
    private var savedAppTheme: Int? = null

    override fun setAppTheme(theme: Int) {
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so the next getAppTheme already sees the value.
        prefs.edit().putInt("app_theme", theme).apply()
    }

    override fun setLightMode(mode: Int) {
        prefs.edit().putInt("light_mode", mode).apply()
    }

    /**
     * With nothing saved the defaults are theme 1 and light mode 2, and light mode 2 falls into
     * the follow-system branches below.
     */
    fun getAppTheme(): Int = prefs.getInt("app_theme", 1)

    fun getLightMode(): Int = prefs.getInt("light_mode", 2)

    override fun applyContentView(activity: AppCompatActivity, view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q, this turns off the platform's automatic dark conversion so only the
            // chosen theme styles the view.
            view.isForceDarkAllowed = false
        }
        activity.setContentView(view)
    }

    override fun applyTheme(activity: AppCompatActivity) {
        savedLightMode = getLightMode()

        // Light mode 0 is light, 1 is dark, anything else follows the system
        AppCompatDelegate.setDefaultNightMode(
            when (getLightMode()) {
                0 -> AppCompatDelegate.MODE_NIGHT_NO
                1 -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
        val themes: Map<Int, Int> = when (getLightMode()) {
            0 -> ThemeConfig.lightThemes
            1 -> ThemeConfig.darkThemes
            else -> ThemeConfig.autoThemes
        }
        // An app theme missing from the chosen table falls back to ThemeConfig.defaultTheme.
        val theme: Int = themes[getAppTheme()] ?: ThemeConfig.defaultTheme

        activity.setTheme(theme)

        savedAppTheme = getAppTheme()
    }

    override fun recreateIfNeeded(activity: AppCompatActivity, force: Boolean) {
        // force skips the check; otherwise a premium theme marked true is replaced by theme 1 and
        // the activity is recreated.
        if (!force && ThemeConfig.premiumThemes[getAppTheme()] == true) {
            setAppTheme(1)
            activity.recreate()
        }
    }

    override fun hasThemeChanged(): Boolean {
        if (getLightMode() != savedLightMode)
            return true
        if (getAppTheme() != savedAppTheme)
            return true
        return false
    }

    companion object
}
