/*
 * Lists every event the notes screen can send to its handler as subtypes of one sealed class, so a
 * when over UiEvent can be exhaustive without an else branch. Objects carry no data, while the
 * classes carry the package name, note, category, index range, flag or action the handler needs.
 */
package notepad.ui.state

import app.navigation.NoteAction
import notedisplay.NoteDisplayable
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteType
import pl.weldevo.notepad.features.home.HomeFragmentActions

sealed class UiEvent : app.ui.base.UiEvent {

    object BackClicked : UiEvent()

    data class AdsButtonPressed(val packageName: String) : UiEvent()
    data class AdsStateChanged(val noAds: Boolean) : UiEvent()
    /**
     * This is not a data class, so two instances with the same type compare by identity only.
     */
    class NoteTypeSelected(val type: NoteType) : UiEvent()
    object FabClicked : UiEvent()

    object MenuClicked : UiEvent()
    object SearchClicked : UiEvent()
    object SettingsClicked : UiEvent()

    object DeleteClicked : UiEvent()
    /**
     * pinEntered defaults to false when only the category is given.
     */
    class OpenCategory(val category: SelectableCategoryDisplayable, val pinEntered: Boolean = false) : UiEvent()
    object ArchiveClicked : UiEvent()
    object SelectAllClicked : UiEvent()
    object BackupClicked : UiEvent()

    /**
     * Carries two Int bounds, and the class itself does not check their order.
     */
    class RangeSelected(val from: Int, val to: Int) : UiEvent()

    object ShareClicked : UiEvent()
    object RateClicked : UiEvent()

    // The navigation event is kept but not exposed.
    class NavigationRequested(private val navEvent: NoteAction) : UiEvent()
    class NoteClicked(val note: NoteDisplayable) : UiEvent()

    class HomeTypeSelected(val type: HomeFragmentActions) : UiEvent()
    object PremiumClicked : UiEvent()
    object ImportClicked : UiEvent()


    object ExportClicked : UiEvent()
    object SortClicked : UiEvent()
    object ViewModeClicked : UiEvent()
    object ThemeClicked : UiEvent()
    object LanguageClicked : UiEvent()
    object HelpClicked : UiEvent()

    /**
     * As a data class, two EffectHandled values with the same effect are equal.
     */
    data class EffectHandled(val effect: NoteAction) : UiEvent()
    data class SelectionModeChanged(val isSelecting: Boolean) : UiEvent()
    object ListInvalidated : UiEvent()
    object Refresh : UiEvent()
    class PinConfirmed(val action: HomeFragmentActions) : UiEvent()
    object ArchiveOpened : UiEvent()
    object PinDialogCancelled : UiEvent()
    object PinDialogDismissed : UiEvent()
    object BetaClicked : UiEvent()
    object PrimaryActionClicked : UiEvent()
    object SecondaryActionClicked : UiEvent()
}
