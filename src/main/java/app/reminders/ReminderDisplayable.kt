/*
 * Holds the display data for one reminder row as an Item. It picks a list view type from the
 * checklist flag and offers one shared placeholder instance flagged as a clear function.
 */
package app.reminders

import android.text.Spanned
import pl.weldevo.sampleapp.core.data.Item

data class ReminderDisplayable(
    override val id:Int,
    val stickerPath: String?,
    val emoticonPath: String?,
    val title: String,
    val body: String,
    val spanned: Spanned?,
    val isLockedByUser: Boolean,
    val isChecklist: Boolean,
    val hasPhoto: Boolean,
    val backgroundColor: Int,
    val reminderText: String,
    val reminderTime: Long,
    val isPastReminder: Boolean,
    val isClearFunction: Boolean = false
) : Item {

    /**
     * Checklist reminders give 1002 and every other reminder gives 1001, so whatever reads the
     * view type must expect exactly these two values.
     */
    fun getViewType(): Int =
        if (isChecklist)
            1002
        else
            1001

    companion object {
        /**
         * The placeholder has id -1, and it is the only instance here with isClearFunction true.
         * getEmpty returns this same object on each call.
         */
        private val EMPTY = ReminderDisplayable(
            id = -1,
            stickerPath = null,
            emoticonPath = null,
            title = "",
            body = "",
            spanned = null,
            isLockedByUser = false,
            isChecklist = false,
            hasPhoto = false,
            backgroundColor = 0,
            reminderText = "",
            reminderTime = 0,
            isPastReminder = false,
            isClearFunction = true
        )

        fun getEmpty() = EMPTY
    }
}
