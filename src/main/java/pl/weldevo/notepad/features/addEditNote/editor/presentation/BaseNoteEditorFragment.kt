/*
 * Provides the shared base for the note editor screen. It inflates the note layout, turns each
 * toolbar and bottom-bar tap into an EditorAction sent to AddEditNoteViewModel, and leaves the
 * item adapter, permission checks and item redraws to subclasses. Subclasses report focus through
 * onItemFocused and onFocusCleared, which record the active field and item that emoji insertion,
 * style buttons and keyboard hiding later read. A global-layout listener infers keyboard
 * visibility from height changes. Delayed runnables on the root view hide the keyboard or restore
 * focus, and onPause cancels them.
 */
package pl.weldevo.notepad.features.addEditNote.editor.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.HorizontalScrollView
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.peltebex.PremiumHelperUtils
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteType
import pl.weldevo.notepad.utils.extensions.autoCleared
import crop.CropDialogLauncher
import crop.CropFragment
import app.ui.binding.NoteFragmentBinding
import databinding.PopupCategoryListBinding
import editor.BulletItem
import editor.EditorAction
import editor.EditorItem
import editor.NoteState
import editor.NumberedItem
import editor.TextItem
import editor.TitleItem
import app.ui.base.BaseFragment
import editor.adapters.NoteTextTool
import editor.adapters.NoteFragmentArgs
import vl.EmojiPanel
import emoticon.EmoticonFragment
import emojiui.EmojiPickerFragment
import app.ext.showRecordSourceDialog as chooseRecordingMode
import app.ext.hideKeyboard as dismissKeyboard
import app.ext.hideKeyboard as hideSoftKeyboard
import app.ext.isCurrentDestination
import app.ext.setEnabledWithAlpha
import app.ext.setVisibleOrGone
import app.ext.showBuyPremiumDialog
import app.ext.showKeyboard
import java.util.Calendar
import javax.inject.Inject
import counter.Counter as KeyboardHelper
import logging.Logger
import pl.weldevo.notepad.features.pdf.PdfErrorMessageMapper as PdfGeneratorErrorManager
import pl.weldevo.notepad.R
import pl.weldevo.notepad.core.presentation.dialog.DialogHelper
import pl.weldevo.notepad.features.addEditNote.background.presentation.BackgroundPickerFragment
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedEditText
import pl.weldevo.notepad.features.addEditNote.editor.viewModel.AddEditNoteViewModel
import pl.weldevo.notepad.features.addEditNote.record.presentation.RecorderFragment
import pl.weldevo.notepad.features.addEditNote.tags.presentation.TagsFragment
import pl.weldevo.notepad.features.calendar.presentation.MultiTypeBridgeAdapter as NoteItemAdapter
import pl.weldevo.notepad.features.calendar.presentation.PendingFocus
import app.ui.category.CategoryAdapter
import pl.weldevo.notepad.features.home.HomeActivity
import pl.weldevo.notepad.features.pdf.PdfGeneratorState
import app.ui.extensions.dpToPx

/**
 * Also acts as the listener for crop results, emoticon choices and the emoji panel, so those child
 * dialogs report back through the overrides below.
 */
abstract class BaseNoteEditorFragment : Hilt_BaseNoteEditorFragment<NoteFragmentBinding, NoteState, EditorAction, AddEditNoteViewModel>(), CropFragment.CropListener, EmoticonFragment.EmoticonListener, EmojiPanel {
    var currentTag: String? = null

    /**
     * Turns a PDF generation exception into the toast text shown by handlePdfState.
     */
    @Inject
    lateinit var pdfGeneratorErrorManager: PdfGeneratorErrorManager

    /**
     * Passed to both date-time pickers, the reminder picker and the note date picker.
     */
    @Inject
    lateinit var keyboardHelper: KeyboardHelper

    /**
     * Scoped to this fragment; every user action reaches it through sendEvent.
     */
    override val viewModel: AddEditNoteViewModel by viewModels()

