/*
 * Holds the home screen's NotesState and turns UiEvents into state changes and navigation effects.
 * Startup launches flows for the layout, premium status and note count, then loads the categories.
 * Choosing a category restarts one notes job, which combines that category's notes with the sort
 * order and writes the sorted list into state. Drags reorder state.items in memory, and a later
 * event persists that order. Selection lives in NoteSelectionModel and is copied into the items
 * and counters after each change, while navigation is a NoteAction kept in navEvent until the
 * screen reports it handled.
 */
package pl.weldevo.notepad.features.home.viewModel

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.home.usecase.ArchiveNotesUseCase
import app.home.usecase.GetNotesByCategoryUseCase
import app.home.usecase.TrashNotesUseCase
import app.home.usecase.UpdateNotesCategoryPositionUseCase
import app.home.usecase.UpdateNotesDefaultPositionUseCase
import app.navigation.NoteAction
import app.navigation.NoteAction.ShowUndo.RestoreType
import app.notes.repository.ItemRepository
import app.notes.usecase.UpdateNoteUseCase
import app.category.usecase.GetCategoriesUseCase
import app.sharedprefs.SharedPreferencesHelper
import app.ui.base.BaseViewModel
import base.execute
import categoryusecase.GetSortOrderUseCase
import categoryusecase.ObserveSortOrderUseCase
import categoryusecase.SetSortOrderUseCase
import homeusecase.ObserveNotesCountUseCase
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import notedisplay.NoteDisplayable
import notepad.ui.state.NotesState
import notepad.ui.state.SelectableCategoryDisplayable
import notepad.ui.state.UiEvent
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState
import pl.weldevo.notepad.features.category.domain.model.Category
import pl.weldevo.notepad.features.home.HomeFragmentActions
import premiumusecase.GetPremiumOfferUseCase
import premiumusecase.IsPremiumUseCase
import premiumusecase.ObservePremiumUseCase
import selection.NoteSelectionModel
import usecase.GetNotesLayoutUseCase

/**
 * The home screen: the notes of the chosen category in the chosen order, the category chips, the
 * selection with archive and trash, and where each button leads. HomeFragment wires its views to
 * the events handled here.
 */
class HomeViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val analyticsTracker: AnalyticsTracker,
    private val trashNotesUseCase: TrashNotesUseCase,
    private val archiveNotesUseCase: ArchiveNotesUseCase,
    private val updateNoteUseCase: UpdateNoteUseCase,
    private val getCategoriesUseCase: GetCategoriesUseCase,
    private val getNotesLayoutUseCase: GetNotesLayoutUseCase,
    private val observeNotesUseCase: GetNotesByCategoryUseCase,
    private val observeNotesCountUseCase: ObserveNotesCountUseCase,
    // The graph's pinNotesUseCase and unpinNotesUseCase: they store the order of all notes and
    // the order within a category (the notes' position and categoryPosition).
    private val updateNotesDefaultPositionUseCase: UpdateNotesDefaultPositionUseCase,
    private val updateNotesCategoryPositionUseCase: UpdateNotesCategoryPositionUseCase,
    private val noteSelection: NoteSelectionModel,
    private val getSortOrderUseCase: GetSortOrderUseCase,
    private val observeSortOrderUseCase: ObserveSortOrderUseCase,
    private val setSortOrderUseCase: SetSortOrderUseCase,
    private val isPremiumUseCase: IsPremiumUseCase,
    private val getPremiumOfferUseCase: GetPremiumOfferUseCase,
    private val observePremiumUseCase: ObservePremiumUseCase,
) : BaseViewModel<NotesState, UiEvent>() {

    /**
     * The last list from getCategoriesUseCase. openCategory resolves chip clicks against it, so a
     * chip missing from it selects null, which shows all notes.
     */
    private var categories: List<Category> = emptyList()
    /**
     * This is null until the first category load. Both null and the default category mean all
     * notes.
     */
    private var selectedCategory: Category? = null
    /**
     * moveNote sets this and saveOrder clears it, so only a list that was really dragged gets
     * written.
     */
    private var moved = false
    /**
     * The single live notes collection; observeNotes cancels it before starting the next one.
     */
    private var notesJob: Job? = null

    override fun createInitialState() = NotesState()

    /**
     * loadCategories runs last; through selectCategory it is what first starts watching the notes.
     */
    init {
        observeLayout()
        observePremium()
        observeNotesCount()
        loadCategories()
    }

    override fun handleEvent(event: UiEvent) {
        // EffectHandled resets navEvent to None only while navEvent still equals the handled
        // effect, so an effect set in the meantime is kept. Events not listed fall to else and are
        // ignored.
        when (event) {
            is UiEvent.EffectHandled -> if (state.navEvent == event.effect) sendEffect(NoteAction.None)
            is UiEvent.ListInvalidated -> updateState { copy(invalidateList = false) }
            // home shows again, maybe after the category manager
            is UiEvent.Refresh -> loadCategories()
            is UiEvent.SelectionModeChanged -> setSelecting(event.isSelecting)
            is UiEvent.NoteClicked -> onNoteClicked(event.note)
            is UiEvent.RangeSelected -> moveNote(event.from, event.to)
            // the list tells when a drag has ended
            is UiEvent.ArchiveClicked -> saveOrder()
            // the selection toolbar's archive and trash buttons
            is UiEvent.ThemeClicked -> archiveSelected()
            is UiEvent.SortClicked -> trashSelected()
            is UiEvent.BackClicked -> onBack()
            is UiEvent.SelectAllClicked -> updateState { copy(isFabMenuVisible = !isFabMenuVisible) }
            is UiEvent.DeleteClicked -> updateState { copy(isFabMenuVisible = false, isTopMenuVisible = false) }
            is UiEvent.ImportClicked -> updateState { copy(isTopMenuVisible = !isTopMenuVisible, isFabMenuVisible = false) }
            is UiEvent.NoteTypeSelected -> {
                updateState { copy(isFabMenuVisible = false) }
                // A default or missing category passes -1 here, not ALL_CATEGORIES.
                sendEffect(NoteAction.OpenStartEditor(event.type, selectedCategoryIdForNewNote()))
            }
            is UiEvent.RateClicked -> sendEffect(NoteAction.OpenDrawer)
            is UiEvent.ViewModeClicked -> sendEffect(NoteAction.OpenSearch)
            is UiEvent.PremiumClicked, is UiEvent.BetaClicked, is UiEvent.FabClicked -> openPremiumOffer()
            is UiEvent.AdsButtonPressed -> sendEffect(NoteAction.OpenOtherApps(MARKET_URL + event.packageName))
            // the side menu's hidden-notes and category-manager entries
            is UiEvent.PrimaryActionClicked -> openPremiumFeature(HomeFragmentActions.ToHiddenNotes)
            is UiEvent.SecondaryActionClicked -> openPremiumFeature(HomeFragmentActions.ToCategoryManager)
            is UiEvent.PinConfirmed -> openFeature(event.action)
            is UiEvent.OpenCategory -> openCategory(event.category, event.pinEntered)
            is UiEvent.ArchiveOpened -> sendEffect(NoteAction.OpenArchive)
            else -> Unit
        }
    }

    /**
     * Effects live in state rather than being sent once. navEvent keeps the last effect until an
     * EffectHandled matches it, and a new effect replaces one still unhandled.
     */
    private fun sendEffect(effect: NoteAction) {
        updateState { copy(navEvent = effect) }
    }

    // ================= Loading =================

    private fun observeLayout() {
        // Equal consecutive layouts are dropped, so only real changes touch state. A failed result
        // starts no collection, and the layout keeps its initial value.
        getNotesLayoutUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { flow ->
                flow.distinctUntilChanged()
                    .onEach { layout -> updateState { copy(notesLayoutPreference = layout) } }
                    .launchIn(viewModelScope)
            }
        }
    }

    // The reward button shows while the app is not premium.
    private fun observePremium() {
        // Both flags come from one premium value, so noAds and the reward button change together
        // on each emission.
        observePremiumUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { flow ->
                flow.onEach { premium -> updateState { copy(noAds = premium, isRewardButtonVisible = !premium) } }
                    .launchIn(viewModelScope)
            }
        }
    }

    // The empty-list picture shows when there is no note in any category.
    private fun observeNotesCount() {
        // A count of 0 shows the empty picture and disables the more button; any positive count
        // does the reverse.
        observeNotesCountUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { flow ->
                flow.onEach { count -> updateState { copy(isNoNotesVisible = count == 0, moreButtonEnabled = count > 0) } }
                    .launchIn(viewModelScope)
            }
        }
    }

    private fun loadCategories() {
        getCategoriesUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { resource ->
                categories = resource.data.orEmpty()
                // The in-memory choice comes first; after the process is recreated it is null, and
                // the saved id is used. Example: chip 4 is selected, then category 4 is deleted;
                // on Refresh no category has id 4, so the default category is chosen. With no
                // default either, null is passed and all notes show.
                val selectedId = selectedCategory?.id ?: savedStateHandle.get<Int>(SELECTED_CATEGORY)
                val selected = categories.find { it.id == selectedId } ?: categories.find { it.isDefault }
                selectCategory(selected)
            }
        }
    }

    private fun selectCategory(category: Category?) {
        selectedCategory = category
        // Saving the id is what lets loadCategories restore the choice after recreation.
        savedStateHandle[SELECTED_CATEGORY] = category?.id
        updateState {
            // The chip whose id matches is marked; with null, none is.
            copy(categories = this@HomeViewModel.categories.map { SelectableCategoryDisplayable(it, it.id == category?.id, it.isLocked) })
        }
        // This runs on every selection, including the same category again, so the notes job
        // restarts each time.
        observeNotes()
    }

    // The default category stands for all notes.
    private fun selectedCategoryId(): Int =
        selectedCategory?.takeUnless { it.isDefault }?.id ?: ItemRepository.ALL_CATEGORIES

    private fun selectedCategoryIdForNewNote(): Int =
        selectedCategory?.takeUnless { it.isDefault }?.id ?: -1

    // A new category replaces the notes being watched.
    private fun observeNotes() {
        // Cancelling first stops the previous category's flow from overwriting items after a
        // switch.
        notesJob?.cancel()
        notesJob = viewModelScope.launch {
            // The category id is read once, when the job starts; a later change goes through a new
            // job.
            val notes = observeNotesUseCase.run(selectedCategoryId())
            val orders = observeSortOrderUseCase.run(Unit)
            // combine re-sorts whenever either the notes or the sort order emits, using the latest
            // value of each.
            notes.combine(orders) { list, order -> sorted(list, order) }.collect { showNotes(it) }
        }
    }

    /**
     * SORT_BY_POSITION and any unknown value take the else branch. Example: in a category,
     * categoryPosition values 2, 0, 1 show in the order 0, 1, 2, while all notes keep the order
     * they arrive in.
     */
    private fun sorted(notes: List<ItemAndResources>, order: Int): List<ItemAndResources> = when (order) {
        SharedPreferencesHelper.SORT_NEWEST_FIRST -> notes.sortedByDescending { it.noteItem.createTimeMs }
        SharedPreferencesHelper.SORT_OLDEST_FIRST -> notes.sortedBy { it.noteItem.createTimeMs }
        // A category keeps an order of its own; notes never moved in it keep the order of all notes.
        else -> if (isAllNotes()) notes else notes.sortedBy { it.noteItem.categoryPosition }
    }

    private fun isAllNotes() = selectedCategoryId() == ItemRepository.ALL_CATEGORIES

    private fun showNotes(notes: List<ItemAndResources>) {
        // With no selection, the category counts as unlocked.
        val categoryLocked = selectedCategory?.isLocked == true
        val items = notes.map { note ->
            val displayable = NoteDisplayable.create(note, isInNotLockedCategory = !categoryLocked)
            // Selection flags are reapplied on each emission, so a refreshed list keeps its
            // selected notes marked.
            displayable.copy(isSelected = noteSelection.isSelected(displayable))
        }
        updateState { copy(items = items) }
    }

    // ================= Notes =================

    private fun onNoteClicked(note: NoteDisplayable) {
        // Selection mode takes priority over opening a note, and a locked note asks for the PIN
        // before the editor.
        when {
            noteSelection.isSelecting() -> {
                noteSelection.selectItem(note)
                updateSelection()
            }
            note.isLocked -> sendEffect(NoteAction.ShowPinForArrow(note.getNoteType(), note.id))
            else -> sendEffect(NoteAction.OpenEditor(note.getNoteType(), note.id))
        }
    }

    // A drag moves the note in the list at once; saveOrder stores the new order when it ends.
    private fun moveNote(from: Int, to: Int) {
        val items = state.items
        // Out-of-range indices are ignored, and the list is not marked as moved.
        if (from !in items.indices || to !in items.indices) return
        moved = true
        // Example: for items A, B, C with from 0 and to 2, removeAt takes A and leaves B, C, then
        // add at index 2 gives B, C, A.
        updateState { copy(items = items.toMutableList().apply { add(to, removeAt(from)) }) }
    }

    // Every note shown takes its place in the list as its position; only the positions are written.
    private fun saveOrder() {
        // The flag is cleared before writing, so a repeated event with no new drag writes nothing.
        if (!moved) return
        moved = false
        // Example: shown ids 7, 9, 4 give {7: 0, 9: 1, 4: 2}. If an id appears twice, toMap keeps
        // its last index.
        val positions = state.items.mapIndexed { index, note -> note.id.toLong() to index }.toMap()
        // All notes writes the global position; a category writes categoryPosition, the field that
        // sorted orders by.
        if (isAllNotes()) {
            updateNotesDefaultPositionUseCase.execute(positions, viewModelScope)
        } else {
            updateNotesCategoryPositionUseCase.execute(positions, viewModelScope)
        }
        analyticsTracker.track(AnalyticsEvent.drag_and_drop_main_screen)
        // The dragged order only shows while the notes are sorted by their positions.
        getSortOrderUseCase.execute(Unit, viewModelScope) { result ->
            if (result.getOrNull() != SharedPreferencesHelper.SORT_BY_POSITION) {
                // A failed read gives null and also leads here. Setting the order makes the notes
                // job re-sort.
                setSortOrderUseCase.execute(SharedPreferencesHelper.SORT_BY_POSITION, viewModelScope)
            }
        }
    }

    // ================= Selection =================

    private fun setSelecting(selecting: Boolean) {
        if (selecting) noteSelection.startSelection() else noteSelection.clearSelection()
        updateSelection()
    }

    private fun updateSelection() {
        // Every item's flag and each counter is recomputed from noteSelection, so state always
        // mirrors the model.
        updateState {
            copy(
                items = items.map { it.copy(isSelected = noteSelection.isSelected(it)) },
                isSelectingNotes = noteSelection.isSelecting(),
                selectedItemsCount = noteSelection.selectedItemsCount(),
                canArchiveOrDelete = noteSelection.canArchiveOrDelete()
            )
        }
    }

    /**
     * Only notes now in the list count, so a selected note not shown is left out.
     */
    private fun selectedNotes(): List<NoteDisplayable> = state.items.filter { noteSelection.isSelected(it) }

    private fun archiveSelected() {
        val notes = selectedNotes()
        if (notes.isEmpty()) return
        // notes is captured before the call, so the undo restores exactly these notes and reports
        // notes.size. The selection ends in the use case's callback, not before it.
        archiveNotesUseCase.execute(notes, viewModelScope) {
            endSelection()
            sendEffect(NoteAction.ShowUndo(RestoreType.ARCHIVE, notes.size) { restore(notes) })
        }
    }

    private fun trashSelected() {
        val notes = selectedNotes()
        if (notes.isEmpty()) return
        // Same flow as archiveSelected, with the TRASH restore type.
        trashNotesUseCase.execute(notes, viewModelScope) {
            endSelection()
            sendEffect(NoteAction.ShowUndo(RestoreType.TRASH, notes.size) { restore(notes) })
        }
    }

    // Undo writes the notes back as they were before they left the list.
    private fun restore(notes: List<NoteDisplayable>) {
        // Makes one update call per note, each from its compatibilityItem with the state set to
        // Active.
        notes.forEach { note ->
            updateNoteUseCase.execute(note.compatibilityItem.copy(state = NoteState.Active()), viewModelScope)
        }
    }

    private fun endSelection() {
        noteSelection.clearSelection()
        updateSelection()
    }

    // Back closes the open menu, then ends the selection, and only then leaves the app.
    private fun onBack() {
        // Each press handles only the first case that applies, in this order: FAB menu, top menu,
        // selection, then the rate dialog.
        when {
            state.isFabMenuVisible -> updateState { copy(isFabMenuVisible = false) }
            state.isTopMenuVisible -> updateState { copy(isTopMenuVisible = false) }
            noteSelection.isSelecting() -> endSelection()
            else -> sendEffect(NoteAction.OpenRateDialog)
        }
    }

    // ================= Categories and features =================

    private fun openCategory(category: SelectableCategoryDisplayable, pinEntered: Boolean) {
        // With pinEntered true, a locked category opens directly. A lookup miss in categories
        // selects null, which shows all notes.
        if (category.isLocked && !pinEntered) {
            sendEffect(NoteAction.ShowPinForCategory(category))
        } else {
            selectCategory(categories.find { it.id == category.id })
        }
    }

    // Hidden notes and the category manager are premium: without it the premium prompt shows.
    private fun openPremiumFeature(action: HomeFragmentActions) {
        // The top menu closes at once, before the premium check returns.
        updateState { copy(isTopMenuVisible = false) }
        // A failed check gives null and is treated as not premium.
        isPremiumUseCase.execute(Unit, viewModelScope) { result ->
            sendEffect(if (result.getOrNull() == true) NoteAction.ShowPinFor(action) else NoteAction.ShowConfirmDialog(action))
        }
    }

    // The reward screen offers premium, so it opens only while the offer may be shown.
    private fun openPremiumOffer() {
        // Both false and a failed check open nothing.
        getPremiumOfferUseCase.execute(Unit, viewModelScope) { result ->
            if (result.getOrNull() == true) sendEffect(NoteAction.OpenFeature)
        }
    }

    private fun openFeature(action: HomeFragmentActions) {
        // Actions other than these three are ignored.
        when (action) {
            // HomeFragment routes OpenArchive to the hidden notes list
            HomeFragmentActions.ToHiddenNotes -> sendEffect(NoteAction.OpenArchive)
            HomeFragmentActions.ToCategoryManager -> sendEffect(NoteAction.ShowPinForFiltered)
            HomeFragmentActions.ToSearchFragment -> sendEffect(NoteAction.OpenSearch)
            else -> Unit
        }
    }

    companion object {
        /**
         * The event's package name is appended to this prefix.
         */
        private const val MARKET_URL = "https://play.google.com/store/apps/details?id="
        /**
         * savedStateHandle key for the selected category id.
         */
        private const val SELECTED_CATEGORY = "selectedCategory"
    }
}
