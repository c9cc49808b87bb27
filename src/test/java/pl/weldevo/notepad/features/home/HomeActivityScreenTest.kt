package pl.weldevo.notepad.features.home

import android.content.Intent
import android.os.Looper
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.GravityCompat
import androidx.navigation.fragment.NavHostFragment
import app.ext.showTrashConfirm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.weldevo.notepad.R
import pl.weldevo.notepad.core.presentation.dialog.CustomAlertDialog

/**
 * HomeActivity's own parts: the drawer and its header, the language picker, the confirm dialog and
 * the launch bar's quick actions.
 */
@RunWith(RobolectricTestRunner::class)
class HomeActivityScreenTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The start (seeding, app lock check) runs off the main thread, so screens wait for it. */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            idle()
            check(System.currentTimeMillis() < end) { "never matched" }
            Thread.sleep(10)
        }
    }

    private fun homeShown(activity: HomeActivity) =
        activity.binding.drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED

    private fun start(intent: Intent? = null): HomeActivity {
        val controller = if (intent == null) Robolectric.buildActivity(HomeActivity::class.java)
        else Robolectric.buildActivity(HomeActivity::class.java, intent)
        val activity = controller.setup().get()
        awaitUntil { homeShown(activity) }
        return activity
    }

    private fun currentDestination(activity: HomeActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentDestination?.id

    @Test
    fun drawerShowsTheLoggedOutAccountAndIsUnlockedOnHome() {
        val activity = start()
        val header = activity.binding.navView.getHeader()
        // Not signed in: the login button shows, the account section does not.
        assertTrue(header.loginBtn.isShown || header.loginBtn.visibility == android.view.View.VISIBLE)
        assertEquals(android.view.View.GONE, header.logoutBtn.visibility)
        assertFalse(activity.binding.navView.menu.findItem(R.id.account).isVisible)
        // Home unlocks the drawer, which starts locked closed.
        assertTrue(homeShown(activity))
    }

    @Test
    fun changeLanguageOpensThePickerWithTheOfferedLanguages() {
        val activity = start()
        activity.binding.navView.menu.performIdentifierAction(R.id.change_language, 0)
        idle()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(common.AppLanguage.values().size, dialog.listView.adapter.count)
    }

    @Test
    fun confirmDialogRunsItsActionAndCloses() {
        val activity = start()
        var confirmed = false
        activity.showTrashConfirm { confirmed = true }
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CustomAlertDialog>().single()
        val positive = dialog.requireView().findViewById<android.view.View>(R.id.alertPositiveBtn)
        assertNotNull(positive)
        positive.performClick()
        idle()
        assertTrue(confirmed)
        assertTrue(activity.supportFragmentManager.fragments.none { it is CustomAlertDialog })
    }

    @Test
    fun newNoteQuickActionOpensTheEditor() {
        val activity = start(Intent(Intent.ACTION_MAIN).setAction("ACTION_NEW_NOTE"))
        awaitUntil { currentDestination(activity) == R.id.add_edit_note_fragment }
        // A new text note (id 0, type 1001), opened right above home.
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        assertEquals(0L, nav.currentBackStackEntry!!.arguments!!.getLong("id"))
        assertEquals(1001, nav.currentBackStackEntry!!.arguments!!.getInt("noteType"))
        assertEquals(R.id.homeFragment, nav.previousBackStackEntry!!.destination.id)
    }
}
