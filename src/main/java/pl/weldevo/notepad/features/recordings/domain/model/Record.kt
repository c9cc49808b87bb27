/*
 * Describes an audio recording file with its raw size and duration along with display-ready
 * strings for each. fromFile builds one by reading the file's length, modification time and media
 * duration metadata. fromCached rebuilds one from its cached counterpart.
 */
package pl.weldevo.notepad.features.recordings.domain.model

import android.media.MediaMetadataRetriever
import androidx.annotation.Keep
import java.io.File
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.log10
import kotlin.math.pow
import pl.weldevo.notepad.features.addEditNote.domain.model.IResource
import pl.weldevo.notepad.features.recordings.data.local.model.RecordCached

@Keep
data class Record(
    override val id: Long = 0,
    val itemId: Long = -1,
    override var path: String,
    val name: String,
    val size: Int,
    val sizeString: String,
    val duration: Int,
    val length: String,
    val date: String,
    val shortDate: String,
) : IResource {
    /**
     * Body property, so it stays fixed at 3 and is not part of the data-class constructor.
     */
    override val resourceType: Int = 3

    companion object Factory {

        /**
         * Scales by powers of 1024. For example, 1536 gives log10(1536)/log10(1024) ≈ 1.06, so
         * digitGroups is 1 and the result is "1.5 kB". Zero or negative sizes return "0" with no
         * unit. Int's maximum keeps digitGroups at 3 or below, within the units array.
         */
        private fun formatSize(size: Int): String {
            val l = size.toLong()
            if (l <= 0) return "0"
            val units = arrayOf("B", "kB", "MB", "GB")
            val d = l.toDouble()
            val digitGroups = (log10(d) / log10(1024.0)).toInt()
            return DecimalFormat("#,##0.##").format(d / 1024.0.pow(digitGroups.toDouble())) +
                    " " + units[digitGroups]
        }

        /**
         * Gives the full weekday name and day, in the device's locale and time zone.
         */
        private fun formatDate(file: File): String {
            val format = SimpleDateFormat("EEEE dd.MM.yyyy", Locale.getDefault())
            val date = Date(file.lastModified())
            return format.format(date).toString()
        }

        /**
         * Returns the duration in milliseconds, or 0 when no duration metadata is present. The
         * finally block releases the retriever even if reading throws.
         */
        private fun readDuration(file: File): Int {
            val mediaMetadata = MediaMetadataRetriever()
            try {
                mediaMetadata.setDataSource(file.absolutePath)
                val duration = mediaMetadata
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt() ?: 0
                return duration
            } finally {
                mediaMetadata.release()
            }
        }

        /**
         * Formatting in UTC keeps the local offset from shifting the value. For example, 95,000 ms
         * renders as "01:35".
         */
        private fun formatDuration(file: File): String {
            val duration = readDuration(file)
            val formatter: DateFormat = SimpleDateFormat("mm:ss", Locale.getDefault())
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = duration.toLong()
            return formatter.format(calendar.time)
        }

        /**
         * Shorter year-month-day form of the same modification time used by formatDate.
         */
        private fun formatIsoDate(file: File): String {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val date = Date(file.lastModified())
            return format.format(date).toString()
        }

        /**
         * Returns the file length converted to Int.
         */
        private fun fileSize(file: File): Int {
            val size = file.length().toInt()
            formatSize(size)
            return size
        }

        /**
         * Reads the duration metadata twice, once for the length string and once for the raw
         * millisecond value. Because id is not passed, it stays at its default of 0.
         */
        fun fromFile(
            file: File,
            itemId: Long
        ): Record {
            val name = file.name
            val size = fileSize(file)
            val s = formatSize(size)
            val length = formatDuration(file)
            val duration = readDuration(file)
            val date = formatDate(file)
            val shortDate = formatIsoDate(file)
            return Record(
                name = name,
                size = size,
                sizeString = s,
                duration = duration,
                length = length,
                date = date,
                shortDate = shortDate,
                path = file.path,
                itemId = itemId,
            )
        }

        /**
         * Inverse of RecordCached.fromRecord, copying every constructor field unchanged.
         */
        fun fromCached(data: RecordCached) = Record(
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
