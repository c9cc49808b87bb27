/*
 * Defines a closed set of one-off events, such as navigation, dialogs, PIN checks, pickers, toasts
 * and reward prompts, that screens receive and act on. Each event is either a data class whose
 * fields carry its payload or an object with no payload. Data classes compare by their constructor
 * fields, while each object is a single instance that equals only itself. A consumer can branch
 * over every event with a `when` and get its payload through a smart cast.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import app.background.BackgroundItem
import app.pinlock.PinEffect
import app.talrivio.PinDestination
import app.talrivio.TalriVioState
import app.reward.RewardBatchDisplayable
import app.shop.RewardDisplayable
import backup.ui.DriveFileItem
import editor.EditorItem
import notepad.ui.state.SelectableCategoryDisplayable
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteType
import pl.weldevo.notepad.features.addEditNote.editor.presentation.EditorDirections
import pl.weldevo.notepad.features.addEditNote.editor.presentation.IntentResult
import pl.weldevo.notepad.features.home.HomeFragmentActions

/**
 * Every subtype is nested here, so a `when` used as an expression over NoteAction must name each
 * case or add an else branch. Adding a subtype makes any such `when` without an else fail to
 * compile until it handles the new case.
 */
sealed class NoteAction {
    /**
     * OpenEditor opens an existing note by noteId, while OpenStartEditor further down takes a
     * categoryId instead and no note id.
     */
    data class OpenEditor(val type: NoteType, val noteId: Int) : NoteAction()
    data class ShowPinForArrow(val type: NoteType, val noteId: Int) : NoteAction()
    data class ShowPinForCategory(val category: SelectableCategoryDisplayable) : NoteAction()
    data class ShowPinFor(val action: HomeFragmentActions) : NoteAction()
    data class PinControlAction(val direction: TalriVioState) : NoteAction()
    data class FingerprintControlAction(val direction: PinDestination) : NoteAction()
    /**
     * These payload-less objects look alike but are separate singletons, so `EmptyEvent == None`
     * is false and a `when` branch matches only the exact object it names.
     */
    object EmptyEvent: NoteAction()
    object None: NoteAction()
    object Idle: NoteAction()
    object NoAction: NoteAction()
    object Empty: NoteAction()
    object NoEvent: NoteAction()
    /**
     * stringId defaults to null, so `Premium()` equals `Premium(null)`, and two instances with the
     * same stringId are equal.
     */
    data class Premium(val stringId: Int? = null) : NoteAction()
    data class PremiumForResource(val resourceType: Int) : NoteAction()
    data class PinEnterResult(val result: PinEffect) : NoteAction()
    data class AddPinHint(val isAppingPin: Boolean) : NoteAction()
    object IdleEvent: NoteAction()
    object NavigateBack: NoteAction()
    data class Redirect(val directions: EditorDirections) : NoteAction()
    object PinSaved: NoteAction()
    object Dismiss: NoteAction()
    data class Share(val shareEvent: IntentResult) : NoteAction()
    /**
     * item may be null, and focusNext is held alongside it regardless.
     */
    data class ShowKeyboard(val item: EditorItem?, val focusNext: Boolean) : NoteAction()
    data class FinishWithResult(val result: String) : NoteAction()
    data class FreezeTextSelection(val freeze: Boolean) : NoteAction()
    data class ShowToast(val resStringId: Int): NoteAction()
    data class ShowToastFromText(val text: String): NoteAction()
    data class ShowTextColorDialog(val color: Int): NoteAction()
    data class ShowFillColorDialog(val color: Int): NoteAction()
    data class EmojiPremium(val item: RewardDisplayable) : NoteAction()
    /**
     * Note ids from here to Tags are Long, while OpenEditor, ShowPinForArrow and OpenStartEditor take Int,
     * so ids passed between them need conversion.
     */
    data class EmojiForText(val noteId: Long) : NoteAction()
    data class BackgroundPicker(val noteId: Long) : NoteAction()
    data class EmojiPicker(val noteId: Long) : NoteAction()
    data class StickerPicker(val noteId: Long) : NoteAction()
    data class StickerPremium(val item: RewardDisplayable) : NoteAction()
    data class StickerEmojiRewardAd(val item: RewardDisplayable) : NoteAction()
    data class BackgroundPremium(val item: BackgroundItem) : NoteAction()
    data class BackgroundPictureRewardAd(val item: BackgroundItem) : NoteAction()
    data class BackgroundColorRewardAd(val item: BackgroundItem) : NoteAction()
    data class Tags(val noteId: Long) : NoteAction()
    object NavigationHandled : NoteAction()
    object BackNoSave: NoteAction()
    object AddingPinCanceled: NoteAction()
    object Unlock: NoteAction()
    object SystemBack: NoteAction()
    object Survey: NoteAction()
    /**
     * Intent does not override equals, so two ProcessIntent values are equal only when they wrap
     * the same Intent instance.
     */
    data class ProcessIntent(val intent: Intent) : NoteAction()
    /**
     * Uri compares by content, so two OpenPdf values built from equal Uri objects are equal.
     */
    data class OpenPdf(val uri: Uri) : NoteAction()
    data class ExportNotesSuccess(val file: String) : NoteAction()
    data class RevealPinCode(val pin: String) : NoteAction()
    /**
     * List equality checks elements in order, so `RestoreCategory(1, listOf(2, 3))` does not equal
     * `RestoreCategory(1, listOf(3, 2))`.
     */
    data class RestoreCategory(val categoryId: Long, val notesIds: List<Long>) : NoteAction()
    data class ShowShare(val type: String, val uri: Uri) : NoteAction()
    data class OpenOtherApps(val url: String) : NoteAction()
    /**
     * files may be empty, and the event still compares equal to any other BackupPicker holding an
     * equal list.
     */
    data class BackupPicker(val files: List<DriveFileItem>) : NoteAction()
    object ShowRewardAd : NoteAction()
    object ShowRateDialog :NoteAction()
    object EmptyEventH0: NoteAction()
    object ShowPremium: NoteAction()
    data class OpenStartEditor(val type: NoteType, val categoryId: Int) : NoteAction()
    /**
     * The undo lambda is compared by reference, so two ShowUndo with the same type and count
     * are equal only if they hold the same lambda instance. Holding the action also keeps whatever
     * the lambda captured reachable.
     */
    data class ShowUndo(val type: RestoreType, val count: Int, val onAccept: () -> Unit) : NoteAction() {
        // The enum names which state the undo would reverse, so a handler branches on it next to
        // the count shown to the user.
        enum class RestoreType { ARCHIVE, TRASH ,ACTIVATE}
    }
    data class ScrollToNote(val index: Int) : NoteAction()
    object ShowPinForFiltered: NoteAction()
    object ShowDiscardDialog: NoteAction()
    /**
     * type defaults to null, so `ShowConfirmDialog()` carries no HomeFragmentActions and equals
     * `ShowConfirmDialog(null)`.
     */
    data class ShowConfirmDialog(val type: HomeFragmentActions? = null) : NoteAction()
    object ShowDataCollection: NoteAction()
    /**
     * The payload is a RewardBatchDisplayable, unlike StickerPremium and EmojiPremium, which carry
     * a single RewardDisplayable.
     */
    data class ShowReward(val item: RewardBatchDisplayable) : NoteAction()
    object Search: NoteAction()
    object SaveFailed: NoteAction()
    object RestorePin: NoteAction()
    object RequestNotificationPermission: NoteAction()
    object RemindPinAction: NoteAction()
    object RecordSaved: NoteAction()
    object RecordDeleted: NoteAction()
    object PremiumFromDrawer: NoteAction()
    object PinRequired: NoteAction()
    /**
     * date is passed through as a raw Long with no conversion in this type.
     */
    data class ChangeCreationDateDialog(val date: Long): NoteAction()
    object PinChanged: NoteAction()
    object PickImportFile: NoteAction()
    object OpenSearch: NoteAction()
    object OpenRemindPin: NoteAction()
    object OpenRateDialog: NoteAction()
    object OpenMenu: NoteAction()
    object OpenFilteredNotes: NoteAction()
    object OpenFeature: NoteAction()
    object OpenDrawer: NoteAction()
    object OpenArchive: NoteAction()
    object NotifyPinForApp: NoteAction()
    object NavigationDoneEvent: NoteAction()
    object NavigateUp : NoteAction()
    object NavigateToPremium : NoteAction()
    object NavigateFromEditor : NoteAction()
    object Navigate : NoteAction()
    object LogoutDialog : NoteAction()
    object LanguagePicker : NoteAction()
    object ImportSuccess : NoteAction()
    object ImportError : NoteAction()
    object ImportChooser : NoteAction()
    object Home : NoteAction()
    object HideEarnedRewards : NoteAction()
    object HappyMoment : NoteAction()
    object GoBack : NoteAction()
    object FingerprintAction : NoteAction()
    object ExportError : NoteAction()
    object EditPin : NoteAction()
    object DismissSelection : NoteAction()
    object DataCollectionDialog : NoteAction()
    object ConfirmTrash : NoteAction()
    object ConfirmPin : NoteAction()
    object ConfirmDeleteNote : NoteAction()
    object ConfirmArchive : NoteAction()
    object CloseScreen : NoteAction()
    object ClosePinFlow : NoteAction()
    object CloseDrawer : NoteAction()
    object CloseDialogEvent : NoteAction()
    object Close : NoteAction()
    object BackPressed : NoteAction()
    object Back : NoteAction()
    /**
     * infoText is nullable, so a handler must cope with a click that carries no resource id.
     */
    data class InfoClicked(val infoText: Int?) : NoteAction()
}
