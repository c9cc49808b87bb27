/*
 * Draws each EditorState from the base editor fragment onto the note screen and then acts on the
 * one-shot navigation action the state carries. render is the entry point. It uses skipNextEvent
 * and lastItems to decide whether to resubmit the item list, then updates the toggles, buttons,
 * background, lock, date and save indicator. It then reports auto-save and navigation back to the
 * view model, and last stores the flag and items for the next render. Navigation actions go
 * through handleNavAction, and redirects go from there through handleEffectSafely to handleEffect.
 * The save indicator is a chain of delayed runnables on its container, and pendingSaveStep holds
 * the step still waiting.
 */
package pl.weldevo.notepad.features.addEditNote.editor.presentation

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import app.peltebex.PremiumHelperUtils
import notepad.editor.presentation.NoteEditorFragment
import app.ui.binding.NoteFragmentBinding
import editor.EditorAction
import editor.EditorState
import app.ext.formatDate
import app.ext.hide
import app.ext.loadImageFitCenter
import app.ext.navigateIfCurrent
import app.ext.setEnabledWithAlpha
import app.ext.setVisibleOrGone
import app.ext.show
import app.ext.showArchiveConfirm
import app.ext.showArchivedSnackbar
import app.ext.showDeleteNoteConfirm
import app.ext.showDeletedSnackbar
import app.ext.showTrashConfirm
import java.util.Calendar
import app.navigation.NoteAction
import logging.Logger
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.home.HomeActivity
import pl.weldevo.sampleapp.core.data.Item

class NoteFragment : NoteEditorFragment() {

    /** HomeActivity calls this before a drawer destination replaces the editor. */
    fun finishEditing() = viewModel.sendEvent(EditorAction.FinishEditing)

    /**
     * Set at the end of every render. While true, the next render leaves the note item list
     * untouched, unless it brings other items than the render that set it.
     */
    private var skipNextEvent = false

    /** The note items of the last render. */
    private var lastItems: List<Item> = listOf()

    /** The delayed step of the save indicator that is still waiting to run. */
    private var pendingSaveStep: Runnable? = null

    /**
     * Shows or hides the side menu and its backdrop together, and hides the keyboard first when
     * opening.
     */
    private fun setLoadingVisible(visible: Boolean) {
        if (visible) hideKeyboard()
        for (menu in arrayOf(binding.sideMenu, binding.sideMenuBackground))
            menu.setVisibleOrGone(visible)
    }

    /**
     * Working icon shown and the container faded to half alpha now, the done icon one second
     * later, and a fade to zero one second after that.
     */
    private fun showAutoSaveWorking() {
        // The binding is taken now: the delayed steps may run after the view is destroyed.
        val binding = binding
        binding.autoSaveDone.hide()
        binding.autoSaveWorking.show()
        val anim = binding.autoSaveContainer
        // Removes the still-waiting step of an earlier run, so a save within those two seconds
        // restarts the chain and no old step changes the new one.
        pendingSaveStep?.let { anim.removeCallbacks(it) }
        anim.animate().alpha(0.5f)
        anim.postDelayed(Runnable { showAutoSaveDone(binding, anim) }.also { pendingSaveStep = it }, 1_000)
    }

    private fun showAutoSaveDone(
        binding: NoteFragmentBinding,
        anim: FrameLayout
    ) {
        binding.autoSaveDone.show()
        binding.autoSaveWorking.hide()
        // The fade-out step replaces the done step in pendingSaveStep, so a new save can still
        // cancel it.
        anim.postDelayed(Runnable { fadeOutSaveStatus(anim) }.also { pendingSaveStep = it }, 1_000)
    }

    private fun fadeOutSaveStatus(anim: FrameLayout) {
        anim.animate().alpha(0.0f)
    }

    /**
     * first is the color and second an optional image path. With no image, the color fills the
     * note background at full alpha and any earlier image is cleared. With an image, it loads at
     * half alpha. The bottom bar always takes the color.
     */
    private fun applyBackground(background: Pair<Int, String?>) {
        binding.bottomBar.setBackgroundColor(background.first)
        if (background.second == null) {
            binding.noteBackground.setBackgroundColor(background.first)
            binding.noteBackground.setImageDrawable(null)
            binding.noteBackground.alpha = 1.0f
        } else {
            // The !! holds because the null case is taken by the branch above.
            binding.noteBackground.loadImageFitCenter(background.second!!)
            binding.noteBackground.alpha = 0.5f
        }
        // isPaused is set by the navigate-up effect before leaving, so a leaving editor keeps its
        // color off the status bar.
        if (!isPaused)
            homeActivity?.window?.setStatusBarColor(background.first)
    }

    private fun updateLockState(locked: Boolean) {
        binding.lockImg.setVisibleOrGone(locked)
        // The button text names the opposite action: unlock while locked, lock otherwise.
        binding.lockBtn.text = if (locked) getString(R.string.unlock_note) else getString(R.string.lock_note)
    }

