/*
 * Events a screen sends: text changes and accept carry the question and answer strings, navigation
 * completion carries its NoteAction, and save, discard and back carry nothing.
 */
package app.ui2

import app.navigation.NoteAction
import app.ui.base.UiEvent

sealed class ScreenEvent : UiEvent {
    data class OnTextsChanged(val question: String, val answer: String) : ScreenEvent()
    data class OnAcceptPressed(val question: String, val answer: String) : ScreenEvent()
    data class OnNavigationDone(val destination: NoteAction) : ScreenEvent()
    object OnSavePressed : ScreenEvent()
    object OnDiscardPressed : ScreenEvent()
    object OnBackPressed : ScreenEvent()
}
