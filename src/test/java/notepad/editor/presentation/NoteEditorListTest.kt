/*
 * Tests the note editor's list at two levels: MultiTypeBridgeAdapter on its own, and the full
 * HomeActivity under Robolectric opening a stored note in NoteFragment. openNote writes a note
 * with its rows straight to the database, starts the activity, waits until home lists the note,
 * clicks it, and waits until the editor is resumed. The tests then wait for the editor's view
 * alpha to reach 1 before they type or read rows. The last test works on a bare ExtendedEditText
 * with an image span.
 */
package notepad.editor.presentation

import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.KeyEvent
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.repository.ItemRepositoryImpl
import editor.ChecklistItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.R
import pl.weldevo.notepad.all
import pl.weldevo.notepad.awaitMain
import pl.weldevo.notepad.awaitStart
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.editor.presentation.NoteFragment
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedEditText
import pl.weldevo.notepad.features.calendar.presentation.MultiTypeBridgeAdapter
import pl.weldevo.notepad.features.home.HomeActivity
import pl.weldevo.notepad.features.home.presentation.HomeFragment
import pl.weldevo.notepad.features.addEditNote.domain.model.Item as StoredNote
import pl.weldevo.sampleapp.core.data.Item
import java.time.Duration

/** The note editor's list as NoteFragment and NoteEditorFragment drive it. */
@RunWith(RobolectricTestRunner::class)
class NoteEditorListTest {

    /**
     * Rows share font and tick, so the diff can only tell them apart by id and text.
     */
    private fun item(id: Int, text: String) = ChecklistItem(id = id, text = text, font = "f", tick = 0L)

    @Test
    fun submitListRebindsOnlyChangedRowsBeforeCommitAndReportsMoves() {
        val moves = mutableListOf<Pair<Int, Int>>()
        val adapter = MultiTypeBridgeAdapter({}, object : MultiTypeBridgeAdapter.Listener {
            override fun onMoved(fromPosition: Int, toPosition: Int) {
                moves += fromPosition to toPosition
            }
        })
        val changed = mutableListOf<Int>()
        // Records the start position of every changed range the adapter reports.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                changed += positionStart
            }
        })
        // The first list is the base that the second list is diffed against.
        adapter.submitList(listOf(item(1, "a"), item(2, "b")))

        var committed: List<Item>? = null
        // committed is captured in the commit callback, so it shows the list the adapter actually
        // settled on.
        adapter.submitList(listOf(item(1, "a"), item(2, "c"))) { committed = adapter.currentList.toList() }
        adapter.onItemMoved(0, 1)

        assertEquals(listOf(item(1, "a"), item(2, "c")), committed)
        // Only position 1, whose text went from b to c, is reported changed; row 0 is equal and
        // gets no change event.
        assertEquals(listOf(1), changed)
        // onItemMoved must pass the move to the listener unchanged, as 0 to 1.
        assertEquals(listOf(0 to 1), moves)
    }

    /**
     * Fails with the given text if the condition has not held within 20 seconds.
     */
    private fun await(what: String, condition: () -> Boolean) = awaitMain(20_000, { "never reached: $what" }) { condition() }

    // Stores a note with these editor rows, then opens it from home in the editor.
    private fun openNote(title: String, html: String, rows: String): NoteFragment {
        val context = RuntimeEnvironment.getApplication()
        val module = DatabaseModule()
        // The note is written before the activity starts, so home can list it on its first load.
        val items = ItemRepositoryImpl(context, module.provideItemDao(module.provideNotepadDatabase(context)))
        runBlocking(Dispatchers.IO) { items.insertItem(StoredNote(title = title, note = Note(html), serializedNote = rows, backgroundColor = 1)) }
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.awaitStart()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val list = (host.childFragmentManager.primaryNavigationFragment as HomeFragment).binding.notesRecyclerView
        // Home must list exactly one row, the inserted note, so the database is expected to hold
        // no other visible notes.
        await("the note") { list.childCount == 1 }
        list.getChildAt(0).performClick()
        await("the editor") { (host.childFragmentManager.primaryNavigationFragment as? NoteFragment)?.isResumed == true }
        return host.childFragmentManager.primaryNavigationFragment as NoteFragment
    }

    private fun NoteFragment.rowTexts() = rows().map { it.text.toString() }

    /**
     * all() walks every view under the editor's recycler, and only text fields count as rows. The
     * title field is among them, which is why the first entry is the note's title.
     */
    private fun NoteFragment.rows() = binding.noteRecycler.all().filterIsInstance<ExtendedEditText>()

    // A backspace over a row's text selected from its start deletes that text and keeps the row.
    @Test
    fun backspaceOverTextSelectedFromTheRowStartKeepsTheRow() {
        // Two TEXT rows are stored as JSON, and the HTML carries the same text.
        val rows = """{"items":[{"id":1,"text":"one","type":"TEXT"},{"id":2,"text":"abc","type":"TEXT"}]}"""
        val editor = openNote("Rows", "<p>one</p><p>abc</p>", rows)
        fun row() = editor.rows().firstOrNull { it.text.toString() == "abc" }
        // The row must exist and the editor view's alpha must have reached 1 before the test
        // focuses and types.
        await("the row") { row() != null && editor.requireView().alpha == 1f }

        row()!!.run {
            requestFocus()
            // Selects all three chars of "abc", starting at the row's start.
            setSelection(0, 3)
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        }
        // Advancing the looper by one second lets the editor finish handling the key before the
        // rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Expected: the title, the untouched row, and the row that was kept but is now empty.
        assertEquals(listOf("Rows", "one", ""), editor.rowTexts())
    }

    // A note whose stored rows cannot be read (a text row without its text) opens with its text.
    @Test
    fun aNoteWhoseRowsCannotBeReadOpensWithItsText() {
        val editor = openNote("Shopping", "<p>Milk</p>", """{"items":[{"id":1,"type":"TEXT"}]}""")
        await("the text") { editor.requireView().alpha == 1f && editor.rowTexts().size > 1 }
        // trim ignores whitespace left around the text after the HTML is turned into rows, so only
        // the words are compared.
        assertEquals(listOf("Shopping", "Milk"), editor.rowTexts().map { it.trim() })
    }

    // Deleting several chars that end at an emoji's end removes just those chars and the emoji.
    @Test
    fun deletingUpToAnEmojisEndKeepsTheTextAfterIt() {
        val context = RuntimeEnvironment.getApplication()
        val text = ExtendedEditText(context, null)
        // The image span covers "XY", chars 5 to 7.
        text.setText(SpannableStringBuilder("abcdeXYfgh").apply { setSpan(ImageSpan(context, R.drawable.ic_lock_backspace), 5, 7, 0) })
        // Deletes chars 3 to 7, "deXY", a range ending exactly at the span's end, so "fgh" must
        // remain.
        text.editableText.delete(3, 7)
        assertEquals("abcfgh", text.text.toString())
    }
}
