package pl.weldevo.notepad

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.features.home.HomeActivity
import pl.weldevo.notepad.features.home.HomeActivityViewModel
import app.navigation.NoteAction

/** Idles the main looper until [condition] holds; fails with [message] once [limitMs] have passed. */
fun awaitMain(limitMs: Long, message: () -> String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + limitMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end, message)
        Thread.sleep(10)
    }
}

/**
 * Waits out the start, as a user must: home unlocks the drawer, and the start ends once the launch
 * intent, taken after home, is acted on (it goes back to home, which would pop a screen opened before).
 */
fun HomeActivity.awaitStart() = awaitMain(20_000, { "the start never ended" }) {
    binding.drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED &&
        ViewModelProvider(this)[HomeActivityViewModel::class.java].state.navEvent == NoteAction.Idle
}

/** The view and every view below it. */
fun View.all(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
