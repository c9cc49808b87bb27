/*
 * Home-screen app widget that inflates one of the WidgetThemes layouts and wires its buttons to
 * open HomeActivity with note-creation actions. The theme id is persisted in private shared
 * preferences and also held in a companion field. updateTheme saves the id and broadcasts
 * ACTION_APPWIDGET_UPDATE with it as an extra. onReceive copies that extra, or the saved value,
 * into currentTheme before the base class dispatches onUpdate, which rebuilds every widget
 * instance with that layout.
 */
package pl.weldevo.notepad.widget

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import logging.Logger
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.home.HomeActivity

/**
 * Implementation of App Widget functionality.
 */
class HomeWidget : AppWidgetProvider() {

    companion object {
        /**
         * Process-wide and not persisted: after a fresh process start it is 0 until onReceive
         * handles an update and reads the preferences.
         */
        private var currentTheme = 0

        fun getThemes() = WidgetThemes.getThemes()

        fun applyStoredTheme(context: Context) {
            val theme = context.readTheme()
            // An id absent from the map returns without change. For example, a saved locked theme
            // 4 is reset to 0, while an unlocked one is left as it is.
            val isLocked = getThemes()[theme]?.second ?: return
            if (isLocked) {
                this.updateTheme(context, 0)
            }
        }

        fun updateTheme(context: Context, theme: Int) {
            Logger.log("NotepadWidget calling update theme=$theme")
            // Saved before broadcasting so onReceive's fallback read sees the new id even when the
            // extra is missing.
            context.writeTheme(theme)
            val intent = Intent(context, HomeWidget::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            }
            val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(
                ComponentName(context, HomeWidget::class.java)
            )
            // With no widget placed, the id is only persisted and is picked up from preferences on
            // a later update broadcast.
            if (ids.isNotEmpty()) {
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                // The same key as the preference entry, read back in onReceive.
                intent.putExtra("argTheme", theme)
                context.sendBroadcast(intent)
            } else {
                Logger.log("NotepadWidget calling update theme ids.isEmpty()")
            }
        }

        private fun Context.writeTheme(theme: Int) {
            val sharedPref = getSharedPreferences("homeWidgetPrefs", Context.MODE_PRIVATE)
            sharedPref.edit().putInt("argTheme", theme).apply()
        }

        private fun Context.readTheme(): Int {
            val sharedPref = getSharedPreferences("homeWidgetPrefs", Context.MODE_PRIVATE)
            return sharedPref.getInt("argTheme", 0)
        }
    }

    @SuppressLint("InlinedApi")
    fun bindClickIntents(context: Context, views: RemoteViews) {
        mapOf(
            R.id.new_note_btn to "ACTION_NEW_NOTE",
            R.id.new_checklist_btn to "ACTION_NEW_CHECKLIST",
            R.id.add_record_btn to "ACTION_NEW_NOTE_WITH_RECORDING",
            R.id.add_drawing_btn to "ACTION_NEW_NOTE_WITH_DRAWING",
            R.id.take_photo_btn to "ACTION_NEW_NOTE_WITH_PHOTO",
        ).forEach { (id, action) ->
            val intent = Intent(context, HomeActivity::class.java).apply {
                putExtra("widget", true)
                putExtra("show_relaunch", false)
                this.action = action
            }
            // Using the view id as the request code gives each button its own PendingIntent slot,
            // so FLAG_UPDATE_CURRENT replaces only that button's extras.
            val pendingIntent = PendingIntent.getActivity(
                context,
                id,
                intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            views.setOnClickPendingIntent(id, pendingIntent)
        }
    }

    fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        Logger.log("NotepadWidget updateAppWidget")
        val views = RemoteViews(
            context.packageName,
            getThemes()[currentTheme]?.first ?: R.layout.widget_blue_dark
        )
        bindClickIntents(context, views)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    override fun onEnabled(context: Context) {
        Logger.log("NotepadWidget onEnabled")
    }

    override fun onDisabled(context: Context) {
        Logger.log("NotepadWidget onDisabled")
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        Logger.log("NotepadWidget onUpdate theme = $currentTheme")
        appWidgetIds.forEach { appWidgetId ->
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.log("NotepadWidget intent action ${intent?.action}")
        if (context != null && intent != null) {
            // Other actions only reach the base class dispatch below.
            if (intent.action != AppWidgetManager.ACTION_APPWIDGET_UPDATE &&
                intent.action != AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED
            ) {
                // do nothing
            } else {
                val argTheme = context.readTheme()
                // The broadcast extra takes priority, and the stored preference is used when the
                // extra is absent.
                currentTheme = intent.getIntExtra("argTheme", argTheme)
                Logger.log("NotepadWidget intent arg ${intent.getIntExtra("argTheme", -1)} -> $currentTheme")
            }
        }
        // For an update action the base class calls onUpdate, so currentTheme has to be set before
        // this line for the new layout to be applied.
        super.onReceive(context, intent)
    }
}
