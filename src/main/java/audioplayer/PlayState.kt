/*
 * Three playback states published by the audio player's state flow.
 */
package audioplayer

sealed class PlayState {
    object Stopped : PlayState()
    object Paused : PlayState()
    object Playing : PlayState()
}
