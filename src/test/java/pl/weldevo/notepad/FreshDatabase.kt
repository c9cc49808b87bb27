package pl.weldevo.notepad

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import pl.weldevo.notepad.core.database.NotepadDatabase

/**
 * Gives each test a database of its own, as each test gets an app of its own: the app keeps one
 * database for its process, and all tests run in one process, so the next test would otherwise
 * start on what the last one stored (a PIN that locks the app, say).
 */
class FreshDatabase : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        NotepadDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
