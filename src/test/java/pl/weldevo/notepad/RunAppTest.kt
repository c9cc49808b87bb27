package pl.weldevo.notepad

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import content.ContentServer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.weldevo.notepad.features.home.presentation.HomeFragment

/**
 * Starts the app as its users do, from the manifest's launcher intent, with the content server
 * serving stubs/content/files; leaves what the home screen shows in target/home.png, at a phone's
 * density (xxhdpi), the one the pictures in res/drawable-xxhdpi are drawn for.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
class RunAppTest {

    @Test
    fun run() {
        ContentServer.start(File("stubs/content/files"))
        try {
            val app = RuntimeEnvironment.getApplication()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<FragmentActivity>, launch).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            awaitMain(20_000, { "the home screen never showed" }) {
                (host.childFragmentManager.primaryNavigationFragment as? HomeFragment)?.isResumed == true
            }
            // A user looks at it a while: delayed work runs, and a crash in it fails the start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } finally {
            ContentServer.stop()
        }
    }
}
