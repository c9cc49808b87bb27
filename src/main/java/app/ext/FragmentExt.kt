/*
 * Fragment helpers that hide the keyboard, show themed undo snackbars, open the premium screen and
 * show PIN or answer error toasts. Snackbars appear only when the host activity is HomeActivity,
 * which supplies the container and anchor view. The deleted, archived and category-deleted
 * variants only choose the text and then delegate to createSnackbar. Each toast gets its context
 * from requireContext(), so calling one on a detached fragment throws.
 */
package app.ext

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.home.HomeActivity
import app.peltebex.PremiumHelperUtils

fun Fragment.hideKeyboard(view: View) {
    // The passed view supplies both the context used to look up the service and the window token.
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

private fun Snackbar.styleSnackbar(): Snackbar {
    val context = getContext()

    // Colours come from the current theme's n_primary, n_text and n_background attributes;
    // setBackgroundTint returns the Snackbar, so the chain can continue.
    setActionTextColor(context.getThemeAttrValue(R.attr.n_primary))
    setTextColor(context.getThemeAttrValue(R.attr.n_text))
    return setBackgroundTint(context.getThemeAttrValue(R.attr.n_background))
}

/**
 * Returns null and shows nothing when the activity is not a HomeActivity; otherwise it returns the
 * Snackbar that has already been shown, with a 4000 ms duration and slide animation.
 */
fun Fragment.createSnackbar(
    text: String,
    onUndo: () -> Unit
): Snackbar? = (activity as? HomeActivity)?.let { home ->
    Snackbar
        .make(home, home.getSnackbarContainer(), text, 4000)
        .also {
            it.setAction(home.getString(R.string.undo)) { onUndo() }
                .styleSnackbar()
                .setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE)
                .setAnchorView(home.getSnackbarAnchor())
                .show()
        }
}

/**
 * count is passed twice, once to choose the plural form and once as the format argument; for
 * example, 3 selects the plural form for 3 and fills in 3.
 */
fun Fragment.showDeletedSnackbar(count: Int, onUndo: () -> Unit) =
    createSnackbar(resources.getQuantityString(R.plurals.items_deleted_count, count, count), onUndo)

fun Fragment.showArchivedSnackbar(count: Int, onUndo: () -> Unit) =
    createSnackbar(resources.getQuantityString(R.plurals.items_archived_count, count, count), onUndo)

fun Fragment.showCategoryDeletedSnackbar(onUndo: () -> Unit):Snackbar? {
    val text = getString(R.string.category_deleted)
    return createSnackbar(text, onUndo)
}

fun Fragment.openSource(source: String) {
    (activity as? AppCompatActivity)?.let {
        // This does nothing unless the host is an AppCompatActivity, and source is forwarded
        // unchanged.
        PremiumHelperUtils.showPremiumScreen(it, source)
    }
}

fun Fragment.showNewPinError() =
    Toast.makeText(requireContext(), getString(R.string.toast_new_pin_error), Toast.LENGTH_SHORT).show()

fun Fragment.showCurrentPinError() =
    Toast.makeText(requireContext(), getString(R.string.toast_current_pin_error), Toast.LENGTH_SHORT).show()


fun Fragment.showWrongAnswerError() =
    Toast.makeText(requireContext(), getString(R.string.error_wrong_answer), Toast.LENGTH_SHORT).show()
