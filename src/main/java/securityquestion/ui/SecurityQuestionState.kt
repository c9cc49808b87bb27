/*
 * Immutable state holding the question, answer, pin and a pending navigation event that defaults
 * to NoteAction.EmptyEvent.
 */
package securityquestion.ui

import app.navigation.NoteAction
import app.ui.base.UiState

data class SecurityQuestionState(val question: String = "",
                                 val answer: String = "",
                                 val pin: String = "",
                                 val navEvent: NoteAction = NoteAction.EmptyEvent) : UiState {
    /**
     * Whitespace-only text counts as missing, and navEvent plays no part.
     */
    fun isComplete(): Boolean {
        return question.isNotBlank() && answer.isNotBlank() && pin.isNotBlank()
    }

    override fun toString(): String {
        return "State(question=$question, answer=$answer, pin=$pin, navEvent=$navEvent)"
    }

}
