/*
 * Holds a note background as a color with an optional picture, tagged with an id that overrides
 * the one required by Item; the picture is null unless given.
 */
package pl.weldevo.notepad.features.preferences.domain.model

import androidx.annotation.Keep
import pl.weldevo.notepad.features.addEditNote.background.domain.model.BackgroundColor
import pl.weldevo.notepad.features.addEditNote.background.domain.model.BackgroundPicture
import pl.weldevo.sampleapp.core.data.Item

@Keep
data class NoteBackground(
    override val id: Int,
    val color: BackgroundColor,
    val picture: BackgroundPicture? = null
) : Item
