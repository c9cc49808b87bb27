/*
 * Saves the launch bar settings, then either cancels the ongoing notification or builds it from a
 * theme layout whose buttons launch HomeActivity with their action. handleBroadcast reads the
 * saved settings back and reruns applyTheme, so both paths share one notification id and channel.
 */
package selrenix

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.core.LaunchbarController
import javax.inject.Inject
import pl.weldevo.notepad.R
import themes.LaunchbarThemes

/**
 * The launch bar as an ongoing notification whose buttons open HomeActivity with the quick
 * actions it handles. The last applied settings are kept so that handleBroadcast can show the bar
 * again after a restart.
 */
class SelrenixControllerImpl @Inject constructor() : LaunchbarController {

    /**
     * Settings are saved before the visibility check, so a hidden bar is remembered too and
     * handleBroadcast keeps it hidden.
     */
    override fun applyTheme(context: Context, visible: Boolean, themeId: Int, noAds: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_VISIBLE, visible).putInt(KEY_THEME, themeId).putBoolean(KEY_NO_ADS, noAds).apply()
        val manager = NotificationManagerCompat.from(context)
        if (!visible) {
            manager.cancel(NOTIFICATION_ID)
            return
        }
        // A premium theme without noAds shows as the default theme.
        val layout = LaunchbarThemes.themes[themeId]?.takeIf { noAds || !it.second }?.first
            ?: LaunchbarThemes.themes.getValue(LaunchbarThemes.defaultThemeId).first
        // The layout is the first element of the theme entry. An id missing from themes also falls
        // back to the default, whose entry getValue requires to exist.
        val views = RemoteViews(context.packageName, layout)
        quickActions.forEach { (id, action) ->
            val intent = Intent(action).setClassName(context, HOME_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Each button's view id is its request code. FLAG_UPDATE_CURRENT refreshes a matching
            // PendingIntent rather than creating another.
            views.setOnClickPendingIntent(
                id,
                PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }
        // Channels exist from API 26. Creating one with an existing id does not add a duplicate,
        // so this runs on every apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.selrenix_channel_name)
            context.getSystemService(NotificationManager::class.java)
                .createNotificationChannel(NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW))
        }
        // Ongoing keeps the bar from being swiped away, and low priority without a timestamp keeps
        // it unobtrusive.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_small_notepad)
            .setCustomContentView(views)
            .setOngoing(true)
            .setShowWhen(false)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
        // Reusing NOTIFICATION_ID replaces the bar already shown instead of adding a second one.
        manager.notify(NOTIFICATION_ID, notification)
    }

    /**
     * The defaults give a hidden bar when nothing was saved yet, so a first broadcast only
     * cancels.
     */
    override fun handleBroadcast(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        applyTheme(
            context,
            prefs.getBoolean(KEY_VISIBLE, false),
            prefs.getInt(KEY_THEME, LaunchbarThemes.defaultThemeId),
            prefs.getBoolean(KEY_NO_ADS, false)
        )
    }

    companion object {
        const val NOTIFICATION_ID = 4101
        const val CHANNEL_ID = "selrenix"
        private const val PREFS = "selrenix_prefs"
        private const val KEY_VISIBLE = "visible"
        private const val KEY_THEME = "theme"
        private const val KEY_NO_ADS = "no_ads"

        // HomeActivity.handleIntentAction opens the new note each action asks for.
        private const val HOME_ACTIVITY = "pl.weldevo.notepad.features.home.HomeActivity"

        /**
         * Maps each button view id to the intent action that HomeActivity receives when that
         * button is tapped.
         */
        val quickActions = mapOf(
            R.id.new_note_btn to "ACTION_NEW_NOTE",
            R.id.new_checklist_btn to "ACTION_NEW_CHECKLIST",
            R.id.add_drawing_btn to "ACTION_NEW_NOTE_WITH_DRAWING",
            R.id.take_photo_btn to "ACTION_NEW_NOTE_WITH_PHOTO",
            R.id.add_record_btn to "ACTION_NEW_NOTE_WITH_RECORDING",
        )
    }
}
