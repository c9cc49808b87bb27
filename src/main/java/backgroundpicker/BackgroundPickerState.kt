package backgroundpicker

import app.navigation.NoteAction
import app.peltebex.PremiumHelperUtils
import app.ui.base.UiState
import pl.weldevo.notepad.features.addEditNote.background.presentation.data.BackgroundColorDisplayable
import pl.weldevo.notepad.features.addEditNote.background.presentation.data.BackgroundPictureDisplayable

/**
 * The background picker: the colours and pictures offered, the chosen one's id (-1: none yet) and
 * where to go next. With premium bought, no background is locked.
 */
data class BackgroundPickerState(
    val colors: List<BackgroundColorDisplayable> = emptyList(),
    val pictures: List<BackgroundPictureDisplayable> = emptyList(),
    val selectedId: Int = -1,
    val isPremium: Boolean = PremiumHelperUtils.hasPremium(),
    val isLoading: Boolean = false,
    val event: NoteAction = NoteAction.EmptyEvent,
) : UiState
