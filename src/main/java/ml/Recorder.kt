package ml

import java.io.File
import kotlinx.coroutines.flow.StateFlow

/**
 * Records sound into a file: one toggle starts, pauses and resumes, stopRecording ends the file.
 */
interface Recorder {
    val state: StateFlow<State>

    fun getOutputFile(): File

    fun toggleRecording()

    fun stopRecording()

    fun pauseRecording()

    enum class State { Stopped, Recording, Paused, Resumed }
}
