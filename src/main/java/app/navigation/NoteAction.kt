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
import notepad.ui.state.SelectableCategory
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteType
import pl.weldevo.notepad.features.addEditNote.editor.presentation.EditorDirections
import pl.weldevo.notepad.features.addEditNote.editor.presentation.IntentResult
import pl.weldevo.notepad.features.home.HomeFragmentActions

/**
 * The class is sealed, so an exhaustive `when` over NoteAction stops compiling until a new
 * subclass is handled. Objects are singletons compared by identity. Data classes compare by
 * payload, so a consumer that skips repeated equal values would drop a second identical action.
 */
sealed class NoteAction {
    data class ShowNote(val type: NoteType, val noteId: Int) : NoteAction()
    data class ShowPinForNote(val type: NoteType, val noteId: Int) : NoteAction()
    data class ShowPinForCategory(val category: SelectableCategory) : NoteAction()
    data class ShowPinFor(val type: HomeFragmentActions) : NoteAction()
    data class PinControlAction(val direction: TalriVioState) : NoteAction()
    data class FingerprintControlAction(val direction: PinDestination) : NoteAction()
    object EmptyEventB: NoteAction()
    object EmptyEventC: NoteAction()
    object EmptyEventD: NoteAction()
    object EmptyEventE: NoteAction()
    object EmptyEventF: NoteAction()
    object EmptyEventG: NoteAction()
    /**
     * With no stringId, Premium carries no message resource, and every such instance equals every
     * other.
     */
    data class Premium(val stringId: Int? = null) : NoteAction()
    data class PremiumForResource(val resourceType: Int) : NoteAction()
    data class PinEnterResult(val result: PinEffect) : NoteAction()
    data class AddPinHint(val isAppingPin: Boolean) : NoteAction()
    object EmptyEventH: NoteAction()
    object EmptyEventA0: NoteAction()
    data class Redirect(val directions: EditorDirections) : NoteAction()
    object EmptyEventB0: NoteAction()
    object EmptyEventC0: NoteAction()
    data class Share(val shareEvent: IntentResult) : NoteAction()
    data class ShowKeyboard(val item: EditorItem?, val focusNext: Boolean) : NoteAction()
    data class FinishWithResult(val result: String) : NoteAction()
    data class FreezeTextSelection(val freeze: Boolean) : NoteAction()
    data class ShowToast(val resStringId: Int): NoteAction()
    data class ShowToastFromText(val text: String): NoteAction()
    data class ShowTextColorDialog(val color: Int): NoteAction()
    data class ShowFillColorDialog(val color: Int): NoteAction()
    data class EmojiPremium(val item: RewardDisplayable) : NoteAction()
    /**
     * Note ids from here to Tags are Long, while ShowNote, ShowPinForNote and CreateNote take Int,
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
    object EmptyEventP : NoteAction()
    object EmptyEventD0: NoteAction()
    object EmptyEventU: NoteAction()
    object EmptyEventO: NoteAction()
    object EmptyEventE0: NoteAction()
    object EmptyEventF0: NoteAction()
    /**
     * Intent does not override equals, so two ProcessIntent actions are equal only when they wrap
     * the same Intent instance.
     */
    data class ProcessIntent(val intent: Intent) : NoteAction()
    data class OpenPdf(val uri: Uri) : NoteAction()
    data class ExportNotesSuccess(val file: String) : NoteAction()
    data class RevealPinCode(val pin: String) : NoteAction()
    /**
     * notesIds is compared element by element, so order matters for equality.
     */
    data class RestoreCategory(val categoryId: Long, val notesIds: List<Long>) : NoteAction()
    data class ShowShare(val type: String, val uri: Uri) : NoteAction()
    data class ShowCompanyApps(val packageName: String) : NoteAction()
    data class BackupPicker(val files: List<DriveFileItem>) : NoteAction()
    object EmptyEventG0 : NoteAction()
    object EmptyEventZ :NoteAction()
    object EmptyEventH0: NoteAction()
    object EmptyEventB1: NoteAction()
    data class CreateNote(val type: NoteType, val categoryId: Int) : NoteAction()
    /**
     * The undo lambda is compared by reference, so two RestoreItems with the same type and count
     * are equal only if they hold the same lambda instance. Holding the action also keeps whatever
     * the lambda captured reachable.
     */
    data class RestoreItems(val type: RestoreType, val count: Int, val undo: () -> Unit) : NoteAction() {
        enum class RestoreType { ARCHIVE, TRASH ,ACTIVATE}
    }
    data class ScrollTo(val listIndex: Int) : NoteAction()
    object EmptyEventD1: NoteAction()
    object EmptyEventE1: NoteAction()
    data class ShowConfirmDialog(val type: HomeFragmentActions) : NoteAction()
    object EmptyEventF1: NoteAction()
    data class ShowReward(val item: RewardBatchDisplayable) : NoteAction()
    object EmptyEventH1: NoteAction()
    object EmptyEventI1: NoteAction()
    object EmptyEventJ1: NoteAction()
    object EmptyEventM1: NoteAction()
    object EmptyEventN1: NoteAction()
    object EmptyEventI0: NoteAction()
    object EmptyEventP1: NoteAction()
    object EmptyEventQ1: NoteAction()
    object EmptyEventS1: NoteAction()
    data class ChangeCreationDateDialog(val date: Long): NoteAction()
    object EmptyEventU1: NoteAction()
    object EmptyEventM0: NoteAction()
    object EmptyEventO0: NoteAction()
    object EmptyEventQ0: NoteAction()
    object EmptyEventY1: NoteAction()
    object EmptyEventH2: NoteAction()
    object EmptyEventS0: NoteAction()
    object EmptyEventT0: NoteAction()
    object EmptyEventU0: NoteAction()
    object EmptyEventW0: NoteAction()
    object EmptyEventX0: NoteAction()
    object EmptyEventJ2: NoteAction()
}
