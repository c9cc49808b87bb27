package appstate

import android.content.Context

/** Told when the main screen resumes, pauses or is rebuilt; tells the app when it is entered and left. */
interface AppLifecycleTracker {
    fun onResume()
    fun onPause()
    /** The next pause only rebuilds the screen (a new language or theme): the app is not left. */
    fun onRecreate()
}

/** Counts the sessions in the app's preferences, so the count outlives the process. */
class AppLifecycleTrackerImpl(
    private val context: Context,
    private val events: AppEventSource,
) : AppLifecycleTracker {
    private var inForeground = false
    private var recreating = false

    override fun onResume() {
        recreating = false
        if (inForeground) return
        inForeground = true
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val count = prefs.getInt(KEY_SESSIONS, 0) + 1
        prefs.edit().putInt(KEY_SESSIONS, count).apply()
        events.publish(AppEvent.SessionStarted(count))
    }

    override fun onPause() {
        if (recreating) return
        inForeground = false
        events.publish(AppEvent.Background)
    }

    override fun onRecreate() {
        recreating = true
    }

    companion object {
        private const val PREFS = "app_lifecycle"
        const val KEY_SESSIONS = "sessions"
    }
}
