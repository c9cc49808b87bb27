package di.factory2

import app.files.AndroidResources
import app.recording.AudioRecorder
import app.recording.impl.AudioRecorderImpl

object ModelFactory {
    /**
     * Builds a new AudioRecorderImpl on every call, with no instance kept.
     */
    fun create(resourcesProvider: AndroidResources): AudioRecorder = AudioRecorderImpl(resourcesProvider)
}
