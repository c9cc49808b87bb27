package notepad.editor.presentation

import androidx.recyclerview.widget.RecyclerView
import editor.ChecklistItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.weldevo.notepad.features.calendar.presentation.MultiTypeBridgeAdapter
import pl.weldevo.sampleapp.core.data.Item

/** The note editor's list as NoteFragment and NoteEditorFragment drive it. */
@RunWith(RobolectricTestRunner::class)
class NoteEditorListTest {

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
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                changed += positionStart
            }
        })
        adapter.submitList(listOf(item(1, "a"), item(2, "b")))

        var committed: List<Item>? = null
        adapter.submitList(listOf(item(1, "a"), item(2, "c"))) { committed = adapter.currentList.toList() }
        adapter.onItemMoved(0, 1)

        assertEquals(listOf(item(1, "a"), item(2, "c")), committed)
        assertEquals(listOf(1), changed)
        assertEquals(listOf(0 to 1), moves)
    }
}
