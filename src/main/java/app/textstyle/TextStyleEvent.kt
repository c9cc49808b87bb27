/*
 * Text style screen events: ads update, text and fill colour picks, font name and font choice,
 * navigation and back.
 */
package app.textstyle

import app.navigation.NoteAction
import editor.FontItem
import app.ui.base.UiEvent

sealed class TextStyleEvent : UiEvent{
    data class AdsUpdate(val noAdsActive: Boolean): TextStyleEvent()
    data class TextColorClicked(val color: Int) : TextStyleEvent()
    data class FillColorClicked(val color: Int) : TextStyleEvent()
    /**
     * Carries just a name, unlike OnFontSelected's full FontItem.
     */
    data class OnCurrentFont(val fontName: String) : TextStyleEvent()
    data class OnFontSelected(val font: FontItem) : TextStyleEvent()
    data class OnNavigated(val destination: NoteAction)  : TextStyleEvent()
    object Back  : TextStyleEvent()
}
