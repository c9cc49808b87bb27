package pl.weldevo.notepad.features.recordings.data.local.model

import androidx.annotation.Keep
import pc.e_2
import pl.weldevo.notepad.features.addEditNote.domain.model.IResource
import pl.weldevo.notepad.features.recordings.domain.model.Record

@Keep
data class RecordCached(

    @e_2(name = "c")
    override val id: Long = 0,

    @e_2(name = "d")
    val itemId: Long = -1,

    @e_2(name = "e")
    override var path: String,

    @e_2(name = "f")
    val name: String,

    @e_2(name = "g")
    val size: Int,

    @e_2(name = "h")
    val sizeString: String,

    @e_2(name = "i")
    val duration: Int,

    @e_2(name = "j")
    val length: String,

    @e_2(name = "k")
    val date: String,

    @e_2(name = "l")
    val shortDate: String
) : IResource {

    /**
     * Declared in the body, this stays out of equals, hashCode, copy and toString, and is always
     * 3, the same as Record.
     */
    @e_2(name = "m")
    override val resourceType: Int = 3

    companion object {
        /**
         * Copies every field one to one. Record.fromCached mirrors this, so a new field must be
         * added to both.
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
