/*
 * Backs a drawing screen: brush colour, size, opacity and width are properties whose setters copy
 * each value into LiveData, and saveBitmapAsync saves a finished bitmap as a resource attached to
 * a note. The bitmap is written to a timestamped file on the IO dispatcher. The resulting Resource
 * is then inserted and saveResult is emitted back on the main dispatcher. Failures show up through
 * errorMessage instead of saveResult.
 */
package pl.weldevo.notepad.addEditNote.draw

import android.graphics.Bitmap
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.weldevo.notepad.R
import pl.weldevo.notepad.base.BaseViewModel
import pl.weldevo.notepad.data.model.Resource
import pl.weldevo.notepad.room.dao.ResourceDao
import pl.weldevo.notepad.utils.ResourcesProvider
import pl.weldevo.notepad.utils.event.Event
import timber.log.Timber

@HiltViewModel
class DrawViewModel @Inject constructor(
    private val resourcesProvider: ResourcesProvider,
    private val resourceDao: ResourceDao,
    private val savedStateHandle: SavedStateHandle,
    firebaseAnalytics: FirebaseAnalytics,
) : BaseViewModel(firebaseAnalytics) {
    /**
     * Read from saved state under "noteId"; -1 means none was passed, and saveBitmap refuses to
     * write in that case.
     */
    private var noteId = savedStateHandle.get<Long>(EXTRA_ITEM_ID) ?: -1

    /**
     * Stays null until selectedColor is first assigned.
     */
    private val mutableColorLiveData = MutableLiveData<Int?>(null)
    val colorLiveData: LiveData<Int?> = mutableColorLiveData

    private val mutableOpacityLiveData = MutableLiveData<Int>(10)
    val opacityLiveData: LiveData<Int> = mutableOpacityLiveData

    private val sizeLiveData = MutableLiveData<Int>()

    private val mutableWidthLiveData = MutableLiveData<Int>(100)
    val widthLiveData: LiveData<Int> = mutableWidthLiveData

    private val mutableErrorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> = mutableErrorMessage

    private val mutableSaveResult = MutableLiveData<Event<Unit>>()
    val saveResult: LiveData<Event<Unit>> = mutableSaveResult

    /**
     * Each setter uses setValue, so these properties must be assigned from the main thread.
     */
    var selectedSize: Int = 0
        set(value) {
            field = value
            sizeLiveData.value = value
        }

    var opacity: Int = 10
        set(value) {
            Timber.d(value.toString())
            field = value
            mutableOpacityLiveData.value = value
        }
    var width: Int = 100
        set(value) {
            field = value
            mutableWidthLiveData.value = value
        }

    var selectedColor: Int = 0
        set(value) {
            Timber.d(value.toString())
            mutableColorLiveData.value = value
            field = value
        }

    init {
        Timber.d(noteId.toString())
    }

    /**
     * Returns null when the pictures directory neither exists nor can be created. The name uses
     * the current time down to the millisecond field. Only the File object is built here; nothing
     * reaches disk until saveBitmap opens a stream on it.
     */
    private fun createPictureFile(): File? {
        val externalPicturesDirectory =
            resourcesProvider.getExternalDirectory(Environment.DIRECTORY_PICTURES)

        if (externalPicturesDirectory?.exists() == true || externalPicturesDirectory?.mkdirs() == true) {
            val sdf = SimpleDateFormat("ddMMyyyy_HHmmssSS", Locale.US)
            val fileName = sdf.format(Date()) + ".jpg"
            return File(externalPicturesDirectory.path + File.separator + fileName)
        }
        return null
    }

    /**
     * Runs off the main thread, so errors are sent with postValue. The missing-id check throws
     * IllegalStateException, which the generic catch handles, and it posts the same error message.
     * A null file returns early without posting any error.
     */
    private fun saveBitmap(bitmap: Bitmap): Resource? {
        val file = createPictureFile() ?: return null
        try {
            check(noteId != -1L) { "item id is not set" }
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos)
            fos.close()
            // Type 4 resource holding the written file's path and the owning note id.
            return Resource(type = 4, text = file.path, noteId = noteId)
        } catch (e: FileNotFoundException) {
            Timber.e("saveBitmap: exceptionFileNotFoundException e: %s", e.message)
        } catch (e: IOException) {
            Timber.e("saveBitmap: exceptionIOException e: %s", e.message)
        } catch (e: Exception) {
            Timber.e("saveBitmap: exception e: %s", e.message)
        }
        mutableErrorMessage.postValue(
            Event(resourcesProvider.getString(R.string.error_saving_your_drawing)))
        return null
    }

    /**
     * The coroutine starts on the main dispatcher and only the file write moves to IO, so the
     * insert and the saveResult setValue run back on main. A null resource ends the coroutine with
     * no save event.
     */
    fun saveBitmapAsync(bitmap: Bitmap) {
        viewModelScope.launch {
            val resource = withContext(Dispatchers.IO) {
                saveBitmap(bitmap)
            } ?: return@launch
            resourceDao.insert(resource)
            mutableSaveResult.value = Event(Unit)
        }
    }

    companion object {
        private const val EXTRA_ITEM_ID = "noteId"
    }
}
