package pl.weldevo.notepad

import android.os.Looper
import org.robolectric.Shadows.shadowOf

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
