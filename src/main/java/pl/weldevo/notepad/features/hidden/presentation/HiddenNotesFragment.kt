/*
 * Lists hidden notes in a RecyclerView with drag reordering, an expandable FAB that opens an
 * editor for a new text note or checklist, and a PIN step before a locked note opens. Clicks,
 * drags, resume and back presses become ListEvents sent to HiddenNotesViewModel. render applies
 * the resulting ScreenState: FAB expansion, list layout, items, empty views, and popping this
 * screen when navEvent is Search. Every navigation passes R.id.hiddenNotesFragment as
 * currentDestinationId to navigateIfCurrent. scrollToTopPending carries state from
 * openNewNoteEditor to the next render.
 */
package pl.weldevo.notepad.features.hidden.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.base.BaseFragment
import app.ui.binding.FragmentHiddenNotesBinding
import pl.weldevo.notepad.utils.extensions.autoCleared
import touch.ItemTouchCallback
import app.ext.navigateIfCurrent
import app.ext.setNotesLayout
import app.ext.setVisibleOrGone
import app.notes.list.ListNoteAdapter as NotesAdapter2
import javax.inject.Inject
import logging.Logger
import app.navigation.NoteAction
import app.talrivio.PinNavigationManager
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteType
import notedisplay.ListEvent
import notedisplay.NoteDisplayable
import notedisplay.ScreenState
import pl.weldevo.notepad.features.hidden.viewModel.HiddenNotesViewModel

