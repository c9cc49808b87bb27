/*
 * Plays one audio file at a time through a single MediaPlayer, keeping track of which path is
 * loaded and publishing Stopped, Paused or Playing through a StateFlow. playPause reads the
 * current state and either resumes the loaded track, pauses it, or loads a new one via
 * startPlaying. startPlaying first stops the player, then resets it, sets the source, prepares and
 * starts it synchronously. currentPath and the state flow change together, so isPlaying can match
 * a path against the playing state. When a track ends, both are cleared.
 */
package audioplayer

import android.media.MediaPlayer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import logging.Logger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AudioPlayerImpl @Inject constructor(
) : AudioPlayer {

    /**
     * Starts as Stopped, so the first playPause always loads the requested file.
     */
    private val _state = MutableStateFlow<PlayState>(PlayState.Stopped)
    override val state: StateFlow<PlayState>
        get() = _state.asStateFlow()

    private val player = MediaPlayer()

    //path of currently played (paused or playing) audio
    private var currentPath: String? = null

    private fun changeState(newState: PlayState) {
        _state.update { old ->
            Logger.debug("PLAYSTATE changePlayerState [$old -> $newState]")
            newState
        }
    }

    private fun startPlaying(path: String) {
        // Acts only if audio is actually playing; a paused track keeps its state here and is
        // discarded by the reset below.
        stop()
        try {
            player.reset()

            player.setDataSource(path)
            player.prepare()
            player.start()

            // The listener is attached after start; when the track ends, onCompletion clears the
            // path and publishes Stopped.
            player.setOnCompletionListener { onCompletion(it) }
            currentPath = path
            changeState(PlayState.Playing)
        } catch (e: Exception) {
            Logger.error(e)
            currentPath = null
            changeState(PlayState.Stopped)
        }
    }

    /**
     * True only for the loaded path while the state is Playing; a paused track returns false.
     */
    override fun isPlaying(audioFilePath: String): Boolean =
        audioFilePath == currentPath && _state.value is PlayState.Playing

    override fun playPause(audioFilePath: String) {
        Logger.debug("PLAYSTATE playPause [$audioFilePath]")
        when (_state.value) {
            is PlayState.Paused -> {
                //paused audio was left
                if (audioFilePath == currentPath) {
                    //continue playing
                    player.start()
                    changeState(PlayState.Playing)
                } else
                //different audio. Play it from the start
                    startPlaying(audioFilePath)
            }
            is PlayState.Playing -> {
                // playing audio was left
                if (audioFilePath == currentPath) {
                    //pause it
                    player.pause()
                    changeState(PlayState.Paused)
                } else
                // another audio was played. Play audio from the start
                    startPlaying(audioFilePath)
            }
            is PlayState.Stopped -> {
                //play the audioFilePath from beginning
                startPlaying(audioFilePath)
            }
        }
    }

    override fun stop() {
        try {
            if (player.isPlaying) {
                Logger.debug("PLAYSTATE stop [$currentPath]")
                changeState(PlayState.Stopped)
                currentPath = null
                player.stop()
            }
        } catch (e: Exception) {
            Logger.warning(e.stackTraceToString())
        }
    }

    private fun onCompletion(mediaPlayer: MediaPlayer) {
        try {
            if (player.isPlaying) {
                player.stop()
            }
        } catch (e: Exception) {
            Logger.warning(e.stackTraceToString())
        } finally {
            currentPath = null
            changeState(PlayState.Stopped)
        }
    }
}
