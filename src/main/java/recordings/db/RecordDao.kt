/*
 * Data-access class for cached recordings built on BaseDao for RecordCached. It lists all records,
 * deletes one by id and lists item-to-record cross references.
 */
package recordings.db

import database.BaseDao
import javax.inject.Singleton
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemWithRecordCrossRef
import pl.weldevo.notepad.features.recordings.data.local.model.RecordCached

/**
 * Marked for the injector to share a single instance.
 */
@Singleton
abstract class RecordDao : BaseDao<RecordCached> {
    private val defaultName = "DEFAULT"

    abstract suspend fun getAllRecords(): List<RecordCached>

    abstract suspend fun deleteRecord(id: Long)

    abstract suspend fun getRecordCrossRefs(): List<ItemWithRecordCrossRef>
}
