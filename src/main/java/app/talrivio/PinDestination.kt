/*
 * Navigation targets for the PIN flow, each holding the fragment id it refers to, defaulting per
 * target.
 */
package app.talrivio

import androidx.annotation.IdRes
import pl.weldevo.notepad.R

sealed class PinDestination {
    data class None(@IdRes val id: Int = R.id.pinSettingsFragment) : PinDestination()
    data class PopToAddPinSettings(@IdRes val id: Int = R.id.pinSettingsFragment) : PinDestination()
    data class PopToAddEditNote(@IdRes val id: Int = R.id.add_edit_note_fragment) : PinDestination()
}
