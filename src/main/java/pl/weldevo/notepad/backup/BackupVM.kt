/*
 * Imports notes from a backup into the Room DAOs and exports them, with three ways of handling
 * notes that already exist. importNotes reads the file into the shared `imported` list and asks
 * BackupHelper to import it; if that returns false, it falls back to the duplicate strategy.
 * replaceImport, skipImport and duplicateImport reuse that same list, so importNotes must run
 * first. Import progress goes out through `result` as Event-wrapped Loading, Success or Error
 * values. Export output goes through `exportResult`, and the auto-sync flag is read from and
 * written to PreferencesDao.
 */
package pl.weldevo.notepad.backup

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import common.arch.lifecycle.PreferencesModel
import common.arch.lifecycle.SingleLiveEvent
import common.arch.lifecycle.launch
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pl.weldevo.notepad.backup.BackupDrive.BackupDriveHelper
import pl.weldevo.notepad.base.BaseViewModel
import pl.weldevo.notepad.data.model.ItemAndResources
import pl.weldevo.notepad.data.model.Result
import pl.weldevo.notepad.room.dao.ItemDao
import pl.weldevo.notepad.room.dao.PreferencesDao
import pl.weldevo.notepad.room.dao.RecordDao2
import pl.weldevo.notepad.room.dao.ResourceDao
import pl.weldevo.notepad.utils.alarm.AlarmManagerHelper
import pl.weldevo.notepad.utils.event.Event
import util.logging.logDebug
import util.logging.logError

/**
 * BackupDriveHelper members are delegated to the injected driveHelper, so callers reach them
 * directly on this ViewModel.
 */
