/*
 * Backs the drawing screen by turning events into state changes and a save. SaveBitmap records an
 * analytics event, then builds a timestamped jpg path under the pictures files directory. It
 * passes the bitmap, that file and the note id to the use case on viewModelScope. On success,
 * state sets navigateUp. AdsStateChanged copies the noAds flag into state. The note id comes from
 * the saved state handle.
 */
package pl.weldevo.notepad.features.drawing.viewModel

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import android.graphics.Bitmap
import android.os.Environment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import base.execute
import dagger.hilt.android.lifecycle.HiltViewModel
import app.event.Event
import app.event.State
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import pl.weldevo.notepad.features.drawing.domain.usecase.AddDrawingToNoteUseCase
import app.files.AndroidResources

@HiltViewModel
class DrawingViewModel @Inject constructor(
    private val analyticsModel: AnalyticsTracker,
    private val resourcesProvider: AndroidResources,
    private val addDrawingToNoteUseCase: AddDrawingToNoteUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel<State, Event>() {

    /**
     * Falls back to -1 when the navigation arguments carry no "noteId".
     */
    private val noteId: Long = savedStateHandle.get<Long>("noteId") ?: -1

    private fun saveDrawing(drawing: Bitmap) {
        // Tracked before the file is prepared, so the event is recorded even when no file can be
        // created.
        analyticsModel.track(AnalyticsEvent.add_drawing)
        val imageFile = createImageFile()

        // Without a file nothing is saved and the state is left as it is.
        if (imageFile != null) {
            addDrawingToNoteUseCase.execute(
                AddDrawingToNoteUseCase.Params(
                    itemId = noteId,
                    bitmap = drawing,
                    pictureFile = imageFile
                ),
                viewModelScope
            ) { result ->
                // Leaves the screen only once the drawing and its resource are stored.
                result.onSuccess {
                    // A failure leaves the state untouched, so the screen stays open.
                    updateState {
                        it.copy(
                            navigateUp = true
                        )
                    }
                }
            }
        }

    }


    private fun createImageFile(): File? {
        // Returns null when the files directory is unavailable or cannot be created.
        val storageDir: File = resourcesProvider.getFilesDir(Environment.DIRECTORY_PICTURES)?.apply {
            if (!exists()) {
                if (!mkdirs()) {
                    return null
                }
            }
        } ?: return null

        // Generate a unique file name
        val timeStamp: String =
            SimpleDateFormat("ddMMyyyy_HHmmssSS", Locale.US).format(Date())
        // Locale.US keeps the digits in the name ASCII on any device. Only the path is built here;
        // the File constructor does not create anything on disk.
        val imageFileName = "$timeStamp.jpg"


        // Create the file
        return File(storageDir.path + File.separator + imageFileName)
    }

    override fun handleEvent(event: Event) {
        // Any other event type is ignored.
        when {
            event is Event.AdsStateChanged -> {
                updateState {
                    it.copy(
                        noAds = event.noAds
                    )
                }
            }

            event is Event.SaveBitmap ->
                saveDrawing(
                    drawing = event.bitmap
                )
        }
    }

    /**
     * Starts from State's default values, so navigateUp stays unset until a save succeeds.
     */
    override fun createInitialState(): State {
        return State()
    }

    companion object

}
