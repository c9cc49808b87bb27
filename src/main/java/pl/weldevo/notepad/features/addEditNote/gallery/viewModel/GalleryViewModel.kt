/*
 * Turns one note's attachments into the gallery state. Each emission of the note becomes a list of
 * Displayable items, and show marks one of them as selected, flags playing recordings and sets the
 * position counter. The selected item is kept in current and found again after every emission or
 * player change, so the selection survives edits to the note. Presses switch the selection or play
 * a recording. Other events open a dialog, delete or share the current item, or set a navigation
 * action that stays in the state until the screen reports it done.
 */
package pl.weldevo.notepad.features.addEditNote.gallery.viewModel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.displayable.Displayable
import app.displayable.Event
import app.displayable.PhotoDisplayable
import app.displayable.RecordingDisplayable
import app.displayable.State
import app.files.FileUriProvider
import app.navigation.NoteAction
import app.ui.base.BaseViewModel
import app.usecase.DeleteNoteImageUseCase
import app.usecase.DeleteNoteRecordingUseCase
import app.usecase.GetItemAndResourcesUseCase
import audioplayer.AudioPlayer
import base.execute
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The photos, drawings and recordings of one note, one of them shown big: show, play, share and
 * delete them.
 */
class GalleryViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val observeNoteUseCase: GetItemAndResourcesUseCase,
    private val deleteNoteImageUseCase: DeleteNoteImageUseCase,
    private val deleteNoteRecordingUseCase: DeleteNoteRecordingUseCase,
    private val imageStorage: FileUriProvider,
    private val audioPlayer: AudioPlayer,
) : BaseViewModel<State, Event>() {

    private val itemId: Long = savedStateHandle.get<Long>("itemId") ?: -1

    /** The attachment opened first; -1 opens the first one. */
    private val resId: Long = savedStateHandle.get<Long>("resId") ?: -1

    /**
     * The selected item between emissions; it is null until the first list arrives and whenever
     * the list is empty.
     */
    private var current: Displayable? = null

    init {
        observeNoteUseCase.execute(itemId, viewModelScope) { result ->
            result.onSuccess { flow ->
                flow.onEach { note ->
                    // Photos and drawings first, then the recordings
                    val items = (note.resources + note.records).mapNotNull(Displayable::create)
                    // Once current is set it wins, so later emissions keep the user's choice;
                    // resId only matters for the first list and is matched against each item's id
                    // widened to Long.
                    show(items, current ?: items.firstOrNull { it.id.toLong() == resId })
                }.launchIn(viewModelScope)
            }
        }
        // Re-renders on every player change so that each recording's isPlaying follows playback.
        audioPlayer.state.onEach { show(state.items, current) }.launchIn(viewModelScope)
    }

    override fun createInitialState() = State()

    override fun handleEvent(event: Event) {
        when (event) {
            is Event.OnThumbnailPressed -> {
                audioPlayer.stop()
                show(state.items, event.item)
            }
            is Event.OnItemPressed -> (event.item as? RecordingDisplayable)?.let {
                audioPlayer.playPause(it.audioFilePath)
                show(state.items, current)
            }
            Event.OnStarted -> setNavEvent(NoteAction.ShowConfirmDialog())
            Event.OnDismissed -> deleteCurrent()
            Event.OnBackPressed -> shareCurrent()
            Event.OnCancelled -> {
                audioPlayer.stop()
                setNavEvent(NoteAction.GoBack)
            }
            Event.OnRefresh -> audioPlayer.stop()
            is Event.OnNavigationDone -> if (state.navEvent == event.navEvent) setNavEvent(NoteAction.Idle)
        }
    }

    /**
     * Two items match only if both the class and the id agree, so a photo and a recording that
     * share an id are not confused.
     */
    private fun Displayable.isSame(other: Displayable?) = other != null && javaClass == other.javaClass && id == other.id

    /**
     * Shows the items with the wanted one selected; without it (deleted) the one at its place.
     */
    private fun show(items: List<Displayable>, wanted: Displayable?) {
        var index = items.indexOfFirst { it.isSame(wanted) }
        // Example: five items with the last one (index 4) selected, and the note re-emits four
        // items without it, so the index clamps to 3, the new last item. With an empty list the
        // index stays -1, current becomes null and the counter reads 0 of 0.
        if (index == -1 && items.isNotEmpty()) index = state.currentItemIndex.coerceIn(0, items.lastIndex)
        current = items.getOrNull(index)
        updateState {
            copy(
                items = items.mapIndexed { i, item ->
                    val shown = if (item is RecordingDisplayable) item.copy(isPlaying = audioPlayer.isPlaying(item.audioFilePath)) else item
                    shown.withSelected(i == index)
                },
                currentItemIndex = index,
                counter = Pair(index + 1, items.size),
            )
        }
    }

    private fun deleteCurrent() {
        when (val item = current ?: return) {
            is RecordingDisplayable -> {
                audioPlayer.stop()
                deleteNoteRecordingUseCase.execute(item.id, viewModelScope)
            }
            else -> deleteNoteImageUseCase.execute(item.id, viewModelScope)
        }
    }

    private fun shareCurrent() {
        // The when has no else branch, so it relies on these three kinds covering every
        // Displayable. The share URI is built from the file name and its parent folder's name: for
        // example, .../images/a.jpg gives a.jpg and images, and a path with no parent gives an
        // empty folder name.
        val (path, type) = when (val item = current ?: return) {
            is RecordingDisplayable -> item.audioFilePath to "audio/*"
            is PhotoDisplayable -> item.imagePath to "image/*"
            is app.displayable.DrawingDisplayable -> item.imagePath to "image/*"
        }
        val file = File(path)
        setNavEvent(NoteAction.ShowShare(type, imageStorage.createUri(file.name, file.parentFile?.name.orEmpty())))
    }

    private fun setNavEvent(event: NoteAction) = updateState { copy(navEvent = event) }
}
