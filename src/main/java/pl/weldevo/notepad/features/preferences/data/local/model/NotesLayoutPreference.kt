/*
 * Models the notes list layout as one of two singletons, grid or linear, each telling whether it
 * is the grid one and mapping itself to a fixed integer id.
 */
package pl.weldevo.notepad.features.preferences.data.local.model

import androidx.annotation.Keep

@Keep
sealed class NotesLayoutPreference {

    object GridLayoutPreference : NotesLayoutPreference() {
        override fun isGridPreference() = true
        override fun toInt(): Int = GRID_LAYOUT_ID
    }

    object LinearLayoutPreference : NotesLayoutPreference() {
        override fun isGridPreference() = false
        override fun toInt(): Int = LINEAR_LAYOUT_ID
    }

    companion object {
        const val LINEAR_LAYOUT_ID = 1
        const val GRID_LAYOUT_ID = 2
    }

    abstract fun isGridPreference(): Boolean
    /**
     * Grid maps to 2 and linear to 1, so the two ids stay distinct.
     */
    abstract fun toInt(): Int
}
