package app.recordings.repository

import java.io.File
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemWithRecordCrossRef
import pl.weldevo.notepad.features.recordings.domain.model.Record

/**
 * The recordings attached to notes, and the sound files on the device that can be attached.
 */
interface RecordingsRepository {
    suspend fun insertRecord(record: Record): Long

    suspend fun deleteRecordingById(id: Int)

    /** The device's sound files whose name contains the query. */
    suspend fun findDeviceRecordings(query: String): List<File>

    suspend fun getItemRecordCrossRefs(): List<ItemWithRecordCrossRef>

    suspend fun getAllRecords(): List<Record>

    suspend fun saveRecords(records: List<Record>)
}
