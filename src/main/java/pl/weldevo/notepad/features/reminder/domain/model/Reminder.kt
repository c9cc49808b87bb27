/*
 * Immutable reminder model implementing Item, holding title and body text, an optional styled
 * body, lock, checklist, photo and hidden flags, a background color and a reminder time.
 */
package pl.weldevo.notepad.features.reminder.domain.model

import android.text.Spanned
import androidx.annotation.Keep
import pl.weldevo.sampleapp.core.data.Item

@Keep
data class Reminder(
    override val id: Int,
    val stickerPath: String?,
    val emoticonPath: String?,
    val title: String,
    val body: String,
    val spanned: Spanned?,
    val isLockedByUser: Boolean,
    val isChecklist: Boolean,
    val hasPhoto: Boolean,
    val backgroundColor: Int,
    val reminderTime: Long,
    val isHidden: Boolean,
) : Item
