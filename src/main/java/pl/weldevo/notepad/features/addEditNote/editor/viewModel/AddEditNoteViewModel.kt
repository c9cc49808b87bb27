/*
 * The note to edit is read from SavedStateHandle by "id", or created and saved first, and is then
 * followed through observeNoteUseCase. Every value it sends goes to updateNoteData, which merges
 * it with the text held by the editor and rebuilds the header, gallery and tag rows. Screen
 * actions arrive as EditorAction events in handleEvent. Changes to note fields go through
 * changeNote, which edits the held Item, queues the change in unsaved and saves on the
 * single-threaded saving dispatcher. Navigation is kept as a NoteAction in the state until a
 * Navigated event for the same destination clears it.
 */
package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.category.usecase.IsPinSetUseCase
import app.category2.CategoryDisplayable
import app.displayable.Displayable
import app.navigation.NoteAction
import app.notes.usecase.AddImageResourceUseCase
import app.notes.usecase.AddItemUseCase
import app.notes.usecase.DeleteNoteByIdUseCase
import app.notes.usecase.DeleteNoteUseCase
import app.notes.usecase.DeleteResourceUseCase
import app.notes.usecase.GetCategoriesUseCase
import app.notes.usecase.UpdateNoteUseCase
import app.ui.base.BaseViewModel
import app.ui.base.UseCase
import app.usecase.GetItemAndResourcesUseCase
import base.execute
import counter.Counter
import displayusecase.ShouldShowHiddenInfoUseCase
import editor.ChecklistItem
import editor.EditorAction
import editor.EditorItem
import editor.GalleryItem
import editor.ImageItem
import editor.NoteHeaderItem
import editor.NoteState
import editor.TagsItem
import editor.TextItem
import editor.adapters.NoteTextTool
import editorusecase.DuplicateNoteUseCase
import editorusecase.GetAttachmentsUseCase
import editorusecase.GetNoteCategoryUseCase
import editorusecase.GetNoteUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pdfexport.PdfGenerator
import pl.weldevo.notepad.features.addEditNote.data.local.model.Checklist
import pl.weldevo.notepad.features.addEditNote.data.local.model.ChecklistItemCached
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.domain.model.IResource
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState as StoredState
import pl.weldevo.notepad.features.addEditNote.editor.presentation.EditorDirections
import pl.weldevo.notepad.features.category.domain.model.Category
import premiumusecase.GetPremiumOfferUseCase
import premiumusecase.IsPremiumUseCase
import premiumusecase.ObservePremiumUseCase
import reminder.ReminderScheduler
import usecase2.ArchiveNotesByIdUseCase

/**
 * The note editor: the note as a list of editor items (NoteEditorCore) with undo and redo, and
 * the toolbar, bottom bar and side menu actions on the stored note. The item events are handled
 * in NoteEditorEvents, the text styles in EditorStyleActions, the keyboard in
 * NoteViewModelKeyboardExt.
 */
class AddEditNoteViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val getAttachmentsUseCase: GetAttachmentsUseCase,
    private val observeNoteUseCase: GetItemAndResourcesUseCase,
    // Nothing in the editor copies a note.
    duplicateNoteUseCase: DuplicateNoteUseCase,
    private val saveNoteUseCase: AddItemUseCase,
    private val isPinSetUseCase: IsPinSetUseCase,
    private val reminderScheduler: ReminderScheduler,
    // Moving to the trash runs through moveNoteToTrashUseCase, of the same class.
    deleteNotesUseCase: DeleteNoteByIdUseCase,
    private val archiveNoteUseCase: ArchiveNotesByIdUseCase,
    private val deleteNoteUseCase: DeleteNoteUseCase,
    private val moveNoteToTrashUseCase: DeleteNoteByIdUseCase,
    // The note is read through observeNoteUseCase, which follows its changes.
    getNoteUseCase: GetNoteUseCase,
    private val getCategoriesForNoteUseCase: GetCategoriesUseCase,
    private val getNoteCategoryUseCase: GetNoteCategoryUseCase,
    private val toggleStateHolder: ToggleStateHolder,
    private val pdfGenerator: PdfGenerator,
    private val analyticsTracker: AnalyticsTracker,
    private val deleteAttachmentUseCase: DeleteResourceUseCase,
    private val addAttachmentUseCase: AddImageResourceUseCase,
    private val shouldShowHiddenInfoUseCase: ShouldShowHiddenInfoUseCase,
    private val updateNoteUseCase: UpdateNoteUseCase,
    private val getDefaultNoteBackgroundUseCase: UseCase<Int, Boolean>,
    private val isPremiumUseCase: IsPremiumUseCase,
    private val getPremiumOfferUseCase: GetPremiumOfferUseCase,
    private val observePremiumUseCase: ObservePremiumUseCase,
    private val userConfig: Counter,
) : BaseViewModel<NoteState, EditorAction>(), LifecycleObserver {

    /**
     * What one undo step restores.
     */
    internal data class UndoState(
        val noteDocumentContent: String?,
        val title: String,
        val notePlainContent: Checklist?,
    ) : UndoRedoManager.UndoRedoState

    // Null until the first value from observeNoteUseCase; it is changed afterwards only by
    // updateNoteData and replaceNoteItem.
    var itemAndResources: ItemAndResources? = null
        private set
    val currentItem: Item? get() = itemAndResources?.noteItem
    // Falls back to DEFAULT_FONT while no note is loaded or the note has no font.
    val currentFontName: String get() = currentItem?.font ?: DEFAULT_FONT

    // The core gets a function rather than a font, so it reads whatever font the note has at the
    // time of each call.
    val noteEditorCore = NoteEditorCore { currentFontName }
    internal val undoRedoManager = createUndoRedoManager()

    // Follows userConfig.running; the init block keeps it up to date.
    var isKeyboardPrevented = false
    var isKeyboardVisible = false
    var isKeyboardDismissed = false
    // The time of the last accepted maybeShowKeyboard call
    var lastSelectedId = 0L
    var keyboardJob: Job? = null
    var selectedItem: EditorItem? = null

    // Empty until loadCategories answers. Until then refreshDecorations finds no category, and the
    // header gets an empty title and the default flag.
    private var categories: List<Category> = emptyList()

    // The editor's saves are written one at a time, in the order they are made.
    private val saving = Dispatchers.IO.limitedParallelism(1)

    // Changes whose saves are not written yet: a note the flow sends before then gets them again.
    private val unsaved = mutableListOf<Item.() -> Unit>()

    // A new note opened from the widget or the launch bar goes on to the control its action names.
    private var postAction: EditorAction? = null

    override fun createInitialState() = NoteState()

    // The flows are subscribed and the categories requested before the note is loaded, so the
    // first note value can already find them.
    init {
        observePremiumUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { flow -> flow.onEach { sendEvent(EditorAction.AdsStateChanged(it)) }.launchIn(viewModelScope) }
        }
        // The toggle's on and off state is copied into the screen state whenever it changes.
        toggleStateHolder.toggleFlow.onEach { applyStateUpdate(StateBooleanUpdate(it)) }.launchIn(viewModelScope)
        userConfig.running.onEach { isKeyboardPrevented = it }.launchIn(viewModelScope)
        pdfGenerator.pdfState.onEach { applyStateUpdate(PdfStateUpdate(it)) }.launchIn(viewModelScope)
        loadCategories()
        viewModelScope.launch {
            // An id of 0 or less, or none at all, creates a new note. createNote writes the new id
            // back under "id", so a recreated view model opens that note instead of creating
            // another one.
            val id = savedStateHandle.get<Long>("id")?.takeIf { it > 0 } ?: createNote()
            observeNoteUseCase.execute(id, viewModelScope, FlowResultCallback(this@AddEditNoteViewModel))
        }
    }

    fun onAction(action: EditorAction) = sendEvent(action)

    override fun handleEvent(event: EditorAction) {
        when (event) {
            is EditorAction.Navigated -> if (state.navEvent == event.destination) navigateTo(NoteAction.None)
            is EditorAction.Dispose -> applyStateUpdate(DefaultStateUpdate)
            is EditorAction.Paused -> saveNote()
            is EditorAction.AdsStateChanged -> applyStateUpdate(StateFlagUpdate(event))
            is EditorAction.PdfStateConsumed -> pdfGenerator.reset()
            // keyboard and focus
            is EditorAction.KeyboardVisibilityChanged -> isKeyboardVisible = event.visible
            is EditorAction.KeyboardHidden -> isKeyboardDismissed = true
            is EditorAction.RestoreFocus -> maybeShowKeyboard()
            is EditorAction.ShowKeyboard -> maybeShowKeyboard(forceShowKeyboard = true)
            is EditorAction.FocusChanged -> if (event.focused) selectedItem = event.item
            is EditorAction.ItemSelected -> selectedItem = event.item
            is EditorAction.CursorPosChanged -> {
                // The selection is recorded even when the item is not in the core. The cursor
                // range is moved only when the core's matching item is a TextItem.
                selectedItem = event.item
                (event.item?.let { noteEditorCore.findItem(it) } as? TextItem)?.moveTo(event.start, event.end)
            }
            // the items
            is EditorAction.NoteTitleChanged -> updateTitle(event)
            is EditorAction.NoteItemTextChanged -> updateItemTextIfChanged(event)
            is EditorAction.ChecklistItemTextChanged -> updateTextItem(event)
            is EditorAction.NoteItemTextSplit -> splitItem(event)
            is EditorAction.NoteItemRemoved -> mergeWithPrevious(event)
            is EditorAction.ChecklistItemSplit -> setItemText(event)
            is EditorAction.ChecklistItemRemoved -> removeItem(event)
            is EditorAction.ChecklistItemMoved -> moveItem(event)
            is EditorAction.ChecklistAddNewItem -> addEmptyItem(event)
            is EditorAction.ChecklistCheckChanged -> toggleItemChecked(event)
            is EditorAction.TransformToText -> convertItem(event)
            is EditorAction.PointSplit -> setItemTextAndSplit(event)
            is EditorAction.PointSelectionSplit -> replaceItemTexts(event)
            is EditorAction.BulletSplit -> applyItemSplit(event)
            is EditorAction.BulletSelectionSplit -> updateItemTexts(event)
            is EditorAction.PhotoAdded -> addPhoto(event.imagePath)
            is EditorAction.UndoClicked -> undo()
            is EditorAction.RedoClicked -> redo()
            // text style panel
            is EditorAction.BulletTriggerClicked -> toggleBold()
            is EditorAction.Sync -> toggleItalic()
            is EditorAction.FinishEditing -> toggleUnderline()
            is EditorAction.Pin -> resetStyles()
            is EditorAction.ForegroundTriggerClicked -> applyForegroundColor(event)
            is EditorAction.BackgroundTriggerClicked -> applyBackgroundColor(event)
            is EditorAction.SelectFont -> selectFont(event.font)
            // toolbar, bottom bar and side menu
            is EditorAction.Back -> if (toggleStateHolder.isToggled()) turnOffIfOn() else close()
            is EditorAction.DoneClicked -> close()
            is EditorAction.PointsClicked -> {
                // The editor's text is written into the note and published before the menu
                // toggles, so the menu reads the note as edited and not as last loaded.
                prepareForSave()
                currentItem?.let { applyStateUpdate(ItemStateUpdate(it, this)) }
                toggleStateHolder.toggle()
            }
            is EditorAction.ShareClicked -> shareNote()
            is EditorAction.ConvertToPdfClicked -> convertToPdf()
            is EditorAction.ArchiveClicked -> confirm(NoteAction.ConfirmArchive)
            is EditorAction.DismissDialog -> saveAndLeave(archiveNoteUseCase, StoredState.Archived())
            is EditorAction.DeleteClicked ->
                confirm(if (currentItem?.state is StoredState.Deleted) NoteAction.ConfirmDeleteNote else NoteAction.ConfirmTrash)
            is EditorAction.Sort -> saveAndLeave(moveNoteToTrashUseCase, StoredState.Deleted())
            is EditorAction.Refresh -> currentItem?.let { deleteNoteUseCase.execute(it, viewModelScope) { navigateUp() } }
            is EditorAction.LockClicked -> toggleLock()
            // Pinned, the note goes above the others in the home list's order (a drag numbers them from 0).
            is EditorAction.PinClicked -> {
                // Each side-menu action first closes the toggled menu, if it is open.
                turnOffIfOn()
                changeNote { position = PINNED_POSITION }
            }
            is EditorAction.HideNoteClicked -> {
                turnOffIfOn()
                // Hiding needs premium; otherwise whenPremium may open the premium screen instead.
                whenPremium(NoteAction.Premium()) {
                    changeNote { isHidden = true }
                    // After hiding, the editor leaves only when ShouldShowHiddenInfoUseCase
                    // succeeds with true.
                    shouldShowHiddenInfoUseCase.execute(Unit, viewModelScope) { result ->
                        if (result.getOrNull() == true) navigateTo(NoteAction.NavigateFromEditor)
                    }
                }
            }
            is EditorAction.UnhideClicked -> {
                turnOffIfOn()
                changeNote { isHidden = false }
            }
            is EditorAction.ChangeDateClicked -> {
                turnOffIfOn()
                // The dialog starts from the note's current creation time; the time picked comes
                // back as DateChanged.
                currentItem?.let { navigateTo(NoteAction.ChangeCreationDateDialog(it.createTimeMs)) }
            }
            is EditorAction.DateChanged -> changeNote { createTimeMs = event.newTime }
            is EditorAction.AddReminderClicked -> {
                turnOffIfOn()
                navigateWithId { NoteAction.EmojiPicker(it) }
            }
            is EditorAction.ReminderSet -> {
                // The time is set on the held note before scheduling, so the scheduler receives
                // the note with the new time.
                changeNote { whenToRemind = event.time }
                currentItem?.let { reminderScheduler.schedule(it) }
            }
            is EditorAction.DismissReminderClicked -> {
                turnOffIfOn()
                // Cancelled before whenToRemind is cleared, so the scheduler still sees the time
                // that was set.
                currentItem?.let { reminderScheduler.cancel(it) }
                changeNote { whenToRemind = 0L }
            }
            is EditorAction.CategorySelected -> {
                val category = event.categoryDisplayable
                // The default category is stored as a null categoryId. For example, choosing a
                // category with id 5 stores 5L, and choosing the default stores null.
                // showCategories then marks the new choice.
                changeNote { categoryId = category.id.toLong().takeUnless { category.isDefault } }
                showCategories()
            }
            is EditorAction.AddCategory -> getNoteCategoryUseCase.execute(event.categoryTitle, viewModelScope) { result ->
                result.onSuccess { category ->
                    changeNote { categoryId = category.id.toLong() }
                    // Reloads the list so it contains the new category; showCategories runs once
                    // the list arrives.
                    loadCategories()
                }
            }
            is EditorAction.AddTagsClicked -> navigateWithId { NoteAction.Tags(it) }
            is EditorAction.SetBackgroundClicked -> navigateWithId { NoteAction.BackgroundPicker(it) }
            is EditorAction.EmojiClicked -> navigateWithId { NoteAction.EmojiForText(it) }
            is EditorAction.Retry -> navigateWithId { NoteAction.StickerPicker(it) }
            is EditorAction.AddDrawingClicked ->
                whenPremium(NoteAction.PremiumForResource(IResource.DRAWING)) {
                    // Drawing needs premium; the drawing screen gets the note id.
                    navigateWithId { NoteAction.Redirect(EditorDirections.DrawingFragmentDirection(it)) }
                }
            is EditorAction.MakePhotoClicked ->
                whenPremium(NoteAction.PremiumForResource(IResource.PHOTO)) {
                    // Taking a photo needs premium; the cropper opens without the note id.
                    navigateTo(NoteAction.Redirect(EditorDirections.CropperFragmentDirection()))
                }
            // Unlock comes back once the audio permission is granted
            is EditorAction.AddRecordingClicked, is EditorAction.Unlock ->
                whenPremium(NoteAction.PremiumForResource(IResource.RECORD)) {
                    navigateWithId { NoteAction.Redirect(EditorDirections.RecorderFragmentDirection(it)) }
                }
            else -> Unit
        }
    }

    // ================= State =================

    fun applyStateUpdate(update: (NoteState) -> NoteState) {
        // Every state change in the editor goes through here. The *StateUpdate values are
        // functions from one NoteState to the next.
        updateState { update(it) }
    }

    // The action stays in the state until a Navigated event with the same destination arrives. If
    // a newer action has replaced it by then, the newer one is kept.
    fun navigateTo(action: NoteAction) = applyStateUpdate(ActionStateUpdate(action))

    private fun navigateUp() = navigateTo(NoteAction.Redirect(EditorDirections.NavigateUpDirection()))

    // Does nothing while no note is loaded.
    private fun navigateWithId(action: (Long) -> NoteAction) {
        currentItem?.let { navigateTo(action(it.id)) }
    }

    // The screen sees the core's items only through this snapshot, so each change to the core must
    // be followed by this call to be shown.
    fun syncEditorState() = applyStateUpdate { it.copy(noteItems = noteEditorCore.toList()) }

    fun bumpRefreshCounter() = applyStateUpdate { it.copy(version = it.version + 1) }

    fun openItemEditor(item: EditorItem? = null, focusNext: Boolean = false) =
        navigateTo(NoteAction.ShowKeyboard(item, focusNext))

    fun turnOffIfOn() = toggleStateHolder.turnOffIfOn()

    fun trackAnalytics(event: AnalyticsEvent) = analyticsTracker.track(event)

    // Success stores the list and shows it at once; a failure leaves the previous list in place.
    private fun loadCategories() = getCategoriesForNoteUseCase.execute(Unit, viewModelScope) { result ->
        result.onSuccess { categories = it; showCategories() }
    }

    // A category is marked selected when its id equals the note's categoryId. With a null
    // categoryId, none of the loaded categories is marked. A CategoryDisplayable built with no
    // arguments is added last.
    private fun showCategories() = applyStateUpdate { state ->
        state.copy(categories = categories.map { CategoryDisplayable(it, it.id.toLong() == currentItem?.categoryId) } + CategoryDisplayable())
    }

    // ================= The note =================

    fun isPlainTextNote() = currentItem?.isCheckList() != true

    // An empty note has nothing to share, archive, delete or hide.
    fun canDeleteNote() = itemAndResources?.isEmptyNote == false

    // False only for a hidden note; true while no note is loaded.
    fun canEditItem() = currentItem?.isHidden != true

    fun nextId() = noteEditorCore.nextId()

    // Reads the launch arguments "noteType", "postAction", "hidden", "categoryId" and "createdAt"
    // and saves the new note before anything is shown.
    private suspend fun createNote(): Long {
        // A noteType of 1002 makes a checklist; any other value, or none, makes a text note.
        val isChecklist = savedStateHandle.get<Int>("noteType") == CHECKLIST_TYPE
        // A missing or unknown action name gives null, so nothing follows the load.
        postAction = POST_ACTIONS[savedStateHandle.get<String>("postAction")]
        // The default background depends on whether the user is premium. A categoryId of -1, or
        // none, leaves the note uncategorised.
        val item = Item(
            backgroundColor = getDefaultNoteBackgroundUseCase.run(isPremiumUseCase.run(Unit)),
            note = if (isChecklist) null else Note(),
            checklist = if (isChecklist) Checklist() else null,
            isHidden = savedStateHandle.get<Boolean>("hidden") ?: false,
            categoryId = savedStateHandle.get<Int>("categoryId")?.takeIf { it != -1 }?.toLong(),
        )
        // Only a positive createdAt replaces the creation time the Item starts with.
        savedStateHandle.get<Long>("createdAt")?.takeIf { it > 0 }?.let { item.createTimeMs = it }
        // The id returned by the save becomes this note's id and is stored under "id".
        return saveNoteUseCase.run(item).also { savedStateHandle["id"] = it }
    }

    /**
     * The first value fills the editor. Later ones come from saves here or from other screens
     * (tags, background, attachments): they replace the note, except what the editor holds
     * and the changes whose saves are not written yet.
     */
    fun updateNoteData(itemAndResources: ItemAndResources) {
        // With no note held yet, this value is the first load.
        val editing = currentItem
        if (editing == null) {
            this.itemAndResources = itemAndResources
            // pictures whose files are gone are left out
            noteEditorCore.importItem(itemAndResources, keepId = true)
            // An image item is kept only when its path matches one of the note's stored resources.
            noteEditorCore.removeImagesNotIn(itemAndResources.resources.map { it.path })
            refreshDecorations()
            syncEditorState()
            // Reached only on the first load, so the values that later saves send back add nothing
            // to the undo history here.
            undoRedoManager.recordIfEmpty()
            maybeShowKeyboard()
        } else {
            // The stored note supplies everything except the title, text, checklist and font,
            // which come from the editor. The queued unsaved changes are then applied again. For
            // example, if a pin is still being saved when the tags screen's change arrives with
            // the old position, the replay sets the position back to PINNED_POSITION.
            this.itemAndResources = itemAndResources.copy(
                noteItem = itemAndResources.noteItem.copy(
                    title = editing.title, note = editing.note, serializedNote = editing.serializedNote,
                    checklist = editing.checklist, font = editing.font,
                ).apply { unsaved.forEach { it() } }
            )
            refreshDecorations()
            syncEditorState()
        }
        // currentItem is not null here, since itemAndResources was assigned in both branches
        // above.
        applyStateUpdate(ItemStateUpdate(currentItem!!, this))
        // Cleared before it runs, so the post action runs once, on the first value after the note
        // was created.
        postAction?.let { postAction = null; handleEvent(it) }
    }

    // Fills the core from the given value but does not replace itemAndResources; with
    // serializeNoteOnLoaded the new content is also written into the held note.
    fun loadItemAndResources(itemAndResources: ItemAndResources, serializeNoteOnLoaded: Boolean = false) {
        noteEditorCore.importItem(itemAndResources, keepId = true)
        if (serializeNoteOnLoaded) prepareForSave()
        refreshDecorations()
        syncEditorState()
    }

    // Does nothing while no note is loaded.
    fun replaceNoteItem(item: Item) {
        itemAndResources = itemAndResources?.copy(noteItem = item)
    }

    /**
     * Puts the rows that are not note text back from the note: the header, the attachments not
     * shown in the text, and the tags.
     */
    private fun refreshDecorations() {
        val note = itemAndResources ?: return
        val item = note.noteItem
        // The old decoration rows are removed first, so repeated calls do not stack headers,
        // galleries or tag rows.
        noteEditorCore.removeAll { it is NoteHeaderItem || it is GalleryItem || it is TagsItem }
        // A categoryId that matches no loaded category falls back to the default category.
        val category = categories.find { it.id.toLong() == item.categoryId } ?: categories.find { it.isDefault }
        noteEditorCore.add(
            0,
            NoteHeaderItem(
                HEADER_ID, item.title, currentFontName, item.whenToRemind, item.emoticonPath, item.stickerPath,
                category?.title.orEmpty(), category?.isDefault ?: true,
            )
        )
        val shownInText = noteEditorCore.getImagePaths().map { it.first }
        // For example, with resources a.jpg and b.jpg, a.jpg shown in the text and one recording,
        // the gallery gets the recording and b.jpg. Items that Displayable.create returns null for
        // are dropped.
        val attachments = (note.records + note.resources.filter { it.path !in shownInText }).mapNotNull { Displayable.create(it) }
        // The gallery goes directly under the header, and only when it has items; the tags go
        // last.
        if (attachments.isNotEmpty()) noteEditorCore.add(1, GalleryItem(GALLERY_ID, attachments))
        if (item.tags.isNotEmpty()) noteEditorCore.add(TagsItem(TAGS_ID, item.tags))
    }

    /**
     * Writes the editor's items into the note: the checklist, or the text document and its HTML.
     */
    fun prepareForSave() {
        // Nothing is written while no note is loaded.
        val item = currentItem ?: return
        if (item.isCheckList()) {
            // Extra checklist rows are left out; each remaining row is stored with its id, text
            // and checked flag.
            item.checklist = Checklist(
                noteEditorCore.filterIsInstance<ChecklistItem>().filterNot { it.isExtraItem }
                    .map { ChecklistItemCached(it.id, it.text, it.isChecked) }.toMutableList()
            )
        } else {
            // A text note keeps both the core's JSON and an HTML version of its text.
            item.serializedNote = noteEditorCore.toJson()
            serializeNoteText()
        }
    }

    fun serializeNoteText() {
        // A checklist note is left untouched.
        currentItem?.takeIf { !it.isCheckList() }?.note = Note(NoteTextTool.toHtmlString(noteEditorCore.toSpanned()))
    }

    // The copy taken after prepareForSave is what gets written, so edits made while the save waits
    // do not change it.
    private fun saveNote(navigateUp: Boolean = false, onSaved: () -> Unit = {}) {
        prepareForSave()
        val item = currentItem?.copy() ?: return
        // The flags are reset only when the editor stays open.
        if (!navigateUp) applyStateUpdate(ResetFlagsStateUpdate)
        // Runs on the saving dispatcher, so saves are written in the order they are made. onSaved
        // runs before ItemUpdateCallback handles the result.
        updateNoteUseCase(item, viewModelScope, saving) { onSaved(); ItemUpdateCallback(item, navigateUp, this)(it) }
    }

    // Each change is kept in unsaved until its own save's callback removes it. The lambda is
    // removed by identity, so two identical-looking changes are each cleared by their own save.
    private fun changeNote(change: Item.() -> Unit) {
        val item = currentItem ?: return
        item.change()
        unsaved += change
        saveNote { unsaved -= change }
        applyStateUpdate(ItemStateUpdate(item, this))
    }

    // An empty note is not kept.
    private fun close() {
        // Without a loaded note the editor simply navigates up; an empty note is deleted and a
        // non-empty one saved before leaving.
        prepareForSave()
        val note = itemAndResources ?: return navigateUp()
        if (note.isEmptyNote) {
            deleteNoteUseCase.execute(note.noteItem, viewModelScope) { navigateUp() }
        } else {
            saveNote(navigateUp = true)
        }
    }

    // The menu is closed before the confirmation is shown.
    private fun confirm(action: NoteAction) {
        turnOffIfOn()
        navigateTo(action)
    }

    // The edits are stored first, so they cannot overwrite the state the use case sets; the note
    // held here takes that state too, for the save when the screen pauses.
    private fun saveAndLeave(useCase: UseCase<Unit, List<Long>>, newState: StoredState) {
        prepareForSave()
        val item = currentItem?.copy() ?: return
        updateNoteUseCase(item, viewModelScope, saving) {
            useCase.execute(listOf(item.id), viewModelScope) {
                // Only the copy held here takes the new state; the stored note gets it from the
                // use case.
                currentItem?.let { replaceNoteItem(it.copy(state = newState)) }
                navigateUp()
            }
        }
    }

    // A note is locked only once a PIN is set; without one, setting it up comes first.
    private fun toggleLock() {
        // Unlocking needs no PIN check; only locking does.
        turnOffIfOn()
        val item = currentItem ?: return
        if (item.isLockedByUser) return changeNote { isLockedByUser = false }
        isPinSetUseCase.execute(Unit, viewModelScope) { result ->
            if (result.getOrNull() == true) {
                changeNote { isLockedByUser = true }
            } else {
                navigateTo(NoteAction.Redirect(EditorDirections.AddPinHintDirection(item.id)))
            }
        }
    }

    // A failed premium check counts as not premium. The otherwise action is shown only when
    // GetPremiumOfferUseCase succeeds with true; in any other case nothing happens.
    private fun whenPremium(otherwise: NoteAction, action: () -> Unit) {
        isPremiumUseCase.execute(Unit, viewModelScope) { result ->
            if (result.getOrNull() == true) action()
            else getPremiumOfferUseCase.execute(Unit, viewModelScope) { if (it.getOrNull() == true) navigateTo(otherwise) }
        }
    }

    // The font is set on the note and the core, remembered as the last used font, shown and then
    // saved.
    private fun selectFont(font: String) {
        currentItem?.font = font
        noteEditorCore.applyFont(font)
        applyStateUpdate { it.copy(lastUsedFont = font) }
        syncEditorState()
        saveNote()
    }

    // The PDF is made from the stored note by its id, so the note is saved first and the PDF
    // starts only in that save's callback.
    private fun convertToPdf() {
        turnOffIfOn()
        prepareForSave()
        val item = currentItem?.copy() ?: return
        updateNoteUseCase(item, viewModelScope, saving) {
            viewModelScope.launch { pdfGenerator.createPdfFrom(item.id) }
        }
    }

    // ================= Attachments =================

    // The photo goes where the cursor is in a text note; a checklist shows it with the attachments.
    private fun addPhoto(path: String) {
        // The photo goes in at the selected TextItem's cursor, or at position 0 when the selection
        // is not a TextItem. It is also stored as an attachment of the note.
        val item = currentItem ?: return
        addImageResource(item.id, path, false)
        splitItemUndoable(path, selectedItem, (selectedItem as? TextItem)?.position ?: 0, false)
        syncEditorState()
    }

    // The Triple carries the note id, the file path and whether the image is a drawing.
    fun addImageResource(itemId: Long, path: String, isDrawing: Boolean) {
        addAttachmentUseCase.execute(Triple(itemId, path, isDrawing), viewModelScope)
    }

    // The stored attachments are read, so a picture added since the note was loaded is found too.
    fun deleteImageResource(path: String) {
        // Does nothing while no note is loaded; only the first attachment with a matching path is
        // deleted.
        val itemId = currentItem?.id ?: return
        getAttachmentsUseCase.execute(itemId, viewModelScope) { result ->
            result.getOrNull()?.find { it.path == path }?.let { deleteAttachmentUseCase.execute(it.id, viewModelScope) }
        }
    }

    // The gallery opens on the displayable's id, converted to Long, inside this note.
    fun openGalleryItem(item: Displayable) {
        navigateWithId { NoteAction.Redirect(EditorDirections.GalleryFragmentDirection(item.id.toLong(), it)) }
    }

    // Nothing opens when no stored resource has the image's path.
    fun openResourceItem(item: ImageItem) {
        itemAndResources?.resources?.find { it.path == item.imagePath }?.let {
            navigateTo(NoteAction.Redirect(EditorDirections.GalleryFragmentDirection(it.id, it.itemId)))
        }
    }

    companion object {
        /**
         * Compared with the "noteType" launch argument in createNote.
         */
        const val CHECKLIST_TYPE = 1002
        const val PINNED_POSITION = -1
        /**
         * Keyed by the "postAction" launch argument; each action runs once after a new note first
         * loads.
         */
        private val POST_ACTIONS = mapOf(
            "ACTION_NEW_NOTE_WITH_DRAWING" to EditorAction.AddDrawingClicked,
            "ACTION_NEW_NOTE_WITH_PHOTO" to EditorAction.MakePhotoClicked,
            "ACTION_NEW_NOTE_WITH_RECORDING" to EditorAction.AddRecordingClicked,
        )
        /**
         * Used whenever the note sets no font.
         */
        private const val DEFAULT_FONT = "Rubik Regular"
        // The rows below 100 are not note text, so NoteEditorCore never gives their ids out.
        private const val HEADER_ID = 1
        private const val TAGS_ID = 2
        private const val GALLERY_ID = 3
    }
}
