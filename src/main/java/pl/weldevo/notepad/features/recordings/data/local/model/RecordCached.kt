/*
 * Moshi-serializable copy of a recording, with short JSON keys, used for local caching. It
 * converts from the domain Record through fromRecord, and Record.fromCached converts it back field
 * for field.
 */
package pl.weldevo.notepad.features.recordings.data.local.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import pl.weldevo.notepad.features.addEditNote.domain.model.IResource
import pl.weldevo.notepad.features.recordings.domain.model.Record

@Keep
data class RecordCached(

    @Json(name = "c")
    override val id: Long = 0,

    @Json(name = "d")
    val itemId: Long = -1,

    @Json(name = "e")
    override var path: String,

    @Json(name = "f")
    val name: String,

    @Json(name = "g")
    val size: Int,

    @Json(name = "h")
    val sizeString: String,

    @Json(name = "i")
    val duration: Int,

    @Json(name = "j")
    val length: String,

    @Json(name = "k")
    val date: String,

    @Json(name = "l")
    val shortDate: String
) : IResource {

    /**
     * Declared in the body rather than the constructor, so it is always 3 for every instance and
     * is left out of equals, hashCode, copy and toString.
     */
    @Json(name = "m")
    override val resourceType: Int = 3

    companion object {
        /**
         * Copies every constructor field unchanged, so a Record that goes through fromRecord and
         * then Record.fromCached keeps id, itemId and all formatted strings.
         */
        fun fromRecord(data: Record) = RecordCached(
            id = data.id,
            itemId = data.itemId,
            path = data.path,
            name = data.name,
            size = data.size,
            sizeString = data.sizeString,
            duration = data.duration,
            length = data.length,
            date = data.date,
            shortDate = data.shortDate
        )
    }
}
