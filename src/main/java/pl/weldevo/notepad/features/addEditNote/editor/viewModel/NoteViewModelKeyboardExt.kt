/*
 * Keyboard focus and sharing actions for the note editor view model. maybeShowKeyboard drops rapid
 * repeat calls, waits briefly in a coroutine, and then picks which item editor to open. That
 * choice reads shared view model flags such as isKeyboardPrevented, isKeyboardVisible and
 * isKeyboardDismissed. shareNote hands navigation either an empty share result or a plain-text
 * send chooser.
 */
package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import analytics.AnalyticsEvent
import android.content.Intent
import editor.TextItem
import app.ui.extensions.launch
import kotlinx.coroutines.delay
import logging.Logger
import app.navigation.NoteAction
import pl.weldevo.notepad.features.addEditNote.editor.presentation.IntentResult

fun AddEditNoteViewModel.maybeShowKeyboard(forceShowKeyboard: Boolean = false) {
    Logger.log("KBFIX maybeShowKeyboard get lastPreventKeyboardState=$isKeyboardPrevented")
    if (itemAndResources == null) return
    // ignore calls that come within 250 ms of the previous one
    if ((isKeyboardPrevented) || (System.currentTimeMillis() - lastSelectedId < 250)) return
    // Records this call's time so that a repeat within 250 ms is dropped, and cancels any pending
    // job so that only the latest call acts.
    lastSelectedId = System.currentTimeMillis()
    keyboardJob?.cancel()
    keyboardJob = launch {
        delay(250)
        if (isKeyboardVisible) {
            Logger.log("KBFIX alreadyVisible")
            return@launch
        }

        // candidates: an empty title, or the only text item if it is empty
        val topHeaderItem = noteEditorCore.findHeader()?.takeIf { it.title.isBlank() }.also {
            if (it != null) {
                Logger.log("KBFIXGO -----> title")
            }
        }
        // Only a note with exactly one text item counts. With two or more text items, or one that
        // is not blank, this is null.
        val selectedBodyItem = noteEditorCore.filterIsInstance(TextItem::class.java).let {
            if (it.size == 1) it else null
        }?.run {
            first().takeIf { it.text.isBlank() }.also {
                if (it != null) {
                    Logger.log("KBFIXGO -----> body $it")
                }
            }
        }

        // When forced, a blank title is opened first, then the lone blank text item; if neither
        // exists, control falls through to refocusing.
        if (forceShowKeyboard) {
            if (topHeaderItem != null) {
                openItemEditor(topHeaderItem)
                return@launch
            }
            if (selectedBodyItem != null) {
                openItemEditor(selectedBodyItem)
                return@launch
            }
        } else {
            // Example: with auto focus enabled, a blank title and one blank text item opens the
            // title, while a non-blank text item skips to refocusing.
            if (!state.isAutoFocusDisabled && selectedBodyItem != null) {
                if (topHeaderItem != null) {
                    openItemEditor(topHeaderItem)
                } else {
                    openItemEditor(selectedBodyItem)
                }
                return@launch
            }
        }
        // give the focus back to the item that was focused last
        if (!isKeyboardDismissed) return@launch

        // Refocusing happens once per dismissal. The last selected item is cleared after it is
        // reopened; without one, the default editor opens.
        isKeyboardDismissed = false
        Logger.log("KBFIXGO -----> last focused itemToFocus=$selectedItem")
        selectedItem?.also {
            selectedItem = null
            openItemEditor(it, true)
        } ?: openItemEditor()

    }
}


internal fun AddEditNoteViewModel.shareNote() {
    // Switches the toggle off before sharing; nothing more happens when there is no current item.
    turnOffIfOn()
    trackAnalytics(AnalyticsEvent.click_share)
    currentItem?.run {
        if (("$title${getText()}").isBlank()) {
            Logger.log("isblank")
            NoteAction.Share(
                IntentResult.Empty
            ).also {
                navigateTo(it)
            }

        } else {
            Logger.log("isNotblank")
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(
                    Intent.EXTRA_TEXT,
                    noteEditorCore.toPlainText()
                )
                type = "text/plain"
            }
            val shareIntentChooser = Intent.createChooser(shareIntent, "Share note")
            NoteAction.Share(
                IntentResult.Success(shareIntentChooser)
            ).also {
                navigateTo(it)
            }
        }
    }
}