    /**
     * Backs the category popup list. A placeholder row opens the add-category dialog instead of
     * selecting anything, while a real row is sent as CategorySelected and then closes the popup.
     */
    protected val categoryAdapter by autoCleared {
        CategoryAdapter { category ->
            if (category.isPlaceholder) {
                // The popup is closed before the dialog opens; the typed title comes back as
                // AddCategory, and dismissing the dialog hides the keyboard. Nothing happens while
                // detached from an activity.
                activity?.let { host ->
                    dismissCategoryPopup()
                    DialogHelper.showAddCategory(
                        host,
                        { newTitle -> viewModel.sendEvent(EditorAction.AddCategory(newTitle)) },
                        onDismiss = { activity?.dismissKeyboard() }
                    ).show()
                }
            } else {
                viewModel.sendEvent(EditorAction.CategorySelected(category))
                dismissCategoryPopup()
            }
        }
    }

    /**
     * Item whose field has focus. It is set by onItemFocused, cleared by onFocusCleared, and read
     * by getItem for the style buttons and the emoji panel.
     */
    protected var currentItem: EditorItem? = null
        private set

    /**
     * Target for emoji insertion, delayed keyboard show and the emoji-picker scroll; null while no
     * field is focused.
     */
    protected var currentEditText: ExtendedEditText? = null
        private set

    /**
     * Unlike currentEditText, onFocusCleared does not clear this, so hideKeyboard can still use
     * its window token after focus leaves; only onDestroy resets it.
     */
    protected var lastFocusedView: View? = null
        private set

    /**
     * True from onPause until onResume; while set, the delayed keyboard show does nothing.
     */
    protected var isPaused = false

    protected var isDrawingEnabled = false

    protected var isRecordingEnabled = false

    /**
     * Refreshed together with the style buttons and told whenever a field gains focus; null when
     * no picker is attached.
     */
    protected var emojiPicker: EmojiPanel.Picker? = null

    /**
     * The popup last shown by showCategoryPopup, kept so dismissCategoryPopup can close it; null
     * after dismissal.
     */
    private var categoryPopup: PopupWindow? = null

    private val navArgs: NoteFragmentArgs by navArgs()
    /**
     * A single instance is needed so removeCallbacks can cancel exactly this post from
     * scheduleKeyboardHide, onItemFocused and onPause.
     */
    private val hideKeyboardRunnable = Runnable {
        hideKeyboard()
    }
    /**
     * Posted 500 ms after a resume that follows a pause; kept as one instance so onPause can
     * cancel it.
     */
    private val restoreFocusRunnable = Runnable {
        viewModel.sendEvent(EditorAction.RestoreFocus)
    }

