package pl.weldevo.notepad

import android.os.Looper
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.features.home.HomeActivity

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
 * Waits out the start's loading cover, as a user must (home then unlocks the drawer): the start ends
 * by taking the launch intent back to home, which would pop a screen opened under it.
 */
fun HomeActivity.awaitStart() = awaitMain(20_000, { "the start never ended" }) {
    binding.drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED
}
