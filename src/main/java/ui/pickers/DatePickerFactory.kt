/*
 * Builds Material date pickers that report their result through the platform DatePickerDialog
 * listener interface. The given year, month and day become a UTC instant that both opens the
 * calendar and preselects the date. On confirm, DatePickerListener turns the chosen UTC
 * milliseconds back into year, month and day. The optional Counter is started as the picker is
 * built and stopped when it is dismissed.
 */
package ui.pickers

import android.app.DatePickerDialog
import logging.Logger
import pl.weldevo.notepad.R
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import counter.Counter
import java.util.Calendar
import java.util.TimeZone

object DatePickerFactory {

    fun createDatePicker(
        listener: DatePickerDialog.OnDateSetListener,
        year: Int, month: Int, day: Int,
        keyboardHelper: Counter?,
    ): MaterialDatePicker<Long> {
        val builder = MaterialDatePicker.Builder.datePicker()
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // Month is zero-based as in Calendar, so month 0, day 5 selects January 5.
        calendar.set(year, month, day)
        val chosenDate = calendar.timeInMillis
        val constraints =
            CalendarConstraints.Builder().setOpenAt(chosenDate).build()
        builder.setCalendarConstraints(constraints)
        builder.setSelection(chosenDate)
        builder.setTheme(R.style.DatePickerTheme)
        keyboardHelper?.start()
        val picker = builder.build()

        val listenerWrapper = DatePickerListener(listener)
        picker.addOnPositiveButtonClickListener(listenerWrapper)
        picker.addOnDismissListener {
            keyboardHelper?.stop()
        }
        return picker
    }

    private class DatePickerListener(
        private val listener: DatePickerDialog.OnDateSetListener
    ) : (Long) -> Unit {

        override fun invoke(selectedTime: Long) {
            Logger.log("DATETIME date positive")

            // Decoding in UTC matches the encoding above, so the day cannot shift across midnight
            // in the local zone.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calendar.timeInMillis = selectedTime
            listener.onDateSet(
                null,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
            )
        }
    }
}
