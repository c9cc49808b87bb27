package app.core

import android.content.Context

/**
 * The launch bar ("selrenix"): an ongoing notification with quick actions that open the app.
 */
interface LaunchbarController {
    /**
     * Shows the bar in the theme given, or removes it when not visible. A premium theme without
     * noAds shows as the default theme.
     */
    fun applyTheme(context: Context, visible: Boolean, themeId: Int, noAds: Boolean)

    /** Shows the bar again as it was last applied, e.g. after the device restarts. */
    fun handleBroadcast(context: Context)
}