    /**
     * The keyboard is hidden before every kind of effect. Navigate-up marks the fragment paused
     * before popping, and with showHM it also clears the home activity's first-navigation flag and
     * asks for the rate dialog. Cropper shows controls in place instead of navigating, and
     * recorder reads the note id from the action's arguments.
     */
    private fun handleEffect(effect: EditorDirections) {
        hideKeyboard()
        when (effect) {
            is EditorDirections.NavigateUpDirection -> {
                isPaused = true
                if (effect.showHM.not()) {
                    findNavController().navigateUp()
                }
                else {
                    (activity as? HomeActivity)?.updateFirstNavigationDone(false)
                    findNavController().navigateUp()
                    (activity as? AppCompatActivity)?.let {
                        PremiumHelperUtils.showRateDialog(it, 1500)
                    }
                }
            }

            is EditorDirections.AddPinHintDirection -> findNavController().navigate(effect.action)
            is EditorDirections.GalleryFragmentDirection -> findNavController().navigate(effect.action)
            is EditorDirections.CropperFragmentDirection -> showCropControls()
            is EditorDirections.DrawingFragmentDirection -> findNavController().navigate(effect.action)
            is EditorDirections.RecorderFragmentDirection -> startRecording(effect.action.arguments.getLong("id"))
        }
    }

    private fun handleNavAction(action: NoteAction) {
        // Every action except None is reported to the view model as Navigated before it is carried
        // out; for example, ShowUndo sends Navigated(ShowUndo) and then shows the snackbar.
        when (action) {
            is NoteAction.None -> Unit
            else -> viewModel.onAction(EditorAction.Navigated(action))
        }
        when (action) {
            NoteAction.NavigateFromEditor -> {
                hideKeyboard()
                // Passes the editor destination id to navigateIfCurrent.
                findNavController().navigateIfCurrent(
                    NoteFragmentDirections.createToHiddenInfoAction(),
                    R.id.add_edit_note_fragment
                )
            }

            is NoteAction.Premium -> showMessageOrPremium(action.stringId)
            is NoteAction.ChangeCreationDateDialog -> showDatePicker(action.date)
            // render calls setLoadingVisible(state.isSideMenuOpen) before this, so within one
            // render this call comes last and opens the menu.
            NoteAction.OpenMenu -> setLoadingVisible(true)
            is NoteAction.ShowUndo -> {
                // Undo snackbars exist only for TRASH and ARCHIVE; any other restore type shows
                // nothing.
                when (action.type) {
                    NoteAction.ShowUndo.RestoreType.TRASH -> {
                        showDeletedSnackbar(
                            action.count,
                            action.onAccept
                        )
                    }

                    NoteAction.ShowUndo.RestoreType.ARCHIVE -> {
                        showArchivedSnackbar(
                            action.count,
                            action.onAccept
                        )
                    }

                    else -> Unit
                }
            }

            is NoteAction.Share -> {
                when (val result = action.shareEvent) {
                    // An empty share result shows a toast. A success calls ignoreNextAppStart
                    // before starting the share intent.
                    IntentResult.Empty -> showToast(getString(R.string.error_empty_note))
                    is IntentResult.Success -> {
                        PremiumHelperUtils.ignoreNextAppStart()
                        startActivity(result.intent)
                    }
                }
            }

            is NoteAction.Redirect -> handleEffectSafely(action.directions)
            is NoteAction.ConfirmArchive -> homeActivity?.let {
                // The three confirm dialogs send different actions from their callbacks: archive
                // sends DismissDialog, delete sends Refresh, and trash sends Sort. With no home
                // activity, none of them is shown.
                it.showArchiveConfirm(keyboardHelper) {
                    viewModel.onAction(EditorAction.DismissDialog)
                }
            }

            is NoteAction.ConfirmDeleteNote -> homeActivity?.let {
                it.showDeleteNoteConfirm(keyboardHelper) {
                    viewModel.onAction(EditorAction.Refresh)
                }
            }

            is NoteAction.ConfirmTrash -> homeActivity?.let {
                it.showTrashConfirm(keyboardHelper) {
                    viewModel.onAction(EditorAction.Sort)
                }
            }

            is NoteAction.Tags -> showTagsFragment(action.noteId)
            is NoteAction.EmojiForText -> showEmoticonPicker(action.noteId)
            is NoteAction.BackgroundPicker -> showBackgroundPicker(action.noteId)
            is NoteAction.StickerPicker -> showStickerPicker(action.noteId)
            is NoteAction.EmojiPicker -> onReminderClicked()
            is NoteAction.PremiumForResource -> showPremiumForResource(action.resourceType)
            is NoteAction.ShowKeyboard -> showKeyboardFor(
                action.item,
                action.focusNext
            )

            is NoteAction.FreezeTextSelection -> textChangeAllowed = !action.freeze
            is NoteAction.HappyMoment -> (activity as? AppCompatActivity)?.let {
                PremiumHelperUtils.showRateDialog(it, 800)
            }

            else -> Unit
        }

    }

