package di.factory2

import app.files.AndroidResources
import app.recording.AudioRecorder

object ModelFactory {
    /**
     * Builds a new AudioRecorder on every call, with no instance kept.
     */
    fun create(resourcesProvider: AndroidResources): AudioRecorder = AudioRecorder(resourcesProvider)
}
