/*
 * Screen for creating or editing one note or checklist: it shows the title, styled body text,
 * tags, gallery strip, reminder, background, emoticon and sticker, and hands user actions to
 * AddEditNoteViewModel. Data flows both ways. Observers set up in setObservers and
 * setItemObservers push view-model state into the binding, while text watchers, click listeners
 * and dialog callbacks send edits back. addToDatabaseText turns the editor's character spans into
 * StyleSpanNote records. The binding exists only between onCreateView and onDestroyView, so most
 * view work goes through binding?. and does nothing once it is null. Navigation, cropping and
 * recording requests come back from the view model as AddEditNoteDirections values that
 * onNavStateChange dispatches.
 */
package pl.weldevo.notepad.addEditNote

import android.Manifest
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import pl.weldevo.notepad.R
import pl.weldevo.notepad.addEditNote.cropper.CropPhoto
import pl.weldevo.notepad.addEditNote.cropper.ImageCropper
import pl.weldevo.notepad.addEditNote.draw.colorpicker.ColorPickerDialogs
import pl.weldevo.notepad.addEditNote.editor.FontsAdapter
import pl.weldevo.notepad.addEditNote.editor.TextEditor
import pl.weldevo.notepad.addEditNote.gallery.GalleryItemsAdapter
import pl.weldevo.notepad.addEditNote.reminder.ReminderDatePickerDialog
import pl.weldevo.notepad.addEditNote.reminder.ReminderTimePickerDialog
import pl.weldevo.notepad.base.AnalyticsEvent
import pl.weldevo.notepad.data.Item
import pl.weldevo.notepad.data.StyleSpanNote
import pl.weldevo.notepad.databinding.AddEditNoteBinding
import pl.weldevo.notepad.home.HomeActivity
import pl.weldevo.notepad.settings.pdf.PdfGeneratorErrorManager
import pl.weldevo.notepad.settings.pdf.PdfState
import pl.weldevo.notepad.utils.event.EventObserver
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.getColor
import pl.weldevo.notepad.utils.extensions.hide
import pl.weldevo.notepad.utils.extensions.hideKeyboard
import pl.weldevo.notepad.utils.extensions.isSameFragment
import pl.weldevo.notepad.utils.extensions.loadImage
import pl.weldevo.notepad.utils.extensions.restoreWindowState
import pl.weldevo.notepad.utils.extensions.setVisible
import pl.weldevo.notepad.utils.extensions.show
import pl.weldevo.notepad.utils.extensions.showArchiveDialog
import pl.weldevo.notepad.utils.extensions.showDeleteDialog
import pl.weldevo.notepad.utils.extensions.showPremiumDialog
import pl.weldevo.notepad.utils.extensions.showRecordSourceDialog
import pl.weldevo.notepad.utils.extensions.showSnackbar
import pl.weldevo.notepad.utils.extensions.showToast
import pl.weldevo.notepad.utils.extensions.styledTagText

/**
 * Implements ImageCropper.CropperCallback, and getCropPhoto passes this fragment to CropPhoto, so
 * onPermissionNotGranted and saveCroppedImage belong to the photo-crop flow.
 */
@AndroidEntryPoint
class AddEditNoteFragment : Hilt_AddEditNoteFragment(), ImageCropper.CropperCallback {

    companion object {
        const val REQUEST_CROPPER = 1
        const val PICK_FROM_CAMERA = 8982
    }

    /**
     * Shared styling helper for noteEditText. The style buttons toggle through it, the color
     * pickers open at its current colors, and setNoteText restores stored spans through it.
     */
    @Inject
    lateinit var textEditor: TextEditor

    /**
     * Assigned only in setupFontsRecycler, which runs only when the screen shows a note rather
     * than a checklist.
     */
    lateinit var fontsAdapter: FontsAdapter

    /**
     * Turns the exception carried by PdfState.Error into the toast text shown in onPdfStateChange.
     */
    @Inject
    lateinit var pdfGeneratorErrorManager: PdfGeneratorErrorManager

