/*
 * Eight object cases carry no data, so each means only that its event happened; NavEvent is the
 * one case with a payload, a NoteAction.
 */
package recorder

import app.navigation.NoteAction
import app.ui.base.UiEvent

/**
 * What the recorder dialog reports.
 */
sealed class RecorderEvent : UiEvent {
    object StartStopClicked : RecorderEvent()
    object TimerTick : RecorderEvent()
    object AcceptClicked : RecorderEvent()
    object DeleteClicked : RecorderEvent()
    object DiscardConfirmed : RecorderEvent()
    object BackPressed : RecorderEvent()
    object StateSynced : RecorderEvent()
    object Paused : RecorderEvent()
    data class NavEvent(val action: NoteAction) : RecorderEvent()
}