    /**
     * The order is kept: the list decision reads skipNextEvent and lastItems from the previous
     * render, the navigation action runs after all views are updated, and the flag and items are
     * stored only at the end.
     */
    override fun render(state: EditorState) {
        Logger.debug("KEYACTION render nav: ${state.navEvent}")

        setBold(state.isBoldTrigger)
        setItalic(state.isItalicTrigger)
        setUnderline(state.isUnderlineTrigger)
        setFontColor(state.foregroundTriggerColor)
        setBackgroundColor(state.backgroundTriggerColor)
        currentTag = state.lastUsedFont

        val navAction = state.navEvent
        // Example: an auto-save render skips the list and sets skipNextEvent. The next plain
        // render also skips it, if its items are the same, and clears the flag. Items that
        // changed meanwhile (the note loaded while the first navigation event was handled, say)
        // are submitted, since no later render may come.
        if (navAction == NoteAction.None && !state.isAutoSaveEvent && (!skipNextEvent || state.noteItems != lastItems)) {
            // Text changes stay off while the adapter diffs and are turned back on by the commit
            // callback.
            textChangeAllowed = false
            Logger.debug("Submit note items list ${state.noteItems.size}")
            // Inside this lambda, this is the fragment, which is handed to onListCommitted.
            noteItemAdapter.submitList(state.noteItems) { onListCommitted(this) }
            Logger.debug("Submit note items list - DONE")
        } else {
            Logger.debug(
                "Skipping list update autoSaveEvent=${state.isAutoSaveEvent} " +
                        "skipNextEvent=$skipNextEvent navEvent=${state.navEvent}"
            )
        }
        refreshStyleButtons()
        categoryAdapter.submitList(state.categories)
        setLoadingVisible(state.isSideMenuOpen)
        handlePdfState(state.pdfGeneratorState)
        binding.undoBtn.setEnabledWithAlpha(state.canUndo)
        binding.redoBtn.setEnabledWithAlpha(state.canRedo)
        applyBackground(state.background)
        binding.noteHidden.setVisibleOrGone(state.isHidden)
        binding.hideNoteBtn.setVisibleOrGone(state.canHide)
        binding.unhideNoteBtn.setVisibleOrGone(state.canUnhide)
        binding.shareBtn.setVisibleOrGone(state.canShare)
        binding.archiveBtn.setVisibleOrGone(state.canArchive)
        binding.deleteBtn.setVisibleOrGone(state.canDelete)
        binding.addReminderBtn.setVisibleOrGone(state.canAddReminder)
        binding.dismissReminderBtn.setVisibleOrGone(state.canRemoveReminder)
        binding.changeDateBtn.setVisibleOrGone(state.canChangeDate)
        binding.convertToPdfBtn.setVisibleOrGone(state.convertToPdfVisible)
        // createdAt is in epoch milliseconds; the formatted date goes to the creation time text
        // through setModifiedText.
        Calendar.getInstance().apply {
            timeInMillis = state.createdAt
            setModifiedText(formatDate())
        }
        updateLockState(state.isLocked)
        // After an auto-save render, the indicator starts and Dispose goes to the view model.
        if (state.isAutoSaveEvent) {
            showAutoSaveWorking()
            viewModel.onAction(EditorAction.Dispose)
        }
        handleNavAction(navAction)

        // The next render skips the list update after an auto-save or a navigation event
        skipNextEvent = state.isAutoSaveEvent || navAction != NoteAction.None
        // Stored even when the list was skipped, so the next render compares against this state's
        // items.
        lastItems = state.noteItems
    }

    private fun setModifiedText(state: String) {
        binding.creationTimeText.setText(state)
    }

    /**
     * Only IllegalStateException is caught; other exceptions propagate. The retry runs inside
     * runCatching, so a second failure of any kind is dropped. Without a home activity, the first
     * failure is dropped too.
     */
    private fun handleEffectSafely(effect: EditorDirections) {
        try {
            handleEffect(effect)
        } catch (e: IllegalStateException) {
            // Go back to home first and retry once, ignoring a second failure
            homeActivity?.let {
                runCatching {
                    it.navigateToHome()
                    handleEffect(effect)
                }
            }
        }
    }

    private fun onListCommitted(fragment: NoteFragment) {
        Logger.debug("Submit note items list - COMMITED")
        // Turns text changes back on, after render turned them off before submitting.
        fragment.textChangeAllowed = true
        // The editor, hidden in initView until its items are in the list, shows.
        fragment.view?.alpha = 1f

    }
}