class BackupVM @Inject constructor(
    private val alarmManagerHelper: AlarmManagerHelper,
    private val itemDao: ItemDao,
    private val recordDao: RecordDao2,
    private val resourceDao: ResourceDao,
    private val backupHelper: BackupHelper,
    private val preferencesDao: PreferencesDao,
    private val driveHelper: BackupDriveHelper,
    firebaseAnalytics: FirebaseAnalytics
) : BaseViewModel(firebaseAnalytics), BackupDriveHelper by driveHelper {


    /**
     * Reads `imported` inside the try, so calling this before importNotes has filled the list is
     * reported as Result.Error instead of crashing.
     */
    fun replaceImport() {
        viewModelScope.launch {
            try {
                importAndReplace(imported)
            } catch (e: Exception) {
                logError(e)
                resultEvent.value = Event(Result.Error(e))
            }
        }
    }

    fun skipImport() {
        viewModelScope.launch {
            try {
                importAndIgnore(imported)
            } catch (e: Exception) {
                logError(e)
                resultEvent.value = Event(Result.Error(e))
            }
        }
    }

    fun duplicateImport() {
        viewModelScope.launch {
            try {
                importWithDuplicates(imported)
            } catch (e: Exception) {
                logError(e)
                resultEvent.value = Event(Result.Error(e))
            }
        }
    }




    /**
     * Returns at once whether a default backup exists. The import of the zip at zipExportPath then
     * runs asynchronously, and its outcome arrives only through `result`.
     */
    fun importDefault(): Boolean {
        val hasDef: Boolean = backupHelper.hasDefaultBackup()
        if (hasDef) {
            viewModelScope.launch {
                val path: String = backupHelper.zipExportPath
                val uri = Uri.fromFile(File(path))
                importNotes(uri)
            }
        }
        return hasDef
    }

    /**
     * The Success flag shows which path ran. If importItems returns true, the result is
     * Success(false). Otherwise importWithDuplicates runs, which emits Loading again and then
     * Success(true).
     */
    fun importNotes(uri: Uri) {
        launch {
            try {
                resultEvent.value = Event(Result.Loading)
                imported = backupHelper.readImportFile(uri)
                logDebug(imported.toString())
                if (backupHelper.importItems(imported)) {
                    resultEvent.value = Event(Result.Success(false))
                } else {
                    importWithDuplicates(imported)
                }
            } catch (e: Exception) {
                logError(e)
                resultEvent.value = Event(Result.Error(e))
            }
        }
    }


    /**
     * Each value is wrapped in Event so that an observer can consume a given outcome once.
     */
    private val resultEvent = MutableLiveData<Event<Result<Boolean>>>()
    val result: LiveData<Event<Result<Boolean>>>
        get() = resultEvent

    private val exportResultEvent = SingleLiveEvent<Result<String>>()


    val exportResult: PreferencesModel<Result<String>>
        get() = exportResultEvent

    /**
     * Reads the plain Boolean mirrors instead of the LiveData, because those hold the current
     * choice as a non-null value.
     */
    fun exportNotes() {

        logDebug("exportAudio = [" + exportAudio + "], exportGraphics = [" + exportGraphics + "]")
        launch {
            val imported = itemDao.getAllWithResources()

            exportResultEvent.value = backupHelper.createExport(exportAudioValue, exportGraphicsValue)
        }
    }

    private lateinit var imported: List<ItemAndResources>


    /**
     * The write lands in the preferences table, and autoSyncEnabled picks it up through the
     * observed flow.
     */
    fun onAutoSyncChange(checked: Boolean) {
        launch {
            logDebug(checked.toString())
            preferencesDao.updateAutoSync(checked)
            logDebug("updated ")
        }

    }

    /**
     * A missing preferences row maps to false, so auto-sync reads as off until a row exists.
     */
    private val autoSyncLive: LiveData<Boolean> = liveData {
        val data = preferencesDao.observePreferences().map {
            it?.isAutoSyncEnabled ?: false
        }.asLiveData()
        emitSource(data)
    }



    val autoSyncEnabled: LiveData<Boolean> get() = autoSyncLive



    private val exportAudioLive = MutableLiveData<Boolean>(true)
    val exportAudio: LiveData<Boolean> get() = exportAudioLive
    /**
     * Kept equal to exportAudioLive by setExportAudio; the setter is the only writer of either.
     */
    private var exportAudioValue = true
    fun setExportAudio(value: Boolean) {
        exportAudioLive.value = value
        exportAudioValue = value


    }

    private val exportGraphicsLive = MutableLiveData<Boolean>(true)
    val exportGraphics: LiveData<Boolean> get() = exportGraphicsLive
    /**
     * Kept equal to exportGraphicsLive by setExportGraphics, the only writer of either.
     */
    private var exportGraphicsValue = true
    fun setExportGraphics(value: Boolean) {
        exportGraphicsLive.value = value
        exportGraphicsValue = value
      }

    /**
     * Loading is set on the caller's thread before the coroutine starts, so observers see it at
     * once. Each note keeps its own id and overwrites any row that has that id. Only resources
     * flagged copyFileOnExport are restored.
     */
    fun importAndReplace(list: List<ItemAndResources>) {
        resultEvent.value = Event(Result.Loading)
        viewModelScope.launch() {
            try {
                for (item in list) {
                    val noteId = itemDao.insertReplace(item.noteItem)
                    if (item.noteItem.hasReminder) {
                        alarmManagerHelper.setReminder(item.noteItem)
                    }
                    for (record in item.records) {
                        // Id 0 makes the record a new row, and noteId is the id returned for the
                        // note it belongs to.
                        recordDao.insertReplace(record.copy(id = 0, noteId = noteId))
                    }
                    for (resource in item.resources.filter { it.copyFileOnExport }) {
                        resourceDao.insertReplace(resource.copy(id = 0, noteId = noteId))
                    }
                }
                resultEvent.value = Event(Result.Success(true))
            } catch (e: Exception) {
                logError(e)
                resultEvent.value = Event(Result.Error(e))
            }
        }
    }

    /**
     * Every note is inserted as a new row, so importing the same backup twice yields two copies of
     * each note.
     */
    fun importWithDuplicates(list: List<ItemAndResources>) {
        resultEvent.value = Event(Result.Loading)
        viewModelScope.launch {
            try {
                for (item in list) {
                    // id reset to 0 so the note is stored as a new row
                    val noteId = itemDao.insert(item.noteItem.copy(id = 0))
                    if (item.noteItem.hasReminder) {
                        // The reminder is scheduled with the new row id, so it refers to the copy
                        // rather than to the note's old id.
                        alarmManagerHelper.setReminder(item.noteItem.copy(id = noteId))
                    }
                    for (record in item.records) {
                        recordDao.insert(record.copy(id = 0, noteId = noteId))
                    }
                    for (resource in item.resources.filter { it.copyFileOnExport }) {
                        resourceDao.insert(resource.copy(id = 0, noteId = noteId))
                    }
                }
                resultEvent.value = Event(Result.Success(true))
            } catch (e: Exception) {
                logError(e)
                resultEvent.value = Event(Result.Error(e))
            }
        }
    }

    /**
     * A note whose row is skipped gets no reminder, records or resources, which leaves the
     * existing note's data untouched.
     */
    fun importAndIgnore(list: List<ItemAndResources>) {
        resultEvent.value = Event(Result.Loading)
        viewModelScope.launch {
            try {
                for (item in list) {
                    val noteId = itemDao.insertIgnore(item.noteItem)
                    // -1 means the note was not inserted, so its records and resources are skipped
                    if (noteId != (-1L)) {
                        if (item.noteItem.hasReminder) {
                            alarmManagerHelper.setReminder(item.noteItem)
                        }
                        for (record in item.records) {
                            recordDao.insertIgnore(record.copy(id = 0, noteId = noteId))
                        }
                        for (resource in item.resources.filter { it.copyFileOnExport }) {
                            resourceDao.insertIgnore(resource.copy(id = 0, noteId = noteId))
                        }
                    }
                }
                resultEvent.value = Event(Result.Success(true))
            } catch (e: Exception) {
                logError(e)
                resultEvent.value = Event(Result.Error(e))
            }
        }
    }


}
