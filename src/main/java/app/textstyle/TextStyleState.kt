/*
 * Text style screen state: dismiss, ads and premium flags, available fonts, current font name and
 * a pending navigation action.
 */
package app.textstyle

import app.navigation.NoteAction
import editor.FontItem
import app.ui.base.UiState

data class TextStyleState(
    val dismiss: Boolean = false,
    val noAds: Boolean = false,
    val fonts : List<FontItem> = listOf(),
    val currentFont: String = "Rubik Regular",
    val showPremium: Boolean = false,
    val navEvent: NoteAction = NoteAction.EmptyEvent,
) : UiState
