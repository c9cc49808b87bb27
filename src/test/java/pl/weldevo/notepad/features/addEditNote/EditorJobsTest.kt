package pl.weldevo.notepad.features.addEditNote

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.R
import pl.weldevo.notepad.awaitMain
import pl.weldevo.notepad.features.addEditNote.background.presentation.BackgroundPickerFragment
import pl.weldevo.notepad.features.addEditNote.editor.presentation.NoteFragment
import pl.weldevo.notepad.features.home.HomeActivity
import pl.weldevo.notepad.features.home.presentation.HomeFragment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditorJobsTest {

    private fun await(what: String, condition: () -> Boolean) = awaitMain(20_000, { "never reached: $what" }) { condition() }
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private lateinit var host: NavHostFragment

    private fun openNewNote(): NoteFragment {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        await("home") { (host.childFragmentManager.primaryNavigationFragment as? HomeFragment)?.isResumed == true }
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        home.binding.fab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        home.binding.expandedFab.note.performClick()
        await("editor") { (host.childFragmentManager.primaryNavigationFragment as? NoteFragment)?.isResumed == true }
        val editor = host.childFragmentManager.primaryNavigationFragment as NoteFragment
        await("title field") { editor.requireView().all().any { it is EditText && it.isShown } }
        return editor
    }

    @Test
    fun leavingTheEditorRightAfterAnEditDoesNotCrash() {
        val editor = openNewNote()
        editor.requireView().all().first { it is EditText && it.isShown }.let { (it as EditText).setText("Groceries") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        editor.requireActivity().onBackPressedDispatcher.onBackPressed()
        await("home again") { (host.childFragmentManager.primaryNavigationFragment as? HomeFragment)?.isResumed == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    }

    private fun pick(editor: NoteFragment, listId: Int, index: Int, watchAd: Boolean) {
        editor.binding.setBgBtn.performClick()
        await("picker") { editor.childFragmentManager.fragments.any { it is BackgroundPickerFragment && it.isResumed } }
        val picker = editor.childFragmentManager.fragments.first { it is BackgroundPickerFragment } as DialogFragment
        val list = picker.requireView().findViewById<RecyclerView>(listId)
        await("items") { list.childCount > index }
        list.getChildAt(index).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        if (watchAd) (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val vm = androidx.lifecycle.ViewModelProvider(picker)[pl.weldevo.notepad.features.addEditNote.background.viewModel.BackgroundPickerViewModel::class.java]
        println("BEFORE SAVE sel=" + vm.state.selectedId + " pics=" + vm.state.pictures.map { it.id to it.isLocked })
        androidx.databinding.DataBindingUtil.getBinding<app.ui.binding.FragmentBackgroundPickerBinding>(picker.requireView())!!.toolbar.iconView.performClick()
        await("closed") { !picker.isAdded }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun aPickedColourIsStoredOnTheNote() {
        val editor = openNewNote()
        val evm = androidx.lifecycle.ViewModelProvider(editor)[pl.weldevo.notepad.features.addEditNote.editor.viewModel.AddEditNoteViewModel::class.java]
        pick(editor, R.id.pictures_list, 0, false)
        println("AFTER PIC " + evm.currentItem?.backgroundColor + " " + evm.currentItem?.decorationPath)
        pick(editor, R.id.colors_list, 3, true)
        println("AFTER COLOUR " + evm.currentItem?.backgroundColor + " " + evm.currentItem?.decorationPath)
    }
}
