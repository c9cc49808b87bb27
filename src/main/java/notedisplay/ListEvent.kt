/*
 * UI events for the note list screen. Most are data-less actions; OnItemMoved carries from and to
 * positions, and OnNavigated carries a NoteAction.
 */
package notedisplay

import app.navigation.NoteAction
import app.ui.base.UiEvent

sealed class ListEvent : UiEvent {
    object Click : ListEvent()
    object Refresh : ListEvent()

    object Search : ListEvent()
    object Scroll : ListEvent()
    object Dismiss : ListEvent()
    object Expand : ListEvent()

    data class OnItemMoved(val from: Int, val to: Int) : ListEvent()

    data class OnNavigated(val destination: NoteAction) : ListEvent()

    object Back : ListEvent()
}
