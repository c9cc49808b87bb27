package backup.ui

import pl.weldevo.notepad.features.backup.domain.model.DriveFile
import pl.weldevo.sampleapp.core.data.Item

data class DriveFileItem(
    private val name: String,
    val fileId: String,
    val dateText: String,
    val countText: String,
) : Item {

    /**
     * Every item reports the same id of -1, so id cannot tell two files apart.
     */
    override val id: Int = -1

    companion object Factory {
        // The file name holds '*'-separated parts: the second is a timestamp,
        // the third a count followed by a 4-character suffix.
        fun fromDriveFile(driveFile: DriveFile): DriveFileItem {

            // A name with fewer than three '*' parts makes the indexing below throw
            // IndexOutOfBoundsException.
            val splitName = driveFile.name.split("*")


            return DriveFileItem(
                name = driveFile.name,
                fileId = driveFile.fileId,
                dateText = formatDateText(splitName[1]),
                countText = splitName[2].let { it.substring(0, it.length - 4) }
            )
        }

        // Joins the date part and the shortened time part of a 'T'-separated timestamp.
        private fun formatDateText(dateText: String): String {
            val split = dateText.split("T")
            // Drops everything from the first '.', such as fractional seconds.
            val timePart = split[1].split(".")[0]
            // Ends at lastIndex - 2, which drops the last three characters: "12:34:56" becomes
            // "12:34".
            val time = timePart.substring(0, timePart.lastIndex - 2)
            val date = split[0]

            return "$date $time"
        }
    }

}
