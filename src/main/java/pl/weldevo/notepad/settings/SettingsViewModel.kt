/*
 * Decides whether exporting all notes can start at once or must first be confirmed because some
 * notes are locked. It also exposes the PdfGenerator interface by delegating it to the injected
 * generator. The check runs in viewModelScope. A confirmation request is posted as an Event on
 * convertResult, and calling onConvertAllNotesToPdf again with ignorePdfWarning true skips the
 * check.
 */
package pl.weldevo.notepad.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import kotlinx.coroutines.launch
import pl.weldevo.notepad.base.BaseViewModel
import pl.weldevo.notepad.data.repository.ItemRepository
import pl.weldevo.notepad.settings.pdf.PdfGenerator
import pl.weldevo.notepad.utils.event.Event
import timber.log.Timber

class SettingsViewModel @Inject constructor(itemRepository: ItemRepository,private val pdfGenerator: PdfGenerator, firebaseAnalytics: FirebaseAnalytics) :
    BaseViewModel(firebaseAnalytics),
    PdfGenerator by pdfGenerator {

    private val noteRepository: ItemRepository = itemRepository
    /**
     * Receives a value only when locked notes block the export. Nothing is posted when the export
     * starts directly.
     */
    private val convertResult = MutableLiveData<Event<Unit>>()

    val convertResultLiveData: LiveData<Event<Unit>>
        get() = convertResult

    /**
     * Passing true lets the export run even when locked notes exist. The locked-notes query still
     * runs first either way.
     */
    fun onConvertAllNotesToPdf(ignorePdfWarning: Boolean = false) {
        viewModelScope.launch {
            val isLockedAvailable = noteRepository.hasLockedNotes()
            Timber.d("has locked " + isLockedAvailable)
            // Locked notes need a confirmation before everything is exported
            if (ignorePdfWarning || !isLockedAvailable) convertAllNotes()
            else convertResult.postValue(Event(Unit))
        }
    }


}
