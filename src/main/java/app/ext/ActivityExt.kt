/*
 * Extension helpers that let any Activity show or hide the soft keyboard and let HomeActivity open
 * its confirmation, premium and recording-source dialogs. Every dialog helper first checks
 * canShowDialogs() and returns without doing anything when it is false. Otherwise it builds its
 * fragment through that fragment class's factory and shows it on supportFragmentManager. The
 * confirmation variants all use CustomAlertDialog with an empty cancel callback and an OK positive
 * button, and differ only in their title and message strings. Callers supply the success callback
 * and, for some variants, a Counter that is passed through unchanged. Keyboard hiding can run at
 * once or half a second later on a Handler.
 */
package app.ext

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import counter.Counter
import pl.weldevo.notepad.R
import pl.weldevo.notepad.core.presentation.dialog.CustomAlertDialog
import pl.weldevo.notepad.features.addEditNote.record.presentation.RecordSourceDialogFragment
import pl.weldevo.notepad.features.home.HomeActivity
import pl.weldevo.notepad.features.lock.remindPin.presentation.RemindPinDialog
import pl.weldevo.notepad.features.premium.presentation.BuyPremiumDialogFragment
import pl.weldevo.notepad.features.premium.presentation.BuyPremiumOrWatchAdDialogFragment

/**
 * Only HomeActivity reacts, by calling openDrawerExternal(); for any other activity the as? cast
 * yields null and nothing happens.
 */
fun Activity.refreshHome() {
    (this as? HomeActivity)?.openDrawerExternal()
}

/**
 * This does not change the window's soft input mode, so it leaves in place the
 * SOFT_INPUT_STATE_ALWAYS_HIDDEN that hideKeyboard() sets.
 */
fun Activity.showKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun Activity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // When no view has focus, a new unattached View takes its place so that there is still a
    // window token to pass; flags 0 requests no special hide behaviour.
    imm.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
    // This also sets the window's soft input mode to always hidden, so the setting lasts beyond
    // this one call and applies when the window gains focus again.
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
}

private fun Activity.hideKeyboardNow() {
    hideKeyboard()
}

fun Activity.hideKeyboardDelayed() {
    // The no-argument Handler binds to the calling thread's Looper, so this must be called from a
    // thread that has one, normally the main thread; the hide runs after 500 ms.
    Handler().postDelayed({ hideKeyboardNow() }, 500)
}

fun HomeActivity.showRemindPinDialog(pin: String, onAccept: () -> Unit) {
    // Each dialog helper below starts with this guard; when it fails, no dialog is created and no
    // callback ever runs.
    if (!canShowDialogs()) return

    RemindPinDialog
        .newInstance(pin, onAccept)
        .show(supportFragmentManager, null)
}

fun HomeActivity.showTrashConfirm(counter: Counter? = null, onSuccess: () -> Unit) {
    if (!canShowDialogs()) return

    // Cancel does nothing, so only the positive button reaches the caller through onSuccess;
    // counter is forwarded as given and is null by default.
    CustomAlertDialog
        .newInstance(
            counter = counter,
            onSuccess = { onSuccess() },
            onCancel = {},
            title = getString(R.string.delete_note),
            message = getString(R.string.trash_message),
            positiveButton = getString(R.string.ok)
        )
        .show(supportFragmentManager, null)
}

fun HomeActivity.showCancelRecordingConfirm(counter: Counter? = null, onSuccess: () -> Unit) {
    if (!canShowDialogs()) return

    CustomAlertDialog
        .newInstance(
            counter = counter,
            onSuccess = { onSuccess() },
            onCancel = {},
            title = getString(R.string.cancel_recording),
            message = getString(R.string.cancel_recording_info),
            positiveButton = getString(R.string.ok)
        )
        .show(supportFragmentManager, null)
}

fun HomeActivity.showDeleteItemConfirm(onSuccess: () -> Unit) {
    if (!canShowDialogs()) return

    // Unlike the trash, archive and delete-note confirmations, the item and restore confirmations
    // take no Counter and always pass null.
    CustomAlertDialog
        .newInstance(
            counter = null,
            onSuccess = { onSuccess() },
            onCancel = {},
            title = getString(R.string.delete_item),
            message = getString(R.string.delete_item_confirm),
            positiveButton = getString(R.string.ok)
        )
        .show(supportFragmentManager, null)
}

fun HomeActivity.showRestoreNotesConfirm(onSuccess: () -> Unit) {
    if (!canShowDialogs()) return

    CustomAlertDialog
        .newInstance(
            counter = null,
            onSuccess = { onSuccess() },
            onCancel = {},
            title = getString(R.string.restore_notes),
            message = getString(R.string.restore_notes_question),
            positiveButton = getString(R.string.ok)
        )
        .show(supportFragmentManager, null)
}

fun HomeActivity.showDeleteNoteConfirm(counter: Counter? = null, onSuccess: () -> Unit) {
    if (!canShowDialogs()) return

    CustomAlertDialog
        .newInstance(
            counter = counter,
            onSuccess = { onSuccess() },
            onCancel = {},
            title = getString(R.string.delete_note),
            message = getString(R.string.delete_forever_msg),
            positiveButton = getString(R.string.ok)
        )
        .show(supportFragmentManager, null)
}

fun HomeActivity.showArchiveConfirm(counter: Counter? = null, onSuccess: () -> Unit) {
    if (!canShowDialogs()) return

    CustomAlertDialog
        .newInstance(
            counter = counter,
            onSuccess = { onSuccess() },
            onCancel = {},
            title = getString(R.string.archive_notes),
            message = getString(R.string.archive_notes_question),
            positiveButton = getString(R.string.ok)
        )
        .show(supportFragmentManager, null)
}

/**
 * The hidden-notes and category-manager variants below both funnel into this one and differ only
 * in the label text.
 */
fun HomeActivity.showBuyPremiumDialog(label: String, onBuyNowClick: () -> Unit) {
    if (!canShowDialogs()) return
    BuyPremiumDialogFragment.newInstance(label, onBuyNowClick).show(this.supportFragmentManager, null)
}

fun HomeActivity.showHiddenNotesPremiumDialog(onBuyNowClick: () -> Unit) =
    showBuyPremiumDialog(getString(R.string.premium_info_hidden_notes), onBuyNowClick)

fun HomeActivity.showCategoryManagerPremiumDialog(onBuyNowClick: () -> Unit) =
    showBuyPremiumDialog(getString(R.string.premium_info_category_manager), onBuyNowClick)

fun HomeActivity.showBuyPremiumOrWatchAdDialog(
    label: String,
    onBuyNowClick: () -> Unit,
    onWatchAdClick: () -> Unit
) {
    if (!canShowDialogs()) return
    // Both callbacks are handed to the fragment, and which one runs depends on the button the user
    // picks.
    BuyPremiumOrWatchAdDialogFragment
        .newInstance(label, onBuyNowClick, onWatchAdClick)
        .show(supportFragmentManager, null)
}

fun HomeActivity.showRecordSourceDialog(onRecorder: () -> Unit, onDevice: () -> Unit) {
    if (!canShowDialogs()) return

    // Unlike the other dialogs here, this one is added under a fixed tag, so it can be found with
    // findFragmentByTag.
    RecordSourceDialogFragment
        .create(onRecorder, onDevice)
        .show(supportFragmentManager, "RECORDING_SOURCE_DIALOG_TAG")
}
