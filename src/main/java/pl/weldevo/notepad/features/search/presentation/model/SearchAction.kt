/*
 * The search screen's user actions. SearchViewModel applies each one to the state and then runs
 * the search again.
 */
package pl.weldevo.notepad.features.search.presentation.model

import app.ui.base.UiEvent

sealed class SearchAction : UiEvent {
    data class SearchTextChanged(val query: String) : SearchAction()
    data class FilterSelected(val filter: SearchFilterDisplayable) : SearchAction()
    data class HiddenNotesVisibility(val isVisible: Boolean) : SearchAction()
    object CloseFilter : SearchAction()
    object ClearSearch : SearchAction()
}