    /**
     * Always enabled, so back presses never go straight to the system; the view model decides what
     * Back does.
     */
    override val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.sendEvent(EditorAction.Back)
            }
        }

    /**
     * Null when detached or when hosted by another activity; the dialogs that need it are then
     * silently skipped.
     */
    protected val homeActivity: HomeActivity?
        get() = activity as? HomeActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Only on API 27, and only when the base returned a view, the root switches to software
        // layer rendering; other versions keep the default.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && view != null) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        return view
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {}

    override fun getViewBinding(inflater: LayoutInflater, parent: ViewGroup?): NoteFragmentBinding {

        return NoteFragmentBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is registered as an observer of this fragment's lifecycle, so it receives
        // the lifecycle events directly.
        lifecycle.addObserver(viewModel)
    }

    override fun initView() = with(binding) {
        // The root starts fully transparent.
        root.alpha = 0f
        undoBtn.setOnClickListener { viewModel.sendEvent(EditorAction.UndoClicked) }
        redoBtn.setOnClickListener { viewModel.sendEvent(EditorAction.RedoClicked) }
        textEditBtn.setOnClickListener { showEmojiPicker() }
        // Both the date button and the creation-time label open the same date change.
        arrayOf(changeDateBtn, creationTimeText).forEach {
            it.setOnClickListener { viewModel.sendEvent(EditorAction.ChangeDateClicked) }
        }
        archiveBtn.setOnClickListener { viewModel.sendEvent(EditorAction.ArchiveClicked) }
        deleteBtn.setOnClickListener { viewModel.sendEvent(EditorAction.DeleteClicked) }
        addTagsBtn.setOnClickListener { viewModel.sendEvent(EditorAction.AddTagsClicked) }
        pinBtn.setOnClickListener { viewModel.sendEvent(EditorAction.PinClicked) }
        lockBtn.setOnClickListener { viewModel.sendEvent(EditorAction.LockClicked) }
        unhideNoteBtn.setOnClickListener { viewModel.sendEvent(EditorAction.UnhideClicked) }
        moreBtn.setOnClickListener { viewModel.sendEvent(EditorAction.PointsClicked) }
        makePhotoBtn.setOnClickListener { viewModel.sendEvent(EditorAction.MakePhotoClicked) }
        addDrawingBtn.setOnClickListener { viewModel.sendEvent(EditorAction.AddDrawingClicked) }
        convertToPdfBtn.setOnClickListener { viewModel.sendEvent(EditorAction.ConvertToPdfClicked) }
        addReminderBtn.setOnClickListener { viewModel.sendEvent(EditorAction.AddReminderClicked) }
        // Swallows touches while the loading overlay is shown
        loadingContainer.loadingBg.setOnClickListener { }
        addRecordBtn.setOnClickListener { viewModel.sendEvent(EditorAction.AddRecordingClicked) }
        backBtn.setOnClickListener { viewModel.sendEvent(EditorAction.Back) }

        // Resize bottom bar
        val bar = bottomBar
        // Posted so the bar has been measured; before layout its width would be 0.
        bar.post { resizeBottomBarItems(bar, binding) }

        setBgBtn.setOnClickListener { viewModel.sendEvent(EditorAction.SetBackgroundClicked) }
        shareBtn.setOnClickListener { viewModel.sendEvent(EditorAction.ShareClicked) }
        emojiBtn.setOnClickListener {
            hideKeyboard()
            viewModel.sendEvent(EditorAction.EmojiClicked)
        }
        doneBtn.setOnClickListener { viewModel.sendEvent(EditorAction.DoneClicked) }
        hideNoteBtn.setOnClickListener { viewModel.sendEvent(EditorAction.HideNoteClicked) }
        dismissReminderBtn.setOnClickListener { viewModel.sendEvent(EditorAction.DismissReminderClicked) }
        // A selected button means the item is already numbered, so a tap removes the style;
        // otherwise applySplitText applies it.
        pointsBtn.setOnClickListener {
            if (it.isSelected) {
                removeCurrentItem()
            } else {
                applySplitText()
            }
        }
        // Same toggle for bullets: a selected button removes the current style, otherwise
        // applyLink runs.
        bulletsBtn.setOnClickListener {
            if (it.isSelected) {
                removeCurrentItem()
            } else {
                applyLink()
            }
        }

        // Both buttons start disabled until onItemFocused enables them for a focused field.
        setEmojiButtonVisible(false)
        setTextEditButtonVisible(false)

        // The listener sits on the activity content view, whose height shrinks when the keyboard
        // resizes the window.
        activity?.findViewById<View>(android.R.id.content)?.let { registerKeyboardListener(it) }
        setupViews()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        // Only a text note shows the note label; every other value gets the checklist label.
        binding.toolbarTitle.text =
            getString(if (navArgs.noteType == NoteType.TextType.toInt()) R.string.label_note else R.string.label_checklist)
        // Overridable so subclasses can extend how the list is set up.
        setupNoteList()
    }

    /**
     * Resize bottom bar buttons
     */
    private fun resizeBottomBarItems(
        bottomBar: HorizontalScrollView,
        binding: NoteFragmentBinding
    ) {
        // The bar width and one button-image width give how many buttons fit on screen at once.
        val bottomBarWidth = bottomBar.width
        val buttonImgWidthPx = bottomBar.resources.getDimensionPixelSize(R.dimen.note_bottom_bar_img_width)
        val visibleButtonImgCount = bottomBarWidth / buttonImgWidthPx
        Logger.debug("BOTTOMBAR childMaxOnScreen=$visibleButtonImgCount, childCount=${binding.bottomBarBg.childCount}")
        // When not all buttons fit, this count is reduced to the number that does fit.
        var bottomBarItemCount = binding.bottomBarBg.childCount

        // Example: a 1080 px bar with 120 px images fits 9. With 7 children, each is 1080/7 = 154
        // px wide. With 12 children, each is 1080/9.5 = 113 px wide, so nine and a half buttons
        // show and the half one hints at scrolling.
        val itemWidth: Int = kotlin.run {
            if (visibleButtonImgCount >= bottomBarItemCount) {
                bottomBar.width / bottomBarItemCount
            } else {
                bottomBarItemCount = visibleButtonImgCount
                (bottomBar.width / (bottomBarItemCount + 0.5f)).toInt()
            }
        }
        // Every child gets the same width, including those scrolled off screen.
        binding.bottomBarBg.children.forEach { v ->
            val params = v.layoutParams
            params.width = itemWidth
            v.layoutParams = params
        }
    }

    /**
     * Supplied by subclasses; the focus helpers search its currentList by item id.
     */
    protected abstract val noteItemAdapter: NoteItemAdapter

    protected open fun setupNoteList() {
        val recycler = binding.noteRecycler
        recycler.adapter = noteItemAdapter
        recycler.layoutManager = LinearLayoutManager(requireActivity())
    }

    /**
     * The listener and the observer it was added to are kept together so onDestroy can remove it
     * from that same observer.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var globalLayoutObserver: ViewTreeObserver? = null
    /**
     * Last reported keyboard state. It prevents duplicate visibility events and stops a delayed
     * show when the keyboard is already up.
     */
    private var keyboardVisible = false
    /**
     * Set on every pause, so the next resume posts restoreFocusRunnable.
     */
    private var needsRefocus = false

    private fun registerKeyboardListener(view: View) {
        Logger.debug("keyboard listener")
        // A one-element array lets the lambda carry the previous height from one layout pass to
        // the next.
        val lastHeight = IntArray(1)
        // Any earlier listener is removed first, so repeated initView calls do not stack
        // listeners.
        keyboardLayoutListener?.let { view.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            handleKeyboardLayout(view, lastHeight)
        }
        globalLayoutObserver = view.viewTreeObserver
        globalLayoutObserver?.addOnGlobalLayoutListener(keyboardLayoutListener)
    }

    /**
     * Detect if keyboard appeared or hidden
     */
    private fun handleKeyboardLayout(
        view: View,
        lastHeight: IntArray
    ) {
        // Any shrink counts as the keyboard appearing. Growth counts as hiding only if the old
        // height is below 70% of the new one. Example: from 2000 to 1200 it is shown; from 1200
        // back to 2000 it is hidden, since 1200 < 1400; from 1300 to 1500 nothing changes, since
        // 1300 is not below 1050.
        val visibleHeight = view.height
        Logger.debug("addOnGlobalLayoutListener prevHeight=${lastHeight[0]} newHeight=$visibleHeight")
        val previousHeight = lastHeight[0]
        // The first pass only stores a baseline, because the previous height is still 0.
        if (previousHeight != 0) {
            when {
                previousHeight > visibleHeight -> {
                    if (!keyboardVisible) {
                        keyboardVisible = true
                        onKeyboardVisibilityChanged(true)
                    }
                }

                previousHeight < visibleHeight * 0.7 -> {
                    if (keyboardVisible) {
                        keyboardVisible = false
                        onKeyboardVisibilityChanged(false)
                    }
                }
            }
        }
        // The height is stored on every pass, even when no visibility change is reported.
        lastHeight[0] = visibleHeight
    }

    private fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        viewModel.sendEvent(EditorAction.KeyboardVisibilityChanged(isVisible))
    }

    override fun onDestroy() {
        Logger.debug("SAVESTATE note editor destroy")
        // Removing a listener from an observer that is no longer alive throws
        // IllegalStateException, so failures are logged rather than propagated.
        try {
            keyboardLayoutListener?.let {
                globalLayoutObserver?.removeOnGlobalLayoutListener(it)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        keyboardLayoutListener = null
        globalLayoutObserver = null
        currentEditText = null
        lastFocusedView = null
        super.onDestroy()
    }

    override fun onPause() {
        isPaused = true
        // Pending hide and refocus posts are cancelled so they do not fire against a paused
        // screen.
        binding.root.removeCallbacks(hideKeyboardRunnable)
        binding.root.removeCallbacks(restoreFocusRunnable)
        super.onPause()
        // The status bar is reset to the transparent color as the screen goes to the background.
        activity?.let { host ->
            host.window?.statusBarColor =
                ResourcesCompat.getColor(host.resources, R.color.transparent, host.theme)
        }
        viewModel.sendEvent(EditorAction.Paused)
        needsRefocus = true
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        Logger.debug("KEYACTION onResume - false")
        isPaused = false

        if (needsRefocus) {
            // The 500 ms delay gives the resumed view time to settle before focus is restored.
            binding.root.postDelayed(restoreFocusRunnable, 500)
        }
        viewModel.sendEvent(EditorAction.Resumed)

        // Coming back from the PDF share chooser shows the rate dialog once, because the flag is
        // cleared here.
        if (awaitingShareResult) {
            awaitingShareResult = false
            (activity as? AppCompatActivity)?.let { PremiumHelperUtils.showRateDialog(it, 1000) }
        }
    }

    /**
     * A null emoji is ignored, and nothing is inserted when no field is focused.
     */
    override fun onEmojiPicked(emoji: String?) {
        Logger.debug("IMAPRO dismissed with emoji path:$emoji currentEditText:$currentEditText")
        if (emoji == null) return
        currentEditText?.let { NoteTextTool.insertEmoji(it, emoji) }
    }

    /**
     * The cropped image path is forwarded to the view model as a new photo.
     */
    override fun onImageCropped(path: String) {
        Logger.debug("saveCroppedImage $path")
        if (path == null) return
        viewModel.sendEvent(EditorAction.PhotoAdded(path))
    }

    override fun onEditModeChanged(editMode: Boolean) {
        viewModel.sendEvent(EditorAction.EditModeChanged(editMode))
    }

    override fun getEditText(): ExtendedEditText? {
        return currentEditText
    }

    /**
     * Null both when nothing is focused and when the focused item is not a TextItem.
     */
    override fun getItem(): TextItem? {
        return currentItem as? TextItem
    }

    override fun onKeyboardClosed() {
        // Returns the list's bottom padding to the normal 48 dp.
        setListBottomPadding(false)
    }

    protected abstract fun hasRecordPermission(): Boolean
    protected abstract fun requestRecordPermission()
    abstract fun updateItemView(item: EditorItem, focus: Boolean)
    protected abstract fun requestCalendarPermission()
    protected abstract fun hasCalendarPermission(context: Context): Boolean

    private fun cancelKeyboardHide(): Boolean {
        return binding.root.removeCallbacks(hideKeyboardRunnable)
    }

    private fun postKeyboardHide(): Boolean {
        return binding.root.postDelayed(hideKeyboardRunnable, 1000)
    }

    /**
     * True posts a hide for one second later; false cancels a pending one. Focusing another field
     * within that second also cancels it through onItemFocused.
     */
    protected fun scheduleKeyboardHide(hide: Boolean) {
        if (hide) {
            postKeyboardHide()
        } else {
            cancelKeyboardHide()
        }
    }

    private fun updateStyleButtons() {
        with(binding) {
            // A TitleItem disables both buttons. Otherwise each button is enabled and selected
            // only when the item already has that style. With no focused text item, both buttons
            // are off and unselected.
            getItem()?.let { item ->
                pointsBtn.setEnabledWithAlpha(item !is TitleItem)
                pointsBtn.isSelected = item is NumberedItem
                bulletsBtn.setEnabledWithAlpha(item !is TitleItem)
                bulletsBtn.isSelected = item is BulletItem
            } ?: run {
                pointsBtn.setEnabledWithAlpha(false)
                pointsBtn.isSelected = false
                bulletsBtn.setEnabledWithAlpha(false)
                bulletsBtn.isSelected = false
            }
        }
    }

    protected fun refreshStyleButtons() {
        emojiPicker?.refresh()
        updateStyleButtons()
    }

    private fun showLoading(show: Boolean) {
        binding.loadingContainer.root.setVisibleOrGone(show)
    }

    /**
     * Returns null when no child of the root has focus.
     */
    private fun clearFocusedChild(): Unit? {
        return binding.root.focusedChild?.clearFocus()
    }

    protected fun dismissCategoryPopup() {
        // Does nothing when no popup is shown, so calling it twice is harmless.
        categoryPopup?.let {
            it.dismiss()
            categoryPopup = null
        }
    }

    /**
     * Toggles enabled state with alpha dimming; the button is never removed from the layout.
     */
    private fun setEmojiButtonVisible(visible: Boolean) {
        binding.emojiBtn.setEnabledWithAlpha(visible)
    }

    private fun setTextEditButtonVisible(visible: Boolean) {
        binding.textEditBtn.setEnabledWithAlpha(visible)
    }

    /**
     * Clears the highlight on the back, undo, redo and date buttons before a picker opens.
     */
    private fun clearToolbarHighlights() {
        with(binding) {
            arrayOf(backBtn, undoBtn, redoBtn, changeDateBtn).forEach { it.clearHighlight() }
        }
    }

    private fun focusItem(item: EditorItem) {
        focusNextItem(item, 0)
    }

    /**
     * Matches by id rather than identity, so a fresh copy of an item still finds its row. A
     * position of 1 targets the following row, and focusItem passes 0 for the item itself.
     */
    protected fun focusNextItem(item: EditorItem, position: Int = 1) {
        val found = noteItemAdapter.currentList.firstOrNull { it.id == item.id }
        if (found != null) {
            Logger.debug("KBFIXGO focus found $found")
            val index = noteItemAdapter.currentList.indexOf(found)
            Logger.debug("KBFIXGO focus index $index")
            index.takeIf { it != -1 }?.let { focusItemAt(it + position) }
        }
    }

    protected fun focusItemAt(index: Int) {
        // The pending position is stored in shared PendingFocus, then that row is rebound so its
        // binding can claim focus.
        PendingFocus.pendingPosition = index
        Logger.debug("KBFIXGO focus index $index")
        noteItemAdapter.notifyItemChanged(index)
    }

    protected fun onItemFocused(item: EditorItem, editText: ExtendedEditText) {
        // lastFocusedView, currentEditText and currentItem are all set before updateItemView runs,
        // so the redraw sees the new focus.
        lastFocusedView = editText
        cancelKeyboardHide()
        currentEditText = editText
        currentItem = item
        setTextEditButtonVisible(item is TextItem)
        setEmojiButtonVisible(true)
        updateItemView(item, true)
        emojiPicker?.onEditTextFocused()
    }

    /**
     * Leaves lastFocusedView untouched, so hideKeyboard keeps a window token.
     */
    protected fun onFocusCleared() {
        currentEditText = null
        currentItem = null
        Logger.debug("ONFOCUS current none")
        setEmojiButtonVisible(false)
        setTextEditButtonVisible(false)
        updateStyleButtons()
    }

    protected fun selectItem(item: EditorItem) {
        viewModel.sendEvent(EditorAction.ItemSelected(item))
    }

    fun onBackClicked() {
        viewModel.sendEvent(EditorAction.Back)
    }

    private fun showRecorder(noteId: Long) {
        RecorderFragment.show(childFragmentManager, noteId)
    }

    /**
     * Navigation happens only while the editor is the current destination.
     */
    private fun navigateToRecording(noteId: Long) {
        val navController = findNavController()
        if (navController.isCurrentDestination(R.id.add_edit_note_fragment)) {
            navController.navigate(NoteFragmentDirections.createToRecordsListAction(noteId))
        }
    }

    private fun showRecordingOptions(noteId: Long) {
        hideKeyboard()
        homeActivity?.chooseRecordingMode({ showRecorder(noteId) }, { navigateToRecording(noteId) })
    }

    /**
     * Without permission this only requests it; the recording options are not shown in that call.
     */
    protected fun startRecording(noteId: Long) {
        hideKeyboard()
        val granted = hasRecordPermission()
        Logger.debug("PERMISSION -> recording $granted")
        if (!granted) {
            requestRecordPermission()
        } else {
            showRecordingOptions(noteId)
        }
    }

    /**
     * Adds extra list padding, then after 700 ms scrolls the list so the focused field sits near
     * the top, above the picker.
     */
    private fun showEmojiPicker() {
        hideKeyboard()
        currentEditText?.let { view ->
            setListBottomPadding(true)
            view.postDelayed({ binding.noteRecycler.scrollTo(0, view.top) }, 700)
        }
        EmojiPickerFragment().show(childFragmentManager, "")
    }

    private fun setListBottomPadding(expanded: Boolean) {
        val view = binding.noteRecycler
        view.setPadding(
            view.paddingStart,
            view.paddingTop,
            view.paddingEnd,
            if (expanded) 600.dpToPx() else 48.dpToPx()
        )
    }

    protected fun showTagsFragment(noteId: Long) {
        TagsFragment(noteId).show(childFragmentManager, "")
    }

    protected fun showStickerPicker(noteId: Long) {
        EmoticonFragment.showStickers(childFragmentManager, noteId)
    }

    protected fun showEmoticonPicker(noteId: Long) {
        EmoticonFragment.showEmoticons(childFragmentManager, noteId)
    }

    protected fun showIconPicker(noteId: Long) {
        EmoticonFragment.showIcons(childFragmentManager, noteId)
    }

    protected fun showCropControls() {
        // Needs HomeActivity; the crop result returns through onImageCropped because this fragment
        // is passed as the listener.
        val activity = homeActivity ?: return
        hideKeyboard()
        CropDialogLauncher.requestCrop(activity, childFragmentManager, this)
    }

    protected fun handlePdfState(state: PdfGeneratorState) {
        // Error and Success each send PdfStateConsumed after handling, so the toast or share
        // chooser appears only once per result.
        when (state) {
            is PdfGeneratorState.Error -> {
                showLoading(false)
                showToast(pdfGeneratorErrorManager.toMessage(state.exception))
                viewModel.sendEvent(EditorAction.PdfStateConsumed)
            }

            PdfGeneratorState.InProgressState -> showLoading(true)

            is PdfGeneratorState.Success -> {
                showLoading(false)
                showShareIntent(state.pdfUri)
                viewModel.sendEvent(EditorAction.PdfStateConsumed)
            }

            PdfGeneratorState.IdleState -> showLoading(false)
        }
    }

    private fun showKeyboardIfNeeded(tracingExc: Exception) {
        // Skipped while paused, when the keyboard is already visible, or when no field is focused.
        if (!isPaused && !keyboardVisible) {
            currentEditText?.let { editText ->
                activity?.showKeyboard(editText)
            }
        }
    }

    private fun postShowKeyboard() {
        // Created only to record where the request came from; never thrown
        val tracingExc = Exception()
        // The 250 ms delay lets the row rebind from focusItemAt take focus before the keyboard is
        // requested.
        binding.root.postDelayed({ showKeyboardIfNeeded(tracingExc) }, 250)
    }

    /**
     * With an item, focuses it or the row after it, then shows the keyboard. With no item, it only
     * shows the keyboard when a field is still focused.
     */
    protected fun showKeyboardFor(item: EditorItem?, focusNext: Boolean) {
        val tracingExc = Exception()
        Logger.debug("KBFIXGO execute show -> $item")
        if (item != null) {
            if (focusNext) {
                focusNextItem(item)
            } else {
                focusItem(item)
            }
            postShowKeyboard()
        } else if (currentEditText != null) {
            binding.root.postDelayed({ showKeyboardIfNeeded(tracingExc) }, 250)
        }
    }

    private fun showPremium() {
        hideKeyboard()
        PremiumHelperUtils.showPremium(requireActivity(), "premium")
    }

    /**
     * With a string id, shows a buy dialog that needs HomeActivity and whose confirm opens the
     * premium screen; without one, opens the premium screen directly.
     */
    protected fun showMessageOrPremium(stringId: Int?) {
        hideKeyboard()
        stringId?.let {
            (activity as? HomeActivity)?.showBuyPremiumDialog(getString(it)) { showPremium() }
        } ?: showPremium()
    }

    protected fun showPremiumForResource(resourceType: Int) {
        hideKeyboard()
        homeActivity?.showBuyPremiumDialog(getPremiumTitle(resourceType)) {
            PremiumHelperUtils.showPremium(requireActivity(), "premium_for_resource")
        }
    }

    /**
     * Always reports KeyboardHidden first. It prefers the last focused field's window token and
     * falls back to the activity helper when the input method reports nothing was hidden.
     * clearFocus applies only on that branch.
     */
    protected fun hideKeyboard(clearFocus: Boolean = false) {
        viewModel.sendEvent(EditorAction.KeyboardHidden)
        val view = lastFocusedView
        if (view != null) {
            val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val hidden = inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            Logger.debug("hideKeyboard hideResult=$hidden lastFocusedView=$lastFocusedView activity=$activity")
            if (!hidden) {
                activity?.hideSoftKeyboard()
            }
            if (clearFocus) {
                clearFocusedChild()
            }
        } else {
            // Before any field has been focused, the root's window token is used.
            val root = binding.root
            val inputMethodManager = root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(root.windowToken, 0)
        }
    }

    /**
     * Codes 2, 3, 4 and 6 map to the photos, records, drawing and font titles; any other code
     * gives no title text.
     */
    private fun getPremiumTitle(premium: Int): String {
        return when (premium) {
            2 -> getString(R.string.premium_photos_title)
            3 -> getString(R.string.premium_records_title)
            4 -> getString(R.string.premium_drawing_title)
            6 -> getString(R.string.premium_font_title)

            else -> ""
        }
    }

    /**
     * Set just before the share chooser starts and read in onResume.
     */
    private var awaitingShareResult = false

    /**
     * The interstitial-ad call is made before the chooser is started.
     */
    private fun showShareIntent(uri: Uri) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"; putExtra(Intent.EXTRA_STREAM, uri)
        }
        val chooser = Intent.createChooser(intent, "")
        PremiumHelperUtils.showInterstitialAd2(requireActivity())

        awaitingShareResult = true
        startActivity(chooser)
    }

    fun showReminderPicker() {
        // The picker starts at the current time. A chosen time is sent as ReminderSet and followed
        // by a rate-dialog request.
        homeActivity?.let { host ->
            DialogHelper.showDateTimePicker(host, Calendar.getInstance().timeInMillis, keyboardHelper) { time ->
                viewModel.sendEvent(EditorAction.ReminderSet(time))
                (activity as? AppCompatActivity)?.let { PremiumHelperUtils.showRateDialog(it, 1000) }
            }
        }
    }

    protected fun onReminderClicked() {
        clearToolbarHighlights()
        hideKeyboard()
        // Without calendar permission this only requests it; the picker opens only when permission
        // is already held.
        homeActivity?.let { host ->
            if (!hasCalendarPermission(host)) {
                requestCalendarPermission()
            } else {
                showReminderPicker()
            }
        }
    }

    protected fun showDatePicker(date: Long) {
        clearToolbarHighlights()
        // The picker opens at the note's given date, and the chosen time is sent as DateChanged.
        homeActivity?.let { host ->
            DialogHelper.showDateTimePicker(host, date, keyboardHelper) { time ->
                viewModel.sendEvent(EditorAction.DateChanged(time))
            }
        }
    }

    protected fun showBackgroundPicker(noteId: Long) {
        hideKeyboard()
        val dialog = BackgroundPickerFragment()
        // The note id is passed to the picker under the "id" key.
        dialog.arguments = Bundle().apply { putLong("id", noteId) }
        dialog.show(childFragmentManager, "")
    }

    /**
     * Builds a new popup on every call; being outside-touchable and focusable lets it close on an
     * outside tap.
     */
    protected fun showCategoryPopup(anchor: View) {
        val ctx = anchor.context
        val r = PopupWindow(ctx)
        r.setWindowLayoutMode(-2, -2)
        r.isOutsideTouchable = true
        r.isFocusable = true
        r.setBackgroundDrawable(ColorDrawable(0))

        val show = PopupCategoryListBinding.inflate(layoutInflater)

        val rv = show.categoryRecyclerView
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = categoryAdapter

        r.contentView = show.root

        categoryPopup = r

        // Shown below the anchor, shifted 16 dp left and 48 dp up.
        r.showAsDropDown(anchor, -16.dpToPx(), -48.dpToPx())
    }
}
