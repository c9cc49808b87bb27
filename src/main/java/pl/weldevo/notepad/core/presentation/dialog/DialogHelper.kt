package pl.weldevo.notepad.core.presentation.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.ui.binding.DialogSingleCheckboxBinding
import app.ui.binding.DialogSingleEditTextBinding
import counter.Counter
import pl.weldevo.notepad.R
import ui.pickers.DatePickerFactory
import ui.pickers.TimePickerFactory
import java.util.Calendar

/**
 * The small dialogs of the editor and the category manager: add, rename and delete a category,
 * and the date-then-time picker. The category dialogs are returned unshown; the caller shows them.
 */
object DialogHelper {

    /** A blank title is not confirmed. */
    private fun titleDialog(
        context: Context,
        title: Int,
        currentTitle: String,
        onConfirm: (String) -> Unit,
        onDismiss: () -> Unit,
    ): AlertDialog {
        val input = DialogSingleEditTextBinding.inflate(LayoutInflater.from(context)).apply {
            value.setText(currentTitle)
            valueTil.setHint(R.string.category_name_hint)
        }
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setView(input.root)
            .setPositiveButton(R.string.dialog_ok) { _, _ ->
                input.value.text.toString().trim().takeIf { it.isNotEmpty() }?.let(onConfirm)
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .setOnDismissListener { onDismiss() }
            .create()
    }

    fun showAddCategory(context: Context, onConfirm: (String) -> Unit, onDismiss: () -> Unit = {}): AlertDialog =
        titleDialog(context, R.string.category_add_title, "", onConfirm, onDismiss)

    fun showRenameCategory(context: Context, currentTitle: String, onConfirm: (String) -> Unit, onDismiss: () -> Unit = {}): AlertDialog =
        titleDialog(context, R.string.category_rename_title, currentTitle, onConfirm, onDismiss)

    /** onConfirm gets whether the category's notes are deleted with it (else they stay, uncategorised). */
    fun showDeleteCategory(context: Context, onConfirm: (Boolean) -> Unit): AlertDialog {
        val deleteNotes = DialogSingleCheckboxBinding.inflate(LayoutInflater.from(context))
        return AlertDialog.Builder(context)
            .setTitle(R.string.category_delete_title)
            .setView(deleteNotes.root)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> onConfirm(deleteNotes.checkbox.isChecked) }
            .setNegativeButton(R.string.dialog_cancel, null)
            .create()
    }

    /**
     * Picks a date, then a time on that date, starting from [time]; [onPicked] gets the chosen
     * moment in epoch milliseconds. Cancelling either picker picks nothing.
     */
    fun showDateTimePicker(activity: FragmentActivity, time: Long, keyboardHelper: Counter?, onPicked: (Long) -> Unit) {
        val calendar = Calendar.getInstance().apply { timeInMillis = time }
        val fragmentManager = activity.supportFragmentManager
        DatePickerFactory.createDatePicker(
            { _, year, month, day ->
                calendar.set(year, month, day)
                TimePickerFactory.createTimePicker(
                    { _, hour, minute ->
                        calendar.set(Calendar.HOUR_OF_DAY, hour)
                        calendar.set(Calendar.MINUTE, minute)
                        calendar.set(Calendar.SECOND, 0)
                        onPicked(calendar.timeInMillis)
                    },
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), keyboardHelper,
                ).show(fragmentManager, "time_picker")
            },
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), keyboardHelper,
        ).show(fragmentManager, "date_picker")
    }
}
