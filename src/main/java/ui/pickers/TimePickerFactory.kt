/*
 * Builds Material time pickers that report through the platform TimePickerDialog listener. Null
 * hour or minute values leave the builder's own defaults in place. The optional Counter runs from
 * build until dismissal.
 */
package ui.pickers

import android.app.TimePickerDialog
import pl.weldevo.notepad.R
import com.google.android.material.timepicker.MaterialTimePicker
import counter.Counter

object TimePickerFactory {

    fun createTimePicker(
        listener: TimePickerDialog.OnTimeSetListener,
        hour: Int?, minute: Int?,
        keyboardHelper: Counter?,
    ): MaterialTimePicker {
        val builder = MaterialTimePicker.Builder()

        hour?.let { builder.setHour(it) }
        minute?.let { builder.setMinute(it) }
        builder.setTheme(R.style.TimePickerTheme)
        keyboardHelper?.start()

        val picker = builder.build()
        // Hour and minute are read from the picker at click time, so they reflect the user's
        // edits.
        picker.addOnPositiveButtonClickListener { _ ->
            listener.onTimeSet(
                null,
                picker.getHour(),
                picker.getMinute()
            )
        }
        picker.addOnDismissListener {
            keyboardHelper?.stop()
        }
        return picker
    }
}
