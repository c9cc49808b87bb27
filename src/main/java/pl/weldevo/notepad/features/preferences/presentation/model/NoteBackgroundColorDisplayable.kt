/*
 * Row data for one note background color: its color int, whether it is locked and whether it is
 * selected.
 */
package pl.weldevo.notepad.features.preferences.presentation.model

import androidx.annotation.Keep
import pl.weldevo.sampleapp.core.data.Item

@Keep
data class NoteBackgroundColorDisplayable(
    override val id: Int,
    val color: Int,
    val isLocked: Boolean,
    val isSelected: Boolean
) : Item
