/*
 * Represents the notes layout as one of two singletons, Linear or Grid, each exposing a grid flag
 * and an integer id.
 */
package pl.weldevo.notepad.data.model

import androidx.annotation.Keep

@Keep
sealed class NotesLayoutPreference {

    abstract fun isGridPreference(): Boolean

    /**
     * Linear returns 1 and Grid returns 2, taken from the companion constants.
     */
    abstract fun toInt(): Int

    object Linear : NotesLayoutPreference() {
        override fun isGridPreference() = false

        override fun toInt() = LINEAR_LAYOUT_ID
    }

    object Grid : NotesLayoutPreference() {
        override fun isGridPreference() = true

        override fun toInt() = GRID_LAYOUT_ID
    }

    companion object {

        const val LINEAR_LAYOUT_ID = 1

        const val GRID_LAYOUT_ID = 2
    }
}
