package app.ui.base

/**
 * Marks the events a screen sends to its view model.
 */
interface UiEvent
