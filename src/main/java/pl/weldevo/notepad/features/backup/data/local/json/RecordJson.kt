/*
 * Converts between the recordings domain Record and a backup JSON shape that can hold each value
 * under a primary or an alternate name. fromRecord fills only the primary fields and leaves every
 * alternate field null. toRecord accepts data carrying either name for each value. @Keep stops
 * code shrinking from removing or renaming the class, so its field names stay as written.
 */
package pl.weldevo.notepad.features.backup.data.local.json

import androidx.annotation.Keep
import pl.weldevo.notepad.features.recordings.domain.model.Record

@Keep
data class RecordJson(
    val alternateId: Long? = null,
    val alternateItemId: Long? = null,
    val date: String?,
    val duration: Int?, // recording duration
    val alternatePath: String? = null,
    val alternateName: String? = null,
    val alternateSize: Int? = null,
    val alternateSizeString: String? = null,
    val alternateDuration: Int? = null,
    val id: Long? = null,
    val itemId: Long?,
    val alternateLength: String? = null,
    val alternateDate: String? = null,
    val alternateShortDate: String? = null,
    val length: String?,
    val name: String?,
    val path: String?,
    val shortDate: String?,
    val size: Int?,
    val sizeString: String?
) {
    /**
     * toRecord is an extension declared inside this named companion, so callers outside RecordJson
     * need it in scope, for example by importing RecordJson.RecordJsonMapper.toRecord.
     */
    companion object RecordJsonMapper {
        fun fromRecord(record: Record): RecordJson {
            return RecordJson(
                date = record.date,
                duration = record.duration,
                id = record.id,
                itemId = record.itemId,
                length = record.length,
                name = record.name,
                path = record.path,
                shortDate = record.shortDate,
                size = record.size,
                sizeString = record.sizeString
            )
        }

        // Each value falls back to its alternate field; a missing pair fails the conversion
        fun RecordJson.toRecord(): Record {
            // For example, id = null with alternateId = 5 gives a Record with id 5. If both are
            // null, a plain Exception with no message is thrown and nothing is returned, so
            // callers must catch it.
            return Record(
                id = id ?: alternateId ?: throw Exception(),
                itemId = itemId ?: alternateItemId ?: throw Exception(),
                path = path ?: alternatePath ?: throw Exception(),
                name = name ?: alternateName ?: throw Exception(),
                size = size ?: alternateSize ?: throw Exception(),
                sizeString = sizeString ?: alternateSizeString ?: throw Exception(),
                duration = duration ?: alternateDuration ?: throw Exception(),
                length = length ?: alternateLength ?: throw Exception(),
                date = date ?: alternateDate ?: throw Exception(),
                shortDate = shortDate ?: alternateShortDate ?: throw Exception()
            )
        }
    }

}
