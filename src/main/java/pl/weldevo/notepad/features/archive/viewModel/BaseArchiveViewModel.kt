/*
 * Drives a notes list screen by turning NotesEvent values into state updates and into NoteAction
 * effects written to state. Selection lives in the delegated NoteSelectionModel, and
 * updateItemsState copies it into state.items. Delete, trash and restore run only on the selected
 * notes. Each of them then clears the selection and reloads the list from notesSource.
 */
package pl.weldevo.notepad.features.archive.viewModel

import androidx.lifecycle.viewModelScope
import app.home.usecase.DeleteNotesUseCase
import app.home.usecase.TrashNotesUseCase
import app.navigation.NoteAction
import app.notes.usecase.RestoreItemsUseCase
import app.ui.base.BaseViewModel
import app.ui.base.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import selection.NoteSelectionModel
import notedisplay.NoteDisplayable
import notes.ui.NotesEvent
import notes.ui.NotesListState
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import pl.weldevo.notepad.features.home.HomeFragmentActions
import usecase.GetNotesLayoutUseCase
import usecase2.ArchiveNotesByIdUseCase

/**
 * Selection calls such as selectItem, isSelecting and clearSelection go to noteSelectionModel.
 * State only reflects them after updateItemsState runs.
 */
abstract class BaseArchiveViewModel(
    noteSelectionModel: NoteSelectionModel,
    trashNotesUseCase: TrashNotesUseCase,
    deleteNotesUseCase: DeleteNotesUseCase,
    restoreItemsUseCase: RestoreItemsUseCase,
    archiveNotesByIdUseCase: ArchiveNotesByIdUseCase,
    notesSource: UseCase<List<ItemAndResources>, Unit>,
    getNotesLayoutPreferenceUseCase: GetNotesLayoutUseCase
) : BaseViewModel<NotesListState, NotesEvent>(),
    NoteSelectionModel by noteSelectionModel {

    private val trashNotesUseCase: TrashNotesUseCase = trashNotesUseCase
    private val deleteNotesUseCase: DeleteNotesUseCase = deleteNotesUseCase
    private val restoreItemsUseCase: RestoreItemsUseCase = restoreItemsUseCase
    private val archiveNotesByIdUseCase: ArchiveNotesByIdUseCase = archiveNotesByIdUseCase
    private val notesSource: UseCase<List<ItemAndResources>, Unit> = notesSource
    /**
     * A getter, so the base class's scope is read again on every access.
     */
    private val useCaseScope get() = scope
    init {
        // Collection runs in viewModelScope, and distinctUntilChanged skips state updates when the
        // same layout is emitted twice in a row.
        getNotesLayoutPreferenceUseCase(Unit, viewModelScope) { result ->
            result.onSuccess { flow ->
                flow.distinctUntilChanged().onEach { layout ->
                    updateState { it.copy(notesLayoutPreference = layout) }
                }.launchIn(viewModelScope)
            }
        }
    }

    override fun createInitialState() = NotesListState()


    /**
     * Several events reach the same actions by different routes. For example, Import only asks for
     * confirmation with ToSearchFragment. Export runs onHomeItemAction(ToSearchFragment), which
     * trashes the selected notes unless a PIN is needed first.
     */
    override fun handleEvent(event: NotesEvent) {
        when (event) {

            is NotesEvent.NoteSelected -> onNoteClicked(event)
            is NotesEvent.TypeSelected -> handleHomeNavigation(event.type)

            is NotesEvent.Navigate -> sendEffect(NoteAction.Navigate)

            is NotesEvent.Settings     -> sendEffect(NoteAction.ShowConfirmDialog(HomeFragmentActions.ToHiddenNotes))
            is NotesEvent.Sort         -> onSelectPressed()
            is NotesEvent.Trash        -> onSelectPressed(true)
            is NotesEvent.Lock         -> loadNotes()
            is NotesEvent.Import       -> sendEffect(NoteAction.ShowConfirmDialog(HomeFragmentActions.ToSearchFragment))
            is NotesEvent.Export       -> onHomeItemAction(HomeFragmentActions.ToSearchFragment)
            is NotesEvent.Search       -> onHomeItemAction(HomeFragmentActions.ToHiddenNotes)
            is NotesEvent.ClearSelection     -> sendEffect(NoteAction.ShowConfirmDialog(HomeFragmentActions.ToRewardFragment))
            is NotesEvent.SelectAll    -> onHomeItemAction(HomeFragmentActions.ToRewardFragment)

            is NotesEvent.Delete       -> toggleSelectAll()

            is NotesEvent.Archive      -> clearError()
            is NotesEvent.Back         -> onBackPressed()
            is NotesEvent.Print        -> onDismissSelection()

            // not handled by this screen
            is NotesEvent.Share -> Unit
        }
    }


    /**
     * Selection mode comes first, so a locked note tapped while selecting is toggled rather than
     * opening the PIN prompt.
     */
    private fun onNoteClicked(event: NotesEvent.NoteSelected) {
        val item = event.note
        when {
            isSelecting() -> {
                selectItem(item)
                updateItemsState()
            }

            item.isLocked -> sendEffect(
                NoteAction.ShowPinForArrow(item.getNoteType(), item.id)
            )

            else -> sendEffect(
                NoteAction.OpenEditor(item.getNoteType(), item.id)
            )
        }
    }

    /**
     * Effects travel through the navEvent state field, so each call replaces any earlier effect
     * still stored there.
     */
    private fun sendEffect(effect: NoteAction) {
        updateState { s -> s.copy(navEvent = effect) }
    }

    /**
     * resetSelection runs first, and the branch continues only if the delegate then reports no
     * selection in progress. With showAll (Trash event) every item in state.items is selected at
     * once. With Sort, selection starts empty.
     */
    private fun onSelectPressed(showAll: Boolean = false) {
        resetSelection()
        if (!isSelecting()) {
            startSelection()
            if (showAll) {
                selectItems(state.items)
            }
            updateItemsState()
        }
    }

    private fun onDismissSelection() {
        resetSelection()
        sendEffect(NoteAction.DismissSelection)
    }

    /**
     * For example, with two notes selected and one of them locked, this sends ShowPinFor(type) and
     * does not delete, trash or restore.
     */
    private fun onHomeItemAction(type: HomeFragmentActions) {
        if (requiresPin()) {
            sendEffect(NoteAction.ShowPinFor(type))
        } else {
            handleHomeNavigation(type)
        }
    }

    // The PIN is asked for when a selected note is locked.
    private fun requiresPin() = getSelectedNotes().any { it.isLocked }

    /**
     * ToHiddenNotes deletes, ToSearchFragment trashes and ToRewardFragment restores the selected
     * notes. Any other action is ignored.
     */
    private fun handleHomeNavigation(action: HomeFragmentActions) {
        when (action) {
            HomeFragmentActions.ToHiddenNotes -> deleteSelectedNotes()
            HomeFragmentActions.ToSearchFragment -> trashSelectedNotes()
            HomeFragmentActions.ToRewardFragment -> restoreSelected()
            else -> Unit
        }
    }

    /**
     * Flips the top menu flag from its current value in state.
     */
    private fun toggleSelectAll() {
        setSelectionMode(!state.isTopMenuVisible)
    }

    private fun clearError() {
        updateState { it.copy(scrollToTop = false) }
    }


    /**
     * Only success is handled, so a failed load leaves the previous items in place. The two flags
     * are complements: an empty result gives isNoNotesVisible true and moreButtonEnabled false.
     */
    private fun loadNotes() {
        notesSource(Unit, viewModelScope) { result ->
            result.onSuccess { notes ->
                    updateState {
                        it.copy(
                            items = notes.map { item ->
                                NoteDisplayable.create(item)
                            },
                            isNoNotesVisible = notes.isEmpty(),
                            moreButtonEnabled = notes.isNotEmpty()
                        )
                    }
                }
        }
    }

    private fun setSelectionMode(enabled: Boolean) {
        updateState { it.copy(isTopMenuVisible = enabled) }
    }

    /**
     * Only notes present in state.items can be returned, even if the delegate holds other
     * selections.
     */
    private fun getSelectedNotes(): List<NoteDisplayable> {
        return state.items.filter { isSelected(it) }
    }

    /**
     * moveSelectedToTrash must run before resetSelection, because it reads the selected ids and
     * count, and both are gone once the selection is cleared.
     */
    private fun trashSelectedNotes() {
        trashNotesUseCase(getSelectedNotes(), useCaseScope) {
            moveSelectedToTrash()
            resetSelection()
            loadNotes()
        }
    }

    private fun deleteSelectedNotes() {
        deleteNotesUseCase(getSelectedNotes(), useCaseScope) {
            resetSelection()
            loadNotes()
        }
    }

    private fun restoreSelected() {
        // Note ids are converted to Long for the restore use case.
        val selectedIds = getSelectedNotes().map { it.id.toLong() }
        restoreItemsUseCase(
            selectedIds,
            useCaseScope
        ) {
            resetSelection()
            loadNotes()
        }
    }

    /**
     * Each item's isSelected flag and the selection counters are rebuilt from the delegate. This
     * keeps the list in step after every selection change.
     */
    private fun updateItemsState() {
        updateState {
            it.copy(
                items = state.items.map { item ->
                    item.copy(isSelected = isSelected(item))
                },
                isSelectingNotes = isSelecting(),
                selectedItemsCount = selectedItemsCount(),
                canArchiveOrDelete = canArchiveOrDelete()
            )
        }
    }

    /**
     * Does nothing when no selection is in progress, so no state update happens.
     */
    private fun cancelSelection() {
        if (isSelecting()) {
            clearSelection()
            updateItemsState()
        }
    }

    private fun resetSelection() {
        cancelSelection()
        setSelectionMode(false)
    }

    /**
     * Back first hides the top menu, then cancels an active selection, and only then navigates
     * back.
     */
    private fun onBackPressed() {
        if (state.isTopMenuVisible) {
            setSelectionMode(false)
        } else if (isSelecting()) {
            cancelSelection()
        } else {
            sendEffect(NoteAction.NavigateBack)
        }
    }



    /**
     * The ids are captured now, so onAccept still archives those notes after the selection has
     * been reset. The call runs on a standalone IO scope, not on viewModelScope.
     */
    private fun moveSelectedToTrash() {
        val selectedIds = getSelectedNotes().map { it.id.toLong() }
        sendEffect(
            NoteAction.ShowUndo(
                type = NoteAction.ShowUndo.RestoreType.TRASH,
                count = selectedItemsCount(),
                onAccept = {
                    archiveNotesByIdUseCase(selectedIds, CoroutineScope(Dispatchers.IO)) {
                        loadNotes()
                    }
                }
            )
        )
    }
}
