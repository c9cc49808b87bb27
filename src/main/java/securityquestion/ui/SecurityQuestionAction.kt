/*
 * User events for the security question: submitting an answer, confirming navigation to a
 * destination, or no operation.
 */
package securityquestion.ui

import app.navigation.NoteAction
import app.ui.base.UiEvent

sealed class SecurityQuestionAction : UiEvent {
    data class OnAcceptPressed(val answer: String) : SecurityQuestionAction()
    data class OnNavigationDone(val destination: NoteAction) : SecurityQuestionAction()
    object NoOp : SecurityQuestionAction()
}
