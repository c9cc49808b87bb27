/*
 * Starts HomeActivity under Robolectric and checks the app through its real screens. The first
 * test checks the home screen right after setup. The other two go through started(), which waits
 * out the start and then for a resumed HomeFragment before returning the nav host. Every wait goes
 * through awaitMain, which idles the main looper until its condition holds and gives up after 20
 * seconds. The destination test stores a PIN before opening each graph destination from home, and
 * the note test goes from the add button to the editor, back to home, and then looks for the typed
 * title in the list.
 */
package pl.weldevo.notepad

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import pl.weldevo.notepad.core.database.DatabaseModule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.core.app.NotepadApplication
import pl.weldevo.notepad.features.home.HomeActivity
import pl.weldevo.notepad.features.home.presentation.HomeFragment
import pl.weldevo.notepad.features.addEditNote.editor.presentation.NoteFragment
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * The app starts: the application builds its graph and injects itself, and the launcher activity
 * (injected through Hilt) opens on the home screen with its notes list.
 * From the start, every destination of the navigation graph opens, and a note written from the
 * home screen's add button shows in the home list.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherActivityOpensOnTheHomeScreen() {
        // Checks the application before any activity exists, so a wrong application class is
        // reported apart from a failing screen.
        assertTrue(RuntimeEnvironment.getApplication() is NotepadApplication)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Runs the work that setup() left posted on the main looper, such as pending fragment
        // transactions, before the host is inspected.
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // currentDestination is null until a graph is set, so a missing graph shows here as a
        // mismatch rather than a crash.
        assertEquals(R.id.homeFragment, host.navController.currentDestination?.id)
        val home = host.childFragmentManager.primaryNavigationFragment
        assertTrue(home is HomeFragment)
        // The assertion above has already failed on null, so the !! here cannot throw.
        assertTrue(home!!.isResumed)
    }

    /**
     * Wraps awaitMain with a 20-second limit and names the awaited step in the failure message.
     */
    private fun await(what: String, condition: () -> Boolean) = awaitMain(20_000, { "never reached: $what" }) { condition() }

    private fun started(): NavHostFragment {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // This must come before any navigation: acting on the launch intent goes back to home and
        // would pop a screen that was opened earlier.
        activity.awaitStart()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Home can still be resuming after the start has ended.
        await("home") { (host.childFragmentManager.primaryNavigationFragment as? HomeFragment)?.isResumed == true }
        return host
    }

    @Test
    fun everyDestinationOfTheGraphOpensFromTheStart() {
        val host = started()
        val nav = host.navController
        // A PIN is stored, as a user has one before the PIN screens can be opened.
        runBlocking(Dispatchers.IO) { DatabaseModule().run { providePreferencesDao(provideNotepadDatabase(RuntimeEnvironment.getApplication())).setCode("1234") } }
        // A screen may close itself at once, so each is seen as it resumes.
        val resumed = mutableSetOf<String>()
        // With recursive false, only fragments added straight to the host's manager are recorded,
        // and not the children of those fragments.
        host.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) { resumed += f.javaClass.name }
        }, false)
        // Only the top-level destinations are visited; a nested graph is neither kind of
        // destination checked below, so it is skipped by continue.
        for (destination in nav.graph.toList()) {
            val className = when (destination) {
                is FragmentNavigator.Destination -> destination.className
                is DialogFragmentNavigator.Destination -> destination.className
                else -> continue
            }
            // Arguments without a default (all ids) get 0.
            val args = bundleOf(*destination.arguments.filterValues { !it.isDefaultValuePresent && !it.isNullable }.keys.map { it to 0L }.toTypedArray())
            // With inclusive false, home itself stays, so each destination opens from home exactly
            // as it would from the start.
            nav.popBackStack(R.id.homeFragment, false)
            // Cleared after the pop, so a name recorded in the previous round cannot satisfy this
            // round's wait.
            resumed.clear()
            nav.navigate(destination.id, args)
            // Waits on the class name that the graph gives for the destination, not on whatever
            // ends up on top afterwards.
            await(className) { className in resumed }
        }
    }


    @Test
    fun aNoteAddedFromHomeShowsInTheHomeList() {
        val host = started()
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        // The fab opens the expanded menu; idling lets that menu show before its note button is
        // clicked.
        home.binding.fab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        home.binding.expandedFab.note.performClick()
        await("editor") { (host.childFragmentManager.primaryNavigationFragment as? NoteFragment)?.isResumed == true }
        val editor = host.childFragmentManager.primaryNavigationFragment as NoteFragment
        // The first shown EditText is taken as the title field; it may appear only after the
        // editor's view has filled in.
        await("title field") { editor.requireView().all().any { it is EditText && it.isShown } }
        editor.requireView().all().first { it is EditText && it.isShown }.let { (it as EditText).setText("Groceries for Sunday") }
        // Lets the typed text reach its listeners before the editor is left.
        shadowOf(Looper.getMainLooper()).idle()
        // Leaves the editor with back, not a save button; the list check below passes only if
        // leaving stores the note.
        editor.requireActivity().onBackPressedDispatcher.onBackPressed()
        await("home again") { (host.childFragmentManager.primaryNavigationFragment as? HomeFragment)?.isResumed == true }
        val list = (host.childFragmentManager.primaryNavigationFragment as HomeFragment).binding.notesRecyclerView
        // The list fills asynchronously, so the title is awaited among all the views below the
        // RecyclerView.
        await("the note in the list") { list.all().any { it is TextView && it.text.toString() == "Groceries for Sunday" } }
    }
}
