package pl.weldevo.notepad

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.core.app.NotepadApplication
import pl.weldevo.notepad.features.home.HomeActivity
import pl.weldevo.notepad.features.home.presentation.HomeFragment

/**
 * The app starts: the application builds its graph and injects itself, and the launcher activity
 * (injected through Hilt) opens on the home screen with its notes list.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherActivityOpensOnTheHomeScreen() {
        assertTrue(RuntimeEnvironment.getApplication() is NotepadApplication)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.homeFragment, host.navController.currentDestination?.id)
        val home = host.childFragmentManager.primaryNavigationFragment
        assertTrue(home is HomeFragment)
        assertTrue(home!!.isResumed)
    }
}
