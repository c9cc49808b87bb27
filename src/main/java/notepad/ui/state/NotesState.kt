/*
 * Holds one immutable snapshot of the notes home screen, implementing app.ui.base.UiState. Its
 * defaults describe an empty list, no categories, no selection, hidden menus, a grid layout and a
 * navEvent of NoteAction.EmptyEvent.
 */
package notepad.ui.state

import app.navigation.NoteAction
import notedisplay.NoteDisplayable
import pl.weldevo.notepad.features.preferences.data.local.model.NotesLayoutPreference

/**
 * As a data class, it changes through copy(), and equality compares every property, including the
 * items and categories lists.
 */
data class NotesState(
    val items: List<NoteDisplayable> = listOf(),
    val categories: List<SelectableCategoryDisplayable> = listOf(),
    val noAds: Boolean = false,
    val canDrag: Boolean = true,
    val canClickDots: Boolean = false,
    val isSelectingNotes: Boolean = false,
    val isFabMenuVisible: Boolean = false,
    val isTopMenuVisible: Boolean = false,
    val invalidateList: Boolean = false,
    val isNoNotesVisible: Boolean = false,
    val isRewardButtonVisible: Boolean = false,
    val selectedItemsCount: Int = 0,
    val canArchiveOrDelete: Boolean = false,
    val premiumFragmentShown: Boolean = false,
    val moreButtonEnabled: Boolean = false,

    val notesLayoutPreference: NotesLayoutPreference = NotesLayoutPreference.GridLayoutPreference,

    val navEvent : NoteAction = NoteAction.EmptyEvent
) : app.ui.base.UiState
