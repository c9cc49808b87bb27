/*
 * Contract for toggling playback of audio files by path, exposing observable state.
 */
package audioplayer

import kotlinx.coroutines.flow.StateFlow

interface AudioPlayer {
    val state: StateFlow<PlayState>
    fun isPlaying(audioFilePath: String): Boolean
    fun playPause(audioFilePath: String)
    fun stop()
}
