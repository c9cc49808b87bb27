package pl.weldevo.notepad.features.recordings.presentation.data

import java.io.File
import pl.weldevo.sampleapp.core.data.Item

/**
 * A sound file of the device in the list to pick from.
 */
data class DeviceRecordingDisplayable(
    override val id: Int,
    val name: String,
    val path: String,
    val isPlaying: Boolean = false,
) : Item {
    companion object {
        fun from(file: File) = DeviceRecordingDisplayable(file.path.hashCode(), file.name, file.path)
    }
}
