/*
 * Category screen state: rows, ads flag, drag switch and pending navigation, which defaults to
 * EmptyEvent.
 */
package app.category2

import app.navigation.NoteAction
import app.ui.base.UiState

data class CategoryListState(
        val items: List<CategoryManagerDisplayable> = listOf(),
        val noAds: Boolean = false,
        val canDrag: Boolean = true,
        val navEvent: NoteAction = NoteAction.EmptyEvent,
):UiState
