/*
 * Declares what an activity uses to manage its theme: store the chosen theme and light mode, apply
 * them before showing content, and detect or respond to later changes.
 */
package app.theme

import android.view.View
import androidx.appcompat.app.AppCompatActivity

interface ThemeManager {
    fun applyTheme(activity: AppCompatActivity)
    fun recreateIfNeeded(activity: AppCompatActivity, force: Boolean = false)
    fun hasThemeChanged(): Boolean
    fun applyContentView(activity: AppCompatActivity, view: View)
    fun setAppTheme(theme: Int)
    fun setLightMode(mode: Int)

}
