/*
 * Defines the closed set of events the editor screen can send, each of them a UiEvent. Because the
 * class is sealed, a when over EditorAction can be exhaustive, so adding a subclass makes every
 * such when without an else branch handle it. Events without a payload are objects, so each use
 * refers to the same singleton. Events that carry data are data classes, so two with equal fields
 * compare equal and hash alike. Many events take an EditorItem to name the item of the note they
 * concern.
 */
package editor

import app.category2.CategoryDisplayable
import app.navigation.NoteAction
import app.ui.base.UiEvent

/**
 * Subclasses are nested, so callers refer to them as EditorAction.Start and so on.
 */
sealed class EditorAction : UiEvent {
    object Start: EditorAction()
    object Dispose: EditorAction()
    /**
     * Wraps a NoteAction from app.navigation as the destination.
     */
    data class Navigated(val destination: NoteAction): EditorAction()

    object Loaded: EditorAction()
    object Resumed: EditorAction()
    object Paused: EditorAction()
    data class KeyboardVisibilityChanged(val visible: Boolean) : EditorAction()

    data class NoteTitleChanged(val item: EditorItem, val text: String): EditorAction()
    data class NoteItemTextChanged(val item: EditorItem, val text: String): EditorAction()
    /**
     * Carries the item and two strings for the split; ChecklistItemSplit below has the same shape
     * under the names first and second.
     */
    data class NoteItemTextSplit(val item: EditorItem, val text1: String, val text2: String): EditorAction()
    data class NoteItemRemoved(val item: EditorItem): EditorAction()
    object SelectAll: EditorAction()

    data class ChecklistItemTextChanged(val item: EditorItem, val text: String): EditorAction()
    data class ChecklistItemRemoved(val item: EditorItem): EditorAction()
    data class ChecklistItemSplit(val item: EditorItem, val first: String, val second: String): EditorAction()

    data class BulletSplit(val item: EditorItem, val text1: String, val text2: String): EditorAction()
    /**
     * The selection variants carry three strings, while BulletSplit and PointSplit carry two.
     */
    data class BulletSelectionSplit(
        val item: EditorItem,
        val text1: String,
        val text2: String,
        val text3: String): EditorAction()

    data class PointSplit(val item: EditorItem, val text1: String, val text2: String): EditorAction()
    data class PointSelectionSplit(
        val item: EditorItem,
        val text1: String,
        val text2: String,
        val text3: String): EditorAction()

    /**
     * The item is nullable, so a cursor change can be sent without an item. Start and end are
     * stored as given, with no check here that start is not past end.
     */
    data class CursorPosChanged(val item: EditorItem?, val start: Int, val end: Int): EditorAction()

    /**
     * The move is given only as two Int positions, not as items, so the receiver must map the
     * positions onto its list.
     */
    data class ChecklistItemMoved(val fromPosition: Int, val toPosition: Int): EditorAction()

    object ClearCategory : EditorAction()

    object FinishEditing: EditorAction()
    object ToggleChecked: EditorAction()

    data class SelectFont(val font: String) : EditorAction()

    /**
     * As with CursorPosChanged, the item may be null.
     */
    data class FocusChanged(val item: EditorItem?, val focused: Boolean) : EditorAction()
    object ShowKeyboard: EditorAction()
    data class ChecklistCheckChanged(val item: EditorItem) : EditorAction()
    data class ChecklistAddNewItem(val position: Int) : EditorAction()
    data class TransformToText(val item: EditorItem) : EditorAction()
    data class ChecklistTouched(val item: EditorItem) : EditorAction()
    /**
     * The time is a plain Long, as in ReminderSet; this class does not fix its unit.
     */
    data class DateChanged(val newTime: Long) : EditorAction()

    object DoneClicked : EditorAction()
    object Trash : EditorAction()
    object UndoClicked : EditorAction()
    object RedoClicked : EditorAction()
    object ShareClicked : EditorAction()
    object Pin : EditorAction()
    object Unpin : EditorAction()
    object Retry : EditorAction()
    object Unlock: EditorAction()
    object EditNote: EditorAction()
    object ViewDisposed: EditorAction()
    object ViewAppeared: EditorAction()
    object DeleteClicked: EditorAction()
    object ArchiveClicked: EditorAction()
    object RestoreNote: EditorAction()
    object AddItem: EditorAction()
    object Sort: EditorAction()
    data class CategorySelected(val categoryDisplayable: CategoryDisplayable): EditorAction()
    data class AddCategory(val categoryTitle: String): EditorAction()
    data class ReminderSet(val time: Long): EditorAction()
    object DismissReminderClicked: EditorAction()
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
     * The color is nullable, so a click can carry no color; BackgroundTriggerClicked below works
     * the same way.
     */
    data class ForegroundTriggerClicked(val color: Int?) : EditorAction()

    data class BackgroundTriggerClicked(val color: Int?) : EditorAction()

    // Buttons of the editor's toolbar, bottom bar and side menu
    object Back : EditorAction()
    object ChangeDateClicked : EditorAction()
    object AddTagsClicked : EditorAction()
    object PinClicked : EditorAction()
    object LockClicked : EditorAction()
    object HideNoteClicked : EditorAction()
    object UnhideClicked : EditorAction()
    object PointsClicked : EditorAction()
    object MakePhotoClicked : EditorAction()
    object AddDrawingClicked : EditorAction()
    object AddReminderClicked : EditorAction()
    object AddRecordingClicked : EditorAction()
    object SetBackgroundClicked : EditorAction()
    object EmojiClicked : EditorAction()
    object ConvertToPdfClicked : EditorAction()
    object BulletTriggerClicked : EditorAction()
    object PdfStateConsumed : EditorAction()
    object RestoreFocus : EditorAction()
    object KeyboardHidden : EditorAction()
    /**
     * The new mode is passed as a Boolean in one data class, unlike Pin and Unpin, which are two
     * separate objects.
     */
    data class EditModeChanged(val editMode: Boolean) : EditorAction()
    data class ItemSelected(val item: EditorItem) : EditorAction()
}