    /**
     * Set in onCreateView and cleared in onDestroyView. Observers and dialog callbacks reach the
     * views through binding?., so they do nothing while it is null.
     */
    private var binding: AddEditNoteBinding? = null
    /**
     * noteOrChecklist picks the screen mode: 1001 shows the text editor with its label, and 1002
     * shows the checklist recycler.
     */
    val args: AddEditNoteArgs by navArgs()
    private val addEditNoteViewModel: AddEditNoteViewModel by viewModels()
    /**
     * Last keyboard state seen by the layout listener. Comparing against it makes
     * onKeyboardVisibilityChanged run only when the state flips, not on every layout pass.
     */
    private var isKeyboardShowing = false
    /**
     * Keeps the exact listener instance so onDestroyView can remove the one that was added.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * A new adapter is created by setupBottomGallery each time the view is created.
     */
    private var galleryItemsAdapter by autoCleared<GalleryItemsAdapter>()
    /**
     * Created in setupChecklist, which runs only in checklist mode.
     */
    private var checkListAdapter by autoCleared<ItemCheckListAdapter>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        binding = AddEditNoteBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        keyboardLayoutListener?.let {
            // The view has left the window by now, so the window's observer, where the listener
            // was added, is reached through the decor view.
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        // Dropping both references releases the old view hierarchy; the next onViewCreated builds
        // the listener again.
        keyboardLayoutListener = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        binding?.root?.focusedChild?.clearFocus()
        // Stores the text and its current spans at once, instead of relying on the 200 ms delayed
        // capture the body watcher schedules.
        binding?.let { addToDatabaseText(it, it.noteEditText.text) }
        // false marks this as the automatic save on leaving the screen; the save button passes
        // true.
        addEditNoteViewModel.saveItem(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener compares the note background's height with the whole window's height, so it
        // needs both views.
        initKeyboardListener(binding!!.createNoteMainContainer, binding!!.noteBackground)
        setupBindings(binding!!)
        setObservers()
    }

    /**
     * System back goes through onNavUp, the same path as imgBtnBack, so ads and the view model's
     * back handling run either way.
     */
    override val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onNavUp()
            }
        }

    /**
     * A value of 0 means no reminder: both reminder views are hidden and the old text is left in
     * place. Any other value is formatted as epoch milliseconds with the pattern dd-MM-yyyy HH:mm
     * in the device's default time zone. Locale.US keeps the digits Latin.
     */
    private fun setReminderView(reminder: Long) {
        val isViewsVisible = reminder != 0L
        binding?.tvReminderTime?.setVisible(isViewsVisible)
        binding?.imgBtnDeleteReminder?.setVisible(isViewsVisible)
        if (isViewsVisible) {
            binding?.tvReminderTime?.text =
                SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).format(reminder)
        }
    }

    private fun initKeyboardListener(root: View, background: ImageView) {
        j.a.a.a("keyboard listener")
        // Runs on every global layout pass of the root's tree. The keyboard counts as shown while
        // the window is taller than 1.5 times the background. With a 2000 px window, a 1200 px
        // background gives 1800 < 2000, so shown. A 1400 px background gives 2100, which is not
        // below 2000, so hidden.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // the background shrinks while the soft keyboard takes part of the window
            if (background.measuredHeight * 1.5 < root.rootView.measuredHeight) {
                if (!isKeyboardShowing) {
                    isKeyboardShowing = true
                    onKeyboardVisibilityChanged(isKeyboardShowing)
                }
            } else {
                if (isKeyboardShowing) {
                    isKeyboardShowing = false
                    onKeyboardVisibilityChanged(isKeyboardShowing)
                }
            }
        }
        keyboardLayoutListener = listener
        root.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * Hides the home activity's ads while the keyboard is up and lets them show again once it
     * closes. Any exception thrown here is caught, so it never escapes the layout listener.
     */
    private fun onKeyboardVisibilityChanged(keyboardShown: Boolean) {
        try {
            if (keyboardShown) {
                getHomeActivity()?.hideAdsLayout()
            } else {
                getHomeActivity()?.showAdsIfAllowed()
            }
        } catch (ex: Exception) {
            j.a.a.a(ex.toString())
        }
    }

    /**
     * Returns early once the view is gone. A null path shows the default sticker icon tinted gray;
     * otherwise the image at the path is loaded into the button.
     */
    private fun setSticker(path: String?) {
        val stickerView = binding?.imgBtnSticker ?: return
        j.a.a.a("sticker path $path")
        if (path != null) {
            stickerView.loadImage(path)
        } else {
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_sticker)
            drawable?.setTint(getColor(R.color.gray))
            stickerView.setImageDrawable(drawable)
        }
    }

    /**
     * Same rule as setSticker for the emoticon button: null shows the gray default icon, and any
     * path is loaded as an image.
     */
    private fun setEmoticon(emoticon: String?) {
        if (emoticon == null) {
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_insert_emoticon)
            drawable?.setTint(getColor(R.color.gray))
            binding?.imgBtnEmoticon?.setImageDrawable(drawable)
        } else {
            binding?.imgBtnEmoticon?.loadImage(emoticon)
        }
    }

    private fun setupBindings(v: AddEditNoteBinding) =
        with(v) {
            setupNoteOrChecklist(this)
            setClickListeners(this)
            setupBottomGallery(this)
            // Each change to the title passes the whole title string to titleChangeHandler.r.
            noteTitle.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    addEditNoteViewModel.titleChangeHandler.r(p0.toString())
                }

                override fun afterTextChanged(p0: Editable?) {}
            })
        }

    private fun setupBottomGallery(v: AddEditNoteBinding) {
        galleryItemsAdapter = GalleryItemsAdapter(
            addEditNoteViewModel,
            { },
            { }
        )
        with(v.galleryRecyclerView) {
            adapter = galleryItemsAdapter
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
        }
        // A null list is ignored. An empty list hides the strip but is still submitted, so the
        // adapter's contents match the view model.
        addEditNoteViewModel.galleryItemsLive.i(viewLifecycleOwner) { list ->
            if (list != null) {
                v.galleryRecyclerView.setVisible(list.isNotEmpty())
                galleryItemsAdapter.submitList(list)
            }
        }
    }

    /**
     * Only 1002 takes the checklist branch below. Every other value, 1001 included, sets up the
     * text editor, the fonts grid and the body watcher.
     */
    private fun setupNoteOrChecklist(v: AddEditNoteBinding) = with(v) {
        tvNoteChecklistLabel.text = getString(
            if (args.noteOrChecklist == 1001) R.string.label_note
            else R.string.label_checklist
        )
        noteEditText.setVisible(args.noteOrChecklist == 1001)
        checklistRecycler.setVisible(args.noteOrChecklist == 1002)
        if (args.noteOrChecklist == 1002) {
            textEditBtn.hide()
            setupChecklist()
        } else {
            textEditBtn.show()
            // Focus goes to the body so the user can type straight away in note mode.
            this.noteEditText.requestFocus()
            setupFontsRecycler(v)
            this.noteEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // Each change posts its own capture 200 ms later on the main thread's looper.
                    // Fast typing therefore queues several captures, and each reads the editor's
                    // spans as they are when it runs.
                    Handler().postDelayed(
                        { addToDatabaseText(v, s) }, 200
                    )
                }

                override fun afterTextChanged(p0: Editable?) {}
            })
        }
    }

    private fun setClickListeners(binding: AddEditNoteBinding) {
        setBottomBarClickListeners(binding)
        setTouchListeners(binding)
        with(binding) {
            imgBtnSticker.setOnClickListener { navigateToStickerPicker() }
            textEditBtn.setOnClickListener {
                textEditorMenu.show()
            }
            // Bold, italic and underline toggles store the text right after the span change, so
            // the view model gets the new span list without waiting for a keystroke.
            boldTextBtn.setOnClickListener {
                textEditor.toggleBold(noteEditText, boldTextBtn)
                addToDatabaseText(
                    this,
                    noteEditText.text
                )
            }
            italicTextBtn.setOnClickListener {
                textEditor.toggleItalic(noteEditText, italicTextBtn)
                addToDatabaseText(
                    this,
                    noteEditText.text
                )
            }
            underlineTextBtn.setOnClickListener {
                textEditor.toggleUnderline(noteEditText, underlineTextBtn)
                addToDatabaseText(
                    this,
                    noteEditText.text
                )
            }
            // When toggleTextColor returns true, the color picker opens and its callback stores
            // the text after applying the color. Otherwise the text is stored here at once.
            colorTextBtn.setOnClickListener {
                if (textEditor.toggleTextColor(noteEditText, colorTextBtn)) {
                    setTextColor()
                } else {
                    addToDatabaseText(
                        this,
                        noteEditText.text
                    )
                }
            }
            backgroundColorTextBtn.setOnClickListener {
                // Same split as the text color button: true opens the background color picker, and
                // false stores the text immediately.
                if (textEditor.toggleBackgroundColor(noteEditText, backgroundColorTextBtn)) {
                    setTextBackColor()
                } else {
                    addToDatabaseText(
                        this,
                        noteEditText.text
                    )
                }
            }
            imgBtnCloseTextStyle.setOnClickListener { textEditorMenu.hide() }
            imgBtnEmoticon.setOnClickListener {
                j.a.a.a("clicked emoji")
                navigateToEmoticonPicker()
            }
            imgBtnOption.setOnClickListener { addEditNoteViewModel.onNoteActionClicked() }
            tvLock.setOnClickListener {
                getHomeActivity()?.hideKeyboard()
                addEditNoteViewModel.logEvent(AnalyticsEvent.click_lock_a_note)
                addEditNoteViewModel.onLockBtnClick()
            }
            // Archiving and deleting run only from the confirmation dialog's positive callback.
            imgBtnArchiveNote.setOnClickListener {
                getHomeActivity()?.showArchiveDialog {
                    addEditNoteViewModel.archiveItem()
                }
            }
            imgBtnTrashNote.setOnClickListener {
                getHomeActivity()?.showDeleteDialog {
                    addEditNoteViewModel.deleteItem()
                }
            }
            imgBtnReminder.setOnClickListener { onReminderBtnClick() }
            imgBtnDeleteReminder.setOnClickListener { addEditNoteViewModel.clearReminder() }
            // Ads may show again before the explicit save, which passes true, unlike the automatic
            // save in onPause.
            imgBtnSave.setOnClickListener {
                getHomeActivity()?.showAdsIfAllowed()
                addEditNoteViewModel.saveItem(true)
            }
            imgBtnShareNote.setOnClickListener {
                addEditNoteViewModel.logEvent(AnalyticsEvent.click_share)
                addEditNoteViewModel.shareNote()
            }
            // An empty listener makes the loading overlay consume taps, so views beneath it can't
            // be used while the overlay is visible.
            clLoadingView.loadingView.setOnClickListener { }
            pdfHolder.setOnClickListener { addEditNoteViewModel.onConvertToPdfClicked() }
            imgBtnBack.setOnClickListener { onNavUp() }
        }
    }

    /**
     * Every listener here returns false, so after the menus are hidden the view still gets the
     * touch for focus and cursor placement.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchListeners(binding: AddEditNoteBinding) {
        with(binding) {
            createNoteMainContainer.setOnTouchListener { v, event -> hideMenusOnTouch(event) }
            selectNoteColor.setOnTouchListener { v, event -> hideMenusOnTouch(event) }
            // Touching the title hides the text-style button; only a touch on the body shows it
            // again.
            noteTitle.setOnTouchListener { v, event ->
                hideMenusOnTouch(event)
                textEditBtn.hide()
                false
            }
            noteEditText.setOnTouchListener { v, event ->
                hideMenusOnTouch(event)
                textEditBtn.show()
                // The touch listener runs before the EditText handles the touch. The style buttons
                // are therefore refreshed 300 ms later, after the selection has had time to move.
                Handler().postDelayed({
                    textEditor.updateStyleButtons(
                        noteEditText,
                        boldTextBtn,
                        italicTextBtn,
                        underlineTextBtn,
                        colorTextBtn,
                        backgroundColorTextBtn,
                    )
                }, 300)
                false
            }
            checklistRecycler.setOnTouchListener { v, event -> hideMenusOnTouch(event) }
        }
    }

    private fun setBottomBarClickListeners(binding: AddEditNoteBinding) {
        with(binding) {
            imgBtnAddRecord.setOnClickListener {
                addEditNoteViewModel.logEvent(AnalyticsEvent.click_recording)
                addEditNoteViewModel.onAddRecordClicked()
            }
            imgBtnAddPhoto.setOnClickListener {
                addEditNoteViewModel.logEvent(AnalyticsEvent.click_photo)
                addEditNoteViewModel.onAddPhotoClicked()
            }
            imgBtnDraw.setOnClickListener {
                addEditNoteViewModel.logEvent(AnalyticsEvent.click_drawing)
                // this@AddEditNoteFragment is needed because inside with(binding) the bare name
                // binding is the parameter. Focus is cleared on the fragment's current binding
                // before the drawing request.
                this@AddEditNoteFragment.binding?.root?.focusedChild?.clearFocus()
                addEditNoteViewModel.onDrawClicked()
            }
            imgBtnSetBackground.setOnClickListener { onSetBgBtnClick() }
            imgBtnAddTag.setOnClickListener {
                addEditNoteViewModel.logEvent(AnalyticsEvent.click_tag)
                navigateToAddTags()
            }
        }
    }

    /**
     * The picker action is built only while isSameFragment(R.id.add_edit_note_fragment) holds. It
     * carries itemId so the next screen knows which note it works on. The tags, sticker,
     * background and recording navigations below follow the same pattern.
     */
    private fun navigateToEmoticonPicker() {
        addEditNoteViewModel.logEvent(AnalyticsEvent.click_emoticon)
        getHomeActivity()?.hideKeyboard()
        val navigation =
            findNavController()
        if (navigation.isSameFragment(R.id.add_edit_note_fragment)) {
            navigation.r(
                AddEditNoteFragmentDirections.actionAddEditFragmentToEmoticonFragment(
                    addEditNoteViewModel.itemId
                )
            )
        }
    }

    private fun navigateToAddTags() {
        // Focus is cleared before leaving for tags, but the keyboard is not hidden here, unlike
        // the emoticon and sticker pickers.
        binding?.root?.focusedChild?.clearFocus()
        val navigation =
            findNavController()
        if (navigation.isSameFragment(R.id.add_edit_note_fragment)) {
            navigation.r(
                AddEditNoteFragmentDirections.actionAddEditFragmentToTagsFragment(
                    addEditNoteViewModel.itemId
                )
            )
        }
    }

    private fun navigateToStickerPicker() {
        addEditNoteViewModel.logEvent(AnalyticsEvent.click_sticker)
        getHomeActivity()?.hideKeyboard()
        val navigation =
            findNavController()
        if (navigation.isSameFragment(R.id.add_edit_note_fragment)) {
            navigation.r(
                AddEditNoteFragmentDirections.actionAddEditFragmentToStickerPickerFragment(
                    addEditNoteViewModel.itemId
                )
            )
        }
    }

    /**
     * Rebuilds the chips on every update. removeViews(1, childCount - 1) keeps the group's first
     * child and drops all chips added earlier; with 4 children it removes indices 1 to 3. The
     * group must hold at least one child, since childCount - 1 is the count removed.
     */
    private fun setItemTags(v: AddEditNoteBinding, tagsList: List<String>) = with(v.chipGroupTags) {
        setVisible(tagsList.isNotEmpty())
        removeViews(1, childCount - 1)
        tagsList.forEach { tagString ->
            addView(
                TextView(requireContext()).styledTagText(tagString) { }
            )
        }
    }

    /**
     * Spans are always read from binding.noteEditText, while the plain text comes from the text
     * argument. Every caller here passes that same editor's text, so both describe one state.
     */
    private fun addToDatabaseText(binding: AddEditNoteBinding, text: CharSequence?) {
        j.a.a.a("xx dorin addToDatabaseText")
        val spans =
            binding.noteEditText.text.getSpans(
                0,
                binding.noteEditText.text.length,
                CharacterStyle::class.java
            )
        j.a.a.a("xx dorin addToDatabaseText ${spans.size}")
        // Each CharacterStyle becomes a StyleSpanNote holding its start, end, a style name and a
        // color. The color stays -1 unless the span sets a foreground or background color, and
        // span kinds not listed get an empty name. For example, bold over the first 5 characters
        // gives StyleSpanNote(0, 5, "bold", -1).
        val list =
            spans.map {
                var color = -1
                val textStyle =
                    when (it) {
                        is StyleSpan ->
                            if (it.style == Typeface.BOLD) "bold" else "italic"
                        is UnderlineSpan -> "underline"
                        is ForegroundColorSpan -> {
                            color = it.foregroundColor
                            "textcolor"
                        }
                        is BackgroundColorSpan -> {
                            color = it.backgroundColor
                            "textbackgroundcolor"
                        }
                        else -> ""
                    }
                StyleSpanNote(
                    binding.noteEditText.text.getSpanStart(it),
                    binding.noteEditText.text.getSpanEnd(it),
                    textStyle,
                    color
                )
            }
        // The text and its span list travel together as one pair to textChangeHandler.r.
        addEditNoteViewModel.textChangeHandler.r(text.toString() to list)
    }

    /**
     * Writes into the editor only while autoSaveEnabled is set and the stored text differs from
     * what is shown, then clears the flag. Later item emissions leave the editor and its cursor
     * alone until the view model sets the flag again.
     */
    private fun setNoteText(newText: Item) {
        if (addEditNoteViewModel.autoSaveEnabled) {
            val textDbText: String = newText.text
            val textBindingText: String = binding?.noteEditText?.text.toString()
            if (textDbText != textBindingText) {
                j.a.a.a("xx dorin setText $textDbText $textBindingText ${newText.id}")
                // setText replaces the content and drops existing spans, so the stored spans are
                // applied after it, not before.
                binding?.noteEditText?.setText(textDbText)
                binding?.let { binding ->
                    newText.spansNote?.let {
                        textEditor.setSpanToTextFromDatabase(
                            binding.noteEditText,
                            it
                        )
                    }
                }
                addEditNoteViewModel.setAutoSaveEnabled(false)
                j.a.a.a("xx dorin after setSpanToTextFromDatabase ")
            }
        }
    }

    /**
     * Skips equal titles. setText would move the cursor and fire the title watcher again, sending
     * the same title back to titleChangeHandler.
     */
    private fun setNoteTitleText(newTitle: String) {
        if (newTitle != binding?.noteTitle?.text.toString())
            binding?.noteTitle?.setText(newTitle)
    }

    private fun setObservers() {
        // This collector runs in the view's lifecycleScope and touches no binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each main state is forwarded to the view model. collectLatest cancels the handling
            // of an older state once a newer one arrives.
            coreMainVM.mainStateFlow.collectLatest { state ->
                addEditNoteViewModel.onMainStateChanged(state)
            }
        }
        with(addEditNoteViewModel) {
            viewLifecycleOwner.lifecycleScope.i {
                // Each font name is mapped through getFontType to a bundled font and set as the
                // body editor's typeface.
                fontFlow.collectLatest { font ->
                    binding?.noteEditText?.typeface =
                        ResourcesCompat.getFont(requireContext(), getFontType(font))
                }
            }
            pdfStateLive.i(
                viewLifecycleOwner,
                EventObserver {
                    onPdfStateChange(it)
                }
            )
            shareEvent.i(
                viewLifecycleOwner,
                EventObserver {
                    // A Share event starts the intent it carries; EmptyNote only shows the
                    // empty-note toast.
                    when (it) {
                        is NoteEvent.Share -> startActivity(it.intent)
                        NoteEvent.EmptyNote -> {
                            showToast(getString(R.string.error_empty_note))
                        }
                    }
                }
            )
            setItemObservers(this)
            commandLive.i(
                viewLifecycleOwner,
                EventObserver {
                    onNavStateChange(it)
                }
            )
            noteMenuVisibleLive.i(viewLifecycleOwner) {
                // The note's action menu is shown or hidden exactly as the view model's flag says.
                binding?.linearLayoutMenu?.setVisible(it)
            }
            premiumNeededLive.i(
                viewLifecycleOwner,
                EventObserver {
                    showPremiumNeededDialog(it)
                }
            )
        }
    }

    /**
     * The keyboard is hidden and focus cleared before any direction is handled.
     */
    private fun onNavStateChange(it: AddEditNoteDirections) {
        getHomeActivity()?.hideKeyboard()
        j.a.a.a(
            "${
                binding?.root?.focusedChild?.clearFocus()
            }"
        )
        binding?.root?.focusedChild?.clearFocus()
        // NavigateTo, NavigateWith and NavigateToTarget all pass their action to the nav
        // controller the same way. PopBack goes to s(), and CropPhoto and AddRecord start the
        // cropper and the recording flow.
        when (it) {
            is AddEditNoteDirections.NavigateTo -> findNavController().r(it.action)
            is AddEditNoteDirections.NavigateWith -> findNavController().r(it.action)
            is AddEditNoteDirections.PopBack -> findNavController().s()
            is AddEditNoteDirections.CropPhoto -> getCropPhoto()
            is AddEditNoteDirections.NavigateToTarget -> findNavController().r(it.action)
            is AddEditNoteDirections.AddRecord -> onAddRecord()
        }
    }

    private fun setItemObservers(vm: AddEditNoteViewModel) {
        // A null value leaves the save button as it is; false disables it and dims it to half
        // opacity.
        vm.canEditLive.i(viewLifecycleOwner) { canEdit ->
            if (canEdit != null) {
                binding?.imgBtnSave?.isEnabled = canEdit
                binding?.imgBtnSave?.alpha = if (canEdit) 1f else 0.5f
            }
        }
        vm.colorDecorationLive.i(viewLifecycleOwner) { background ->
            background?.let { onBgChange(it) }
        }
        vm.tagsLive.i(viewLifecycleOwner) {
            it?.let { list -> binding?.let { binding -> setItemTags(binding, list) } }
        }
        // Item emissions reach the editor only through setNoteText, which applies its
        // autoSaveEnabled check.
        vm.itemLive.i(viewLifecycleOwner) { item -> item?.let { setNoteText(item) } }
        vm.titleLiveData.i(viewLifecycleOwner) { title ->
            title?.let { setNoteTitleText(it) }
        }
        vm.emoticonPathLive.i(viewLifecycleOwner) { emoticon ->
            setEmoticon(emoticon)
        }
        vm.stickerPathLive.i(viewLifecycleOwner) { sticker ->
            setSticker(sticker)
        }
        vm.whenToRemindLive.i(viewLifecycleOwner) { reminderTime ->
            reminderTime?.let { setReminderView(it) }
        }
        vm.generatedNameLive.i(viewLifecycleOwner) { generatedCreationTime ->
            generatedCreationTime?.let { setCreationTime(it) }
        }
        vm.lockedEvent.i(
            viewLifecycleOwner,
            EventObserver {
                // The snackbar's action calls invokeViewModelAction.
                showSnackbar(binding!!.coordinator) { addEditNoteViewModel.invokeViewModelAction() }
            }
        )
        vm.lockedLive.i(
            viewLifecycleOwner
        ) { isLocked ->
            isLocked?.let { onLockChange(it) }
        }
        vm.editableLive.i(viewLifecycleOwner) { isEditable ->
            if (isEditable != null) {
                // Archive and delete buttons are shown only while the note is editable; a null
                // value changes nothing.
                binding?.imgBtnArchiveNote?.setVisible(isEditable)
                binding?.imgBtnTrashNote?.setVisible(isEditable)
            }
        }
    }

    /**
     * first is a color and second an optional image path. Without a path, the color fills the
     * background at full opacity and any earlier image is cleared. With a path, the image is
     * loaded at half opacity. The status bar takes the color in both cases.
     */
    private fun onBgChange(background: Pair<Int, String?>) {
        val backgroundImg = binding?.noteBackground ?: return
        val localBg = background.second
        if (localBg == null) {
            backgroundImg.setBackgroundColor(background.first)
            backgroundImg.setImageDrawable(null)
            backgroundImg.alpha = 1f
        } else {
            backgroundImg.loadImage(localBg)
            backgroundImg.alpha = 0.5f
        }
        getHomeActivity()?.window?.statusBarColor = background.first
    }

    /**
     * The lock icon is visible only while locked, and the label offers the opposite action: unlock
     * when locked, lock otherwise.
     */
    private fun onLockChange(isLocked: Boolean) {
        binding?.imgBtnLock?.setVisible(isLocked)
        binding?.tvLock?.text =
            getString(if (isLocked) R.string.unlock_note else R.string.lock_note)
    }

    /**
     * Puts the created_title1 string before the generated time. Any exception is swallowed and the
     * previous label stays.
     */
    private fun setCreationTime(creationTime: String) {
        binding?.let {
            try {
                val stringTitleId = R.string.created_title1
                val stringTitle = resources.getString(stringTitleId)
                val d = "$stringTitle $creationTime"
                it.tvCreated.text = d
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A two-step picker. The date dialog opens at the date in reminderCalendar, and choosing a
     * date stores it and then opens the time dialog. Calendar.MONTH and the listener's monthOfYear
     * are both zero-based, so the values go to setReminderDate unchanged.
     */
    private fun onReminderBtnClick() {
        addEditNoteViewModel.logEvent(AnalyticsEvent.click_reminder)
        val dateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                j.a.a.a("$year, $monthOfYear, $dayOfMonth")
                addEditNoteViewModel.setReminderDate(year, monthOfYear, dayOfMonth)
                showTimePickerDialog()
            }
        getHomeActivity()?.let {
            val calendar = addEditNoteViewModel.reminderCalendar
            val datePickerDialog = ReminderDatePickerDialog.newInstance(
                dateSetListener, calendar[Calendar.YEAR],
                calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
            )
            // The dialog is shown only while canCommitFragments is true; otherwise the tap has no
            // visible effect.
            if (canCommitFragments) {
                datePickerDialog.show(it.supportFragmentManager, null)
            }
        }
    }

    /**
     * Opens at the hour (0 to 23) and minute in reminderCalendar. Setting a time logs add_reminder
     * and stores hour and minute in the view model.
     */
    private fun showTimePickerDialog() {
        getHomeActivity()?.let {
            val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                addEditNoteViewModel.logEvent(AnalyticsEvent.add_reminder)
                addEditNoteViewModel.setReminderTime(hour, minute)
            }
            val calendar = addEditNoteViewModel.reminderCalendar
            if (canCommitFragments) {
                ReminderTimePickerDialog.newInstance(
                    timeSetListener,
                    calendar[Calendar.HOUR_OF_DAY],
                    calendar[Calendar.MINUTE]
                ).show(it.supportFragmentManager, null)
            }
        }
    }

    /**
     * Hides the keyboard and clears focus, then opens the background picker under the same
     * same-destination check as the other pickers.
     */
    private fun onSetBgBtnClick() {
        addEditNoteViewModel.logEvent(AnalyticsEvent.click_background)
        getHomeActivity()?.hideKeyboard()
        binding?.root?.focusedChild?.clearFocus()
        val navigation =
            findNavController()
        if (navigation.isSameFragment(R.id.add_edit_note_fragment)) {
            navigation.r(
                AddEditNoteFragmentDirections.actionAddEditFragmentToBackgroundFragment(
                    addEditNoteViewModel.itemId
                )
            )
        }
    }

    /**
     * With both permissions already granted, it shows the source dialog at once. Otherwise it
     * asks, and recorderPermission shows the same dialog only if every requested permission is
     * granted.
     */
    private fun onAddRecord() {
        val hasPermissions = checkRecorderPermission()
        if (!hasPermissions) {
            requestRecorderPermissions()
        } else {
            showRecordSourceDialog()
        }
    }

    /**
     * Returns false when there is no context; otherwise true only when RECORD_AUDIO and
     * WRITE_EXTERNAL_STORAGE are both granted.
     */
    private fun checkRecorderPermission(): Boolean {
        context?.let { context ->
            val recordAudioPermission =
                ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
            val writeExternalStoragePermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            return recordAudioPermission == PackageManager.PERMISSION_GRANTED && writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED
        }
        return false
    }

    /**
     * Registered as a property initializer, because the Activity Result API needs registration
     * before the fragment is started. A result with any denial does nothing.
     */
    private val recorderPermission = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { actionMap ->
        if (actionMap != null && actionMap.values.all { it == true }) {
            getHomeActivity()?.showRecordSourceDialog(
                { navigateToRecordFragment() },
                { navigateToRecordsListFragment() }
            )
        }
    }

    /**
     * Also asks for READ_EXTERNAL_STORAGE, which checkRecorderPermission does not test.
     */
    private fun requestRecorderPermissions() {
        val permissions = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        recorderPermission.launch(permissions)
    }

    private fun showRecordSourceDialog() {
        // Unlike the permission-result path, this path hides the keyboard before the dialog
        // appears.
        getHomeActivity()?.hideKeyboard()
        getHomeActivity()?.showRecordSourceDialog(
            { navigateToRecordFragment() },
            { navigateToRecordsListFragment() }
        )
    }

    private fun navigateToRecordsListFragment() {
        val navigation =
            findNavController()
        if (navigation.isSameFragment(R.id.add_edit_note_fragment)) {
            navigation.r(
                AddEditNoteFragmentDirections.actionAddEditFragmentToRecordsListFragment(
                    addEditNoteViewModel.itemId
                )
            )
        }
    }

    private fun navigateToRecordFragment() {
        val navigation =
            findNavController()
        if (navigation.isSameFragment(R.id.add_edit_note_fragment)) {
            navigation.r(
                AddEditNoteFragmentDirections.actionAddEditFragmentToRecordFragment(
                    addEditNoteViewModel.itemId
                )
            )
        }
    }

    /**
     * Calls getCropPhoto again once storage and camera are both granted; any denial ends the crop
     * flow.
     */
    private val cropperPermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { actionMap ->
            if (actionMap != null && actionMap.values.all { it == true }) {
                getCropPhoto()
            }
        }

    /**
     * Does nothing without the home activity; otherwise it starts CropPhoto with this fragment as
     * its callback.
     */
    private fun getCropPhoto() {
        if (getHomeActivity() != null) {
            CropPhoto.Builder(getHomeActivity(), this).start()
        }
    }

    /**
     * Asks for write storage and camera; a full grant leads back to getCropPhoto through
     * cropperPermissions.
     */
    override fun onPermissionNotGranted() {
        cropperPermissions.launch(
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        )
    }

    /**
     * Passes the uri string to saveImage.
     */
    override fun saveCroppedImage(uri: String) {
        j.a.a.a(uri)
        addEditNoteViewModel.saveImage(uri)
    }

    /**
     * Opens only for a signed-in user; otherwise nothing further happens after
     * toggleBackgroundColor returned true. The picker starts at the editor's current background
     * color. Its result is applied through applyBackgroundColor, then the text and spans are
     * stored and the window state is restored.
     */
    private fun setTextBackColor() {
        getHomeActivity()?.let { homeActivity ->
            if (homeActivity.isSignedIn()) {
                homeActivity.hideKeyboard()
                ColorPickerDialogs.ColorPickerDialog
                    .newInstance(textEditor.currentBackgroundColor()) { textColor ->
                        binding?.let {
                            textEditor.applyBackgroundColor(
                                textColor,
                                it.noteEditText
                            )
                        }
                        binding?.let { addToDatabaseText(it, it.noteEditText.text) }
                        homeActivity.restoreWindowState()
                    }
                    .show(homeActivity.supportFragmentManager, "")
            }
        }
    }

    /**
     * Same flow as setTextBackColor, for the foreground color through currentTextColor and
     * applyTextColor.
     */
    private fun setTextColor() {
        getHomeActivity()?.let { homeActivity ->
            if (homeActivity.isSignedIn()) {
                homeActivity.hideKeyboard()
                ColorPickerDialogs.ColorPickerDialog
                    .newInstance(textEditor.currentTextColor()) { textColor ->
                        binding?.let {
                            textEditor.applyTextColor(
                                textColor,
                                it.noteEditText
                            )
                        }
                        binding?.let { addToDatabaseText(it, it.noteEditText.text) }
                        homeActivity.restoreWindowState()
                    }
                    .show(homeActivity.supportFragmentManager, "")
            }
        }
    }

    /**
     * Maps a font's display name to its bundled font resource. Matching is exact and
     * case-sensitive, and any unknown name falls back to robotomedium, the same file as "Roboto".
     */
    private fun getFontType(font: String): Int =
        when (font) {
            "Oswald" -> R.font.oswald_light
            "Roboto" -> R.font.robotomedium
            "DM Sans" -> R.font.dm_sans_regular
            "Ubuntu" -> R.font.ubuntu_light
            "IBM Plex Serif" -> R.font.ibmplexserif_medium
            "Moon Dance" -> R.font.moondance_regular
            "Open Sans" -> R.font.open_sans_light
            "Mea Culpa" -> R.font.meaculpa_regular
            "Imperial Script" -> R.font.imperialscript_regular
            "Noto Serif" -> R.font.noto_serif
            "Abel" -> R.font.abel
            "Teko" -> R.font.teko_light
            "Kanit" -> R.font.kanit_light
            "Karla" -> R.font.karla
            "Twinkle Star" -> R.font.twinklestar_regular
            "Comfortaa" -> R.font.comfortaa_light
            "Dancing Script" -> R.font.dancing_script
            "Pacifico" -> R.font.pacifico
            "Licorice" -> R.font.licorice_regular
            "Patrick Hand" -> R.font.patrick_hand
            "Waterfall" -> R.font.waterfall_regular
            "Pushster" -> R.font.pushster_regular
            "Lobster" -> R.font.lobster
            "Cinzel" -> R.font.cinzel
            "Indie Flower" -> R.font.indie_flower
            else -> R.font.robotomedium
        }

    private fun setupChecklist() {
        checkListAdapter = ItemCheckListAdapter(addEditNoteViewModel)
        // A null list is ignored; each non-null list replaces the adapter's contents through
        // submitList.
        addEditNoteViewModel.checklistLive.i(viewLifecycleOwner) { list ->
            list?.let { checkListAdapter.submitList(it) }
        }
        binding?.let {
            with(it.checklistRecycler) {
                adapter = checkListAdapter
                layoutManager = LinearLayoutManager(requireActivity())
                setHasFixedSize(false)
            }
        }
    }

    private fun setupFontsRecycler(v: AddEditNoteBinding) {
        // Choosing a font goes to applyFont, and onClearChecks opens the premium dialog with type
        // 6, the font title.
        fontsAdapter = FontsAdapter(
            onFontSelected = {
                addEditNoteViewModel.applyFont(it)
            },
            onClearChecks = {
                showPremiumNeededDialog(6)
            }
        )
        with(v.rvFonts) {
            adapter = fontsAdapter
            // Fonts are laid out three per row.
            layoutManager = GridLayoutManager(context, 3)
            setHasFixedSize(true)
        }

        viewLifecycleOwner.lifecycleScope.i {
            j.a.a.a("launching")
            // combine emits again when either the font list or the main state changes, pairing the
            // latest of each. collectLatest drops an unfinished submit when a newer pair arrives.
            addEditNoteViewModel.fontsFlow
                .combine(coreMainVM.mainStateFlow) { fonts, state -> fonts to state }
                .collectLatest { (fonts, state) -> fontsAdapter.submitFonts(fonts, state) }
        }
    }

    /**
     * The title comes from getPremiumTitle, and only type 2 logs the extra analytics event.
     * Confirming builds the premium action with the same source string for every type.
     */
    private fun showPremiumNeededDialog(resourceType: Int) {
        val premiumTitle = getPremiumTitle(resourceType)
        if (resourceType == 2) {
            addEditNoteViewModel.logEvent(AnalyticsEvent.click_get_premium_from_add_lock_second_picture_to_note)
        }
        getHomeActivity()?.showPremiumDialog(title = premiumTitle) {
            findNavController().r(
                AddEditNoteFragmentDirections.actionAddEditFragmentToPremiumFragment(
                    "user_buy_from_second_picture_to_note"
                )
            )
        }
    }

    /**
     * 6 gives the font title, 2 photos, 4 drawing and 3 records; any other number gives an empty
     * title.
     */
    private fun getPremiumTitle(it: Int) = when (it) {
        6 -> getString(R.string.premium_font_title)
        2 -> getString(R.string.premium_photos_title)
        4 -> getString(R.string.premium_drawing_title)
        3 -> getString(R.string.premium_records_title)
        else -> ""
    }

    /**
     * Loading shows the overlay that swallows taps. Error and Success hide it first, then show the
     * error message or share the PDF.
     */
    private fun onPdfStateChange(it: PdfState) {
        when (it) {
            is PdfState.Error -> {
                changeLoadingViewVisibility(false)
                showToast(
                    pdfGeneratorErrorManager.getErrorMessage(it.exception)
                )
            }
            PdfState.Loading -> changeLoadingViewVisibility(true)
            is PdfState.Success -> {
                changeLoadingViewVisibility(false)
                sharePdf(it.uri)
            }
        }
    }

    /**
     * Sends the uri as EXTRA_STREAM with the PDF MIME type through a chooser with an empty title.
     */
    private fun sharePdf(uri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "application/pdf"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(shareIntent, ""))
    }

    private fun changeLoadingViewVisibility(isLoading: Boolean) {
        binding?.clLoadingView?.root?.setVisible(isLoading)
    }

    /**
     * Only ACTION_DOWN hides the menus, so each gesture triggers it once rather than on every
     * move. Returning false never consumes the event.
     */
    private fun hideMenusOnTouch(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN)
            addEditNoteViewModel.hideMenus()
        return false
    }

    /**
     * Shared by imgBtnBack and the system back callback: ads may show again, then the view model's
     * onBackPressed runs.
     */
    private fun onNavUp() {
        getHomeActivity()?.showAdsIfAllowed()
        addEditNoteViewModel.onBackPressed()
    }
}