@AndroidEntryPoint
class HiddenNotesFragment :
    Hilt_HiddenNotesFragment<FragmentHiddenNotesBinding, ScreenState, ListEvent, HiddenNotesViewModel>() {
    override fun onNetworkStateChanged(isConnected: Boolean) {}

    @Inject
    lateinit var pinNavigationManager: PinNavigationManager

    override val viewModel by viewModels<HiddenNotesViewModel>()

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentHiddenNotesBinding = FragmentHiddenNotesBinding.inflate(inflater, container, false)

    /**
     * Item clicks go to onItemClicked, drag moves send OnItemMoved with the from and to positions,
     * and the end of a drag sends Expand.
     */
    private val hiddenNotesAdapter: NotesAdapter2 by autoCleared {
        NotesAdapter2(
            onItemClicked = { item -> onItemClicked(item) },
            onItemMoved = { from, to -> viewModel.handleEvent(ListEvent.OnItemMoved(from, to)) },
            onDragEnd = { viewModel.handleEvent(ListEvent.Expand) },
        )
    }
    /**
     * Set by openNewNoteEditor and consumed by the next render, which then scrolls the list back
     * to position 0.
     */
    private var scrollToTopPending = false
    private var gridLayout = true

    override val backPressedCallback =
        object : OnBackPressedCallback(true) {
            // Always enabled, so system back sends Search instead of leaving. This screen pops
            // itself in render on Search.
            override fun handleOnBackPressed() {
                viewModel.handleEvent(ListEvent.Search)
            }
        }

    override fun initView() {
        with(binding) {
            toolbar.closeBtn.setOnClickListener { onBackClicked(it) }
            fab.setOnClickListener { onFabClicked(it) }
            note.setOnClickListener { onNewNoteClicked(it) }
            checklist.setOnClickListener { onNewListClicked(it) }
            notesRecyclerView.apply {
                adapter = hiddenNotesAdapter
                setHasFixedSize(false)
                // The touch helper is built on the same adapter instance that the list displays,
                // so drag gestures act on the items shown.
                val touchHelper = ItemTouchHelper(ItemTouchCallback(hiddenNotesAdapter))
                touchHelper.attachToRecyclerView(this)
            }
            expandedFabBkg.root.setOnClickListener { onFabBackgroundClicked(it) }
        }
    }

    override fun render(state: ScreenState) {
        Logger.d("HiddenNotes state=$state")
        with(binding) {
            expandedFab.setVisibleOrGone(state.isFabExpanded)
            expandedFabBkg.root.setVisibleOrGone(state.isFabExpanded)

            // setNotesLayout may change selectionEnabled through onLayoutChanged, so the old value
            // is read first. If it changed, swapAdapter with true recycles the existing views so
            // they are rebound with the new selection mode.
            val selectionWasEnabled = hiddenNotesAdapter.selectionEnabled
            gridLayout = state.notesLayoutPreference.isGridPreference()

            notesRecyclerView.setNotesLayout(
                notesLayoutPreference = state.notesLayoutPreference,
                onLayoutChanged = { hiddenNotesAdapter.selectionEnabled = it },
            )

            if (selectionWasEnabled != hiddenNotesAdapter.selectionEnabled) {
                notesRecyclerView.swapAdapter(hiddenNotesAdapter, true)
            }

            // The full item list from the state is handed over on every render, not only when it
            // changes.
            hiddenNotesAdapter.updateItems(state.items)

            val showEmpty = state.isEmpty
            emptyImg.setVisibleOrGone(showEmpty)
            emptyText.setVisibleOrGone(showEmpty)
            contentImg.setVisibleOrGone(!showEmpty)

            // The flag is cleared before posting so a new-note trip yields one scroll. The 800 ms
            // delay lets the list settle after returning before it scrolls.
            if (scrollToTopPending) {
                scrollToTopPending = false
                notesRecyclerView.postDelayed({ scrollToTop(notesRecyclerView) }, 800)
            }

            // The pop happens only for Search, and the event is handed back to the view model
            // before popping.
            if (state.navEvent == NoteAction.Search) {
                viewModel.handleEvent(ListEvent.OnNavigated(state.navEvent))
                findNavController().popBackStack()
            }
        }
    }

    /**
     * This goes through the activity's back dispatch, so the close button reaches
     * backPressedCallback and sends Search instead of leaving directly.
     */
    private fun onBackClicked(it: View) {
        activity?.onBackPressed()
    }

    private fun onFabClicked(it: View) = viewModel.handleEvent(ListEvent.Scroll)

    private fun onNewNoteClicked(it: View) {
        viewModel.handleEvent(ListEvent.Refresh)
        openNewNoteEditor(NoteType.TextType.toInt())
    }

    private fun onNewListClicked(it: View) {
        viewModel.handleEvent(ListEvent.Click)
        openNewNoteEditor(NoteType.ChecklistType.toInt())
    }

    private fun onFabBackgroundClicked(it: View) = viewModel.handleEvent(ListEvent.Scroll)

    /**
     * A new note is opened with noteId 0, no content and isHidden true. The pending scroll is set
     * before navigating so it applies when this screen renders again.
     */
    private fun openNewNoteEditor(type: Int) {
        scrollToTopPending = true

        findNavController().navigateIfCurrent(
            destination =
                HiddenNotesFragmentDirections.actionToNote(
                    noteId = 0,
                    type = type,
                    content = null,
                    isHidden = true,
                ),
            currentDestinationId = R.id.hiddenNotesFragment,
        )
    }

    /**
     * For an existing note only the id and type are passed, and the other action arguments keep
     * their defaults.
     */
    private fun openNoteEditor(
        noteType: NoteType,
        noteId: Long,
    ) {
        findNavController().navigateIfCurrent(
            destination =
                HiddenNotesFragmentDirections.actionToNote(
                    noteId = noteId,
                    type = noteType.toInt(),
                ),
            currentDestinationId = R.id.hiddenNotesFragment,
        )
    }

    /**
     * Dismiss is sent before either branch. A locked note goes through the PIN screen and an
     * unlocked one opens directly.
     */
    private fun onItemClicked(note: NoteDisplayable) {
        viewModel.handleEvent(ListEvent.Dismiss)
        if (note.isLocked) {
            showUnlockDialog(note)
        } else {
            openNoteEditor(note.getNoteType(), note.id.toLong())
        }
    }

    private fun scrollToTop(it: RecyclerView) {
        it.scrollToPosition(0)
    }

    private fun showUnlockDialog(
        item: NoteDisplayable,
    ) {
        // The handler is taken now, while the view exists, for use inside the PIN callback.
        val handler = binding.root.handler
        pinNavigationManager.setOnPinEntered {
            // Pops back to this fragment while keeping it, then posts the editor navigation to a
            // later message. By then this fragment is the current destination that
            // navigateIfCurrent expects.
            findNavController().popBackStack(R.id.hiddenNotesFragment, false)
            handler
                .post {
                    openNoteEditor(item.getNoteType(), item.id.toLong())
                }
        }
        findNavController().navigateIfCurrent(
            destination = HiddenNotesFragmentDirections.actionToEnterPin(),
            currentDestinationId = R.id.hiddenNotesFragment,
        )
    }

    override fun onResume() {
        super.onResume()
        // Back is sent on every resume, including returns from the editor or the PIN screen.
        viewModel.handleEvent(ListEvent.Back)
    }
}
