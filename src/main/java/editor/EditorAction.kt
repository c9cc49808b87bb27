package editor

import app.category2.CategoryDisplayable
import app.navigation.NoteAction
import app.ui.base.UiEvent

/**
 * Sealed, so a `when` used as an expression over these actions must list every subclass or add an
 * else branch. A new action then fails to compile at each such site until it is handled. Being a
 * UiEvent, any action can be passed wherever a UiEvent is accepted.
 */
sealed class EditorAction : UiEvent {
    /**
     * Actions without arguments are singletons, so equality is identity and one instance is
     * shared. Actions carrying data are data classes compared by their fields, so two actions with
     * equal values are equal.
     */
    object Start: EditorAction()
    object Dispose: EditorAction()
    data class OnNavigated(val destination: NoteAction): EditorAction()

    object Loaded: EditorAction()
    object Resumed: EditorAction()
    object Paused: EditorAction()
    data class KeyboardVisibilityChanged(val visible: Boolean) : EditorAction()

    data class OnNoteTitleChanged(val item: EditorItem, val text: String): EditorAction()
    data class OnNoteItemTextChanged(val item: EditorItem, val text: String): EditorAction()
    data class OnNoteItemTextSplit(val item: EditorItem, val text1: String, val text2: String): EditorAction()
    data class OnNoteItemRemoved(val item: EditorItem): EditorAction()
    object SelectAll: EditorAction()

    data class OnChecklistItemTextChanged(val item: EditorItem, val text: String): EditorAction()
    data class OnChecklistItemDeleted(val item: EditorItem): EditorAction()
    data class OnChecklistItemSplit(val item: EditorItem, val first: String, val second: String): EditorAction()

    data class OnBulletSplit(val item: EditorItem, val text1: String, val text2: String): EditorAction()
    data class OnBulletSelectionSplit(
        val item: EditorItem,
        val text1: String,
        val text2: String,
        val text3: String): EditorAction()

    data class OnPointSplit(val item: EditorItem, val text1: String, val text2: String): EditorAction()
    data class OnPointSelectionSplit(
        val item: EditorItem,
        val text1: String,
        val text2: String,
        val text3: String): EditorAction()

    /**
     * The item is nullable, so a cursor change can be reported with no item attached.
     */
    data class OnCursorPosChanged(val item: EditorItem?, val start: Int, val end: Int): EditorAction()

    data class OnChecklistItemMoved(val fromPosition: Int, val toPosition: Int): EditorAction()

    object ClearCategory : EditorAction()

    object FinishEditing: EditorAction()
    object ToggleChecked: EditorAction()

    data class SelectFont(val font: String) : EditorAction()

    data class FocusChanged(val item: EditorItem?, val focused: Boolean) : EditorAction()
    object ShowKeyboard: EditorAction()
    data class OnChecklistCheckChanged(val item: EditorItem) : EditorAction()
    data class OnChecklistAddNewItem(val position: Int) : EditorAction()
    data class OnTransformToText(val item: EditorItem) : EditorAction()
    data class OnChecklistTouched(val item: EditorItem) : EditorAction()
    data class ChangeCreationDate(val newTime: Long) : EditorAction()

    object Save : EditorAction()
    object Trash : EditorAction()
    object Undo : EditorAction()
    object Redo : EditorAction()
    object Share : EditorAction()
    object Pin : EditorAction()
    object Unpin : EditorAction()
    object Retry : EditorAction()
    object Unlock: EditorAction()
    object EditNote: EditorAction()
    object ViewDisposed: EditorAction()
    object ViewAppeared: EditorAction()
    object DeleteNote: EditorAction()
    object ArchiveNote: EditorAction()
    object RestoreNote: EditorAction()
    object AddItem: EditorAction()
    object Sort: EditorAction()
    data class AssignCategory(val categoryDisplayable: CategoryDisplayable): EditorAction()
    data class AddCategory(val categoryTitle: String): EditorAction()
    data class AddReminder(val time: Long): EditorAction()
    object RemoveReminder: EditorAction()
    data class PhotoAdded(val imagePath: String): EditorAction()
    object Sync : EditorAction()
    object SearchCleared : EditorAction()
    object Reset : EditorAction()
    object DismissDialog : EditorAction()
    object CancelEdit : EditorAction()
    object EmptyTrash : EditorAction()
    object Update : EditorAction()
    object Refresh: EditorAction()
    data class AdsStateChanged(val noAds: Boolean) : EditorAction()

    /**
     * The color is nullable here and in BackgroundTriggerClicked, so handlers must also cover a
     * click with no color.
     */
    data class ForegroundTriggerClicked(val color: Int?) : EditorAction()

    data class BackgroundTriggerClicked(val color: Int?) : EditorAction()
}
