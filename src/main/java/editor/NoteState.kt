/*
 * Immutable snapshot of what the note editor screen shows: the note's identity and flags, its
 * items, which menu actions are enabled, a pending navigation event, PDF export state and pending
 * text-format triggers. Changes are made by copying with new field values. Categories is the one
 * var, so it can be reassigned on an existing instance without a copy.
 */
package editor

import app.category2.CategoryDisplayable
import app.navigation.NoteAction
import app.ui.base.UiState
import pl.weldevo.notepad.features.pdf.PdfGeneratorState
import pl.weldevo.sampleapp.core.data.Item

/**
 * The defaults describe an unsaved note: no id, not a checklist, every can-flag false, the empty
 * navigation event, version 0 and the PDF generator idle.
 */
data class NoteState(
    val noteId: Long? = null,
    val isChecklist: Boolean = false,
    val isLocked: Boolean = false,
    val isHidden: Boolean = false,
    val canSave: Boolean = false,
    val createdAt: Long = 0L,
    val background: Pair<Int, String?> = Pair(0, null),
    val noteItems: List<Item> = listOf(),
    var categories: List<CategoryDisplayable> = listOf(),

    val canUndo: Boolean = false,
    val isAutoSaveEvent: Boolean = false,
    val canRedo: Boolean = false,
    val canLock: Boolean = false,
    val canUnlock: Boolean = false,
    val canHide: Boolean = false,
    val canUnhide: Boolean = false,
    val canAddReminder: Boolean = false,
    val canRemoveReminder: Boolean = false,
    val canChangeDate: Boolean = false,
    val canShare: Boolean = false,
    val canArchive: Boolean = false,
    val canDelete: Boolean = false,
    val isSideMenuOpen: Boolean = false,
    val convertToPdfVisible: Boolean = false,
    val noAds: Boolean = false,

    val navEvent: NoteAction = NoteAction.EmptyEvent,
    val version: Int = 0,

    val pdfGeneratorState: PdfGeneratorState = PdfGeneratorState.IdleState,
    val isBoldTrigger: Boolean = false,
    val isItalicTrigger: Boolean = false,
    val isUnderlineTrigger: Boolean = false,
    val foregroundTriggerColor: Int? = null,
    val backgroundTriggerColor: Int? = null,
    // Last font used
    val lastUsedFont: String? = null,
    val isAutoFocusDisabled: Boolean = false,
) : UiState {

    /**
     * True when bold, italic or underline is triggered, or when either colour is set. A colour
     * value of 0 still counts, because only null means unset.
     */
    fun hasActiveTriggers(): Boolean = isBoldTrigger || isItalicTrigger || isUnderlineTrigger ||
        foregroundTriggerColor != null || backgroundTriggerColor != null

    /**
     * Overrides the data-class default so the output is labelled State rather than NoteState.
     * Every constructor field appears in declaration order.
     */
    override fun toString(): String =
        "State(noteId=$noteId, isChecklist=$isChecklist, isLocked=$isLocked, isHidden=$isHidden, " +
            "canSave=$canSave, createdAt=$createdAt, background=$background, noteItems=$noteItems, " +
            "categories=$categories, canUndo=$canUndo, isAutoSaveEvent=$isAutoSaveEvent, canRedo=$canRedo, " +
            "canLock=$canLock, canUnlock=$canUnlock, canHide=$canHide, canUnhide=$canUnhide, " +
            "canAddReminder=$canAddReminder, canRemoveReminder=$canRemoveReminder, " +
            "canChangeDate=$canChangeDate, canShare=$canShare, canArchive=$canArchive, " +
            "canDelete=$canDelete, isSideMenuOpen=$isSideMenuOpen, " +
            "convertToPdfVisible=$convertToPdfVisible, noAds=$noAds, navEvent=$navEvent, " +
            "version=$version, pdfGeneratorState=$pdfGeneratorState, isBoldTrigger=$isBoldTrigger, " +
            "isItalicTrigger=$isItalicTrigger, isUnderlineTrigger=$isUnderlineTrigger, " +
            "foregroundTriggerColor=$foregroundTriggerColor, " +
            "backgroundTriggerColor=$backgroundTriggerColor, lastUsedFont=$lastUsedFont, " +
            "isAutoFocusDisabled=$isAutoFocusDisabled)"
}

/**
 * The note editor's screen renders this same state under the name EditorState.
 */
typealias EditorState = NoteState
