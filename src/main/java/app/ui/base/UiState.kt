package app.ui.base

/**
 * Marks the state class a screen renders.
 */
interface UiState
