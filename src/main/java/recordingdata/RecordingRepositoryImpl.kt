/*
 * Implements RecordingsRepository over RecordDao for the app's stored recordings and over the
 * MediaStore audio table for files on the device. Records are converted to and from RecordCached
 * at each DAO call.
 */
package recordingdata

import android.content.Context
import android.provider.MediaStore
import app.recordings.repository.RecordingsRepository
import java.io.File
import javax.inject.Inject
import pl.weldevo.notepad.features.recordings.data.local.model.RecordCached
import pl.weldevo.notepad.features.recordings.domain.model.Record
import recordings.db.RecordDao

class RecordingRepositoryImpl @Inject constructor(
    private val context: Context,
    private val recordDao: RecordDao,
) : RecordingsRepository {

    override suspend fun insertRecord(record: Record): Long = recordDao.insert(RecordCached.fromRecord(record))

    override suspend fun deleteRecordingById(id: Int) = recordDao.deleteRecord(id.toLong())

    override suspend fun findDeviceRecordings(query: String): List<File> {
        val files = mutableListOf<File>()
        // Matches audio whose display name contains query anywhere, newest first, and returns the
        // DATA paths as files; a null cursor gives an empty list, and a % or _ in query acts as a
        // wildcard.
        context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Audio.Media.DATA),
            "${MediaStore.Audio.Media.DISPLAY_NAME} LIKE ?",
            arrayOf("%$query%"),
            "${MediaStore.Audio.Media.DATE_ADDED} DESC",
        )?.use { cursor ->
            while (cursor.moveToNext()) files.add(File(cursor.getString(0)))
        }
        return files
    }

    override suspend fun getItemRecordCrossRefs() = recordDao.getRecordCrossRefs()

    override suspend fun getAllRecords() = recordDao.getAllRecords().map { Record.fromCached(it) }

    override suspend fun saveRecords(records: List<Record>) = recordDao.update(records.map { RecordCached.fromRecord(it) })
}
