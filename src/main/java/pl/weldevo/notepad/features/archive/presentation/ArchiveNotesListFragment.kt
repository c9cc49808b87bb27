package pl.weldevo.notepad.features.archive.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.ext.isCurrentDestination
import app.ext.navigateIfCurrent
import app.ext.refreshHome
import app.ext.setEnabledWithAlpha
import app.ext.setNotesLayout
import app.ext.setVisibleOrGone
import app.ext.showDeletedSnackbar
import app.ext.showDeleteNoteConfirm
import app.ext.showRestoreNotesConfirm
import app.ext.showTrashConfirm
import app.navigation.NoteAction
import app.notes.list.ListNoteAdapter
import app.talrivio.PinNavigationManager
import app.ui.base.BaseFragment
import app.ui.binding.InactiveNotesFragmentBinding
import archive.ArchiveHiltFragment
import javax.inject.Inject
import notes.ui.NotesEvent
import notes.ui.NotesListState
import pl.weldevo.notepad.features.archive.viewModel.BaseArchiveViewModel
import pl.weldevo.notepad.features.home.HomeActivity
import pl.weldevo.notepad.features.home.HomeFragmentActions
import pl.weldevo.notepad.utils.extensions.autoCleared

/**
 * The list screen of notes out of the main list (archive, trash): open a note (PIN first when
 * locked), select notes, and restore, trash or delete the selected ones after a confirmation.
 * The view model's events: Lock loads, Sort / Trash start a selection (Trash with all notes),
 * Delete opens or closes the side menu, Print ends the selection, Back goes back; Export, SelectAll
 * and Search trash, restore and delete the selection (asking for the PIN first when a selected
 * note is locked), TypeSelected runs one of them at once, Navigate marks a navEvent as handled.
 */
abstract class ArchiveNotesListFragment<VM : BaseArchiveViewModel> :
    ArchiveHiltFragment<InactiveNotesFragmentBinding, NotesListState, NotesEvent, VM>() {

    @Inject
    lateinit var pinNavigationManager: PinNavigationManager

    /** The navigation graph id of this screen. */
    protected abstract val destinationId: Int

    /** The title shown in the toolbar and the text shown while the list is empty. */
    protected abstract val titleRes: Int
    protected abstract val emptyTextRes: Int

    /** The event the delete button of the selection toolbar sends. */
    protected abstract val deleteEvent: NotesEvent

    protected abstract fun toNote(id: Long, noteType: Int): NavDirections
    protected abstract fun toEnterPin(): NavDirections

    private val notesAdapter by autoCleared {
        ListNoteAdapter(onItemClicked = { viewModel.sendEvent(NotesEvent.NoteSelected(it)) })
    }

    override val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.sendEvent(NotesEvent.Back)
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        InactiveNotesFragmentBinding.inflate(inflater, container, false)

    override fun initView() = with(binding) {
        toolbar.label.setText(titleRes)
        toolbar.menuBtn.setOnClickListener { activity?.refreshHome() }
        toolbar.moreBtn.setOnClickListener { viewModel.sendEvent(NotesEvent.Delete) }
        sideMenuBkg.setOnClickListener { viewModel.sendEvent(NotesEvent.Delete) }
        selectNotes.setOnClickListener { viewModel.sendEvent(NotesEvent.Sort) }
        selectAll.setOnClickListener { viewModel.sendEvent(NotesEvent.Trash) }
        selectToolbar.backBtn.setOnClickListener { viewModel.sendEvent(NotesEvent.Print) }
        selectToolbar.restoreBtn.setOnClickListener { viewModel.sendEvent(NotesEvent.ClearSelection) }
        selectToolbar.deleteBtn.setOnClickListener { viewModel.sendEvent(deleteEvent) }
        emptyText.setText(emptyTextRes)
        notesRecyclerView.adapter = notesAdapter
    }

    override fun onResume() {
        super.onResume()
        viewModel.sendEvent(NotesEvent.Lock)
    }

    override fun render(state: NotesListState) {
        with(binding) {
            notesRecyclerView.setNotesLayout(state.notesLayoutPreference) { notesAdapter.selectionEnabled = it }
            notesAdapter.updateItems(state.items)
            emptyBackground.setVisibleOrGone(state.isNoNotesVisible)
            emptyText.setVisibleOrGone(state.isNoNotesVisible)
            toolbar.moreBtn.setEnabledWithAlpha(state.moreButtonEnabled)
            sideMenu.setVisibleOrGone(state.isTopMenuVisible)
            sideMenuBkg.setVisibleOrGone(state.isTopMenuVisible)
            toolbar.root.setVisibleOrGone(!state.isSelectingNotes)
            selectToolbar.root.setVisibleOrGone(state.isSelectingNotes)
            selectToolbar.toolbarTitle.text = state.selectedItemsCount.toString()
            selectToolbar.restoreBtn.setEnabledWithAlpha(state.canArchiveOrDelete)
            selectToolbar.deleteBtn.setEnabledWithAlpha(state.canArchiveOrDelete)
        }
        if (state.scrollToTop) {
            binding.notesRecyclerView.scrollToPosition(0)
            viewModel.sendEvent(NotesEvent.Archive)
        }
        handleNavEvent(state.navEvent)
    }

    private fun handleNavEvent(navEvent: NoteAction) {
        when (navEvent) {
            is NoteAction.OpenEditor -> openNote(navEvent.noteId, navEvent.type.toInt())
            is NoteAction.ShowPinForArrow -> askPinThen { openNote(navEvent.noteId, navEvent.type.toInt()) }
            is NoteAction.ShowPinFor -> askPinThen {
                viewModel.sendEvent(NotesEvent.TypeSelected(navEvent.action))
                findNavController().popBackStack()
            }
            is NoteAction.ShowConfirmDialog -> navEvent.type?.let(::confirm)
            is NoteAction.ShowUndo -> showDeletedSnackbar(navEvent.count, navEvent.onAccept)
            is NoteAction.NavigateBack -> findNavController().navigateUp()
            else -> return
        }
        // The event is handled once: Navigate replaces it in the state.
        viewModel.sendEvent(NotesEvent.Navigate(NoteAction.Navigate))
    }

    private fun openNote(id: Int, noteType: Int) {
        findNavController().navigateIfCurrent(toNote(id.toLong(), noteType), destinationId)
    }

    private fun askPinThen(onPinEntered: () -> Unit) {
        if (!findNavController().isCurrentDestination(destinationId)) return
        pinNavigationManager.setOnPinEntered(onPinEntered)
        findNavController().navigate(toEnterPin())
    }

    // The confirmed operation asks for the PIN first when a selected note is locked.
    private fun confirm(action: HomeFragmentActions) {
        val home = activity as? HomeActivity ?: return
        val run = {
            viewModel.sendEvent(
                when (action) {
                    HomeFragmentActions.ToHiddenNotes -> NotesEvent.Search
                    HomeFragmentActions.ToSearchFragment -> NotesEvent.Export
                    else -> NotesEvent.SelectAll
                }
            )
        }
        when (action) {
            HomeFragmentActions.ToHiddenNotes -> home.showDeleteNoteConfirm(onSuccess = run)
            HomeFragmentActions.ToSearchFragment -> home.showTrashConfirm(onSuccess = run)
            else -> home.showRestoreNotesConfirm(run)
        }
    }
}
