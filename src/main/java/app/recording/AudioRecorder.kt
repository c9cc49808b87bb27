/*
 * Drives one MediaRecorder as a small state machine published through a StateFlow. toggleRecording
 * starts a new timestamped file when stopped, pauses when recording or resumed, and resumes when
 * paused; stopRecording ends the recording. currentState picks the toggle branch, and mutableState
 * publishes it to collectors. Every recorder call goes through runWithRecorder, which replaces the
 * recorder on IllegalStateException or IOException, so a failed pause or resume leaves the state
 * at Stopped. Recordings go into the app's music files directory.
 */
package app.recording

import android.media.MediaRecorder
import android.os.Build
import android.os.Environment
import app.files.AndroidResources
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger

class AudioRecorder @Inject constructor(
    private val resourcesProvider: AndroidResources
) : ml.Recorder {
    private var sampleRate = 48000
    private var bitRate = 768000
    private var fileName = ""
    private var audioSource = MediaRecorder.AudioSource.MIC
    private var audioEncoder = MediaRecorder.AudioEncoder.AAC
    private var outputFormat = MediaRecorder.OutputFormat.MPEG_4



    private val mutableState = MutableStateFlow<ml.Recorder.State>(ml.Recorder.State.Stopped)
    override val state: StateFlow<ml.Recorder.State> = mutableState.asStateFlow()
    /**
     * This field, not the flow, is what toggleRecording switches on; each transition writes it
     * first and then copies it into mutableState.
     */
    private var currentState: ml.Recorder.State = ml.Recorder.State.Stopped

    /**
     * After a successful stop the same instance is kept, since MediaRecorder returns to its
     * initial state and startRecorder can configure it again; it is replaced only after a failure.
     */
    private var mediaRecorder: MediaRecorder = MediaRecorder()
    private var outputPath: String = ""
    private var outputFile: File = File(outputPath)
    private var fileNamePrefix = ""

    private fun formatTimestamp(timestamp: Long): String {
        // The pattern gives hours.minutes.seconds_day.month.year, which keeps colons and slashes
        // out of the file name.
        val dateFormat = SimpleDateFormat("HH.mm.ss_dd.MM.yyyy", Locale.getDefault())
        val date = Date(timestamp)
        return dateFormat.format(date).toString()
    }

    private fun beginRecording() {
        val time = formatTimestamp(System.currentTimeMillis())
        // With the default MPEG_4 output the name ends in .m4a, and every other format gets .3gp.
        val extension = when (outputFormat) {
            MediaRecorder.OutputFormat.MPEG_4 -> ".m4a"
            MediaRecorder.OutputFormat.AMR_NB -> ".3gp"
            else -> ".3gp"
        }
        fileName = "$fileNamePrefix$time$extension"
        startRecording(fileName)
    }

    private fun resumeRecording() {
        // Stopped is set first, so if resume throws, Stopped is published and the next toggle
        // starts a new file instead of retrying resume.
        currentState = ml.Recorder.State.Stopped

        runWithRecorder {
            // Below API 24, pauseRecording never sets Paused, so toggleRecording does not reach
            // this branch there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mediaRecorder.resume()
            }
            currentState = ml.Recorder.State.Resumed
        }
        mutableState.value = currentState
    }

    /**
     * MediaRecorder requires this order: source before output format, format before encoder,
     * output file before prepare, and prepare before start.
     */
    private fun startRecorder() {
        mediaRecorder.setAudioSource(audioSource)
        mediaRecorder.setOutputFormat(outputFormat)
        mediaRecorder.setAudioEncoder(audioEncoder)
        mediaRecorder.setAudioSamplingRate(sampleRate)
        mediaRecorder.setAudioEncodingBitRate(bitRate)
        mediaRecorder.setOutputFile(outputPath)
        mediaRecorder.prepare()
        mediaRecorder.start()
    }

    // On failure the recorder is released and replaced with a fresh instance
    private fun runWithRecorder(block: (mediaRecorder: MediaRecorder) -> Unit) {
        // Only these two exception types are handled; any other exception reaches the caller
        // without replacing the recorder.
        try {
            block(mediaRecorder)
        } catch (e: IllegalStateException) {
            mediaRecorder.release()
            mediaRecorder = MediaRecorder()
            e.printStackTrace()
            Logger.info(e.message)
        } catch (e: IOException) {
            mediaRecorder.release()
            mediaRecorder = MediaRecorder()
            Logger.info(e.message)
            e.printStackTrace()
        }
    }

    override fun getOutputFile(): File {
        return outputFile
    }

    override fun toggleRecording() {
        when (currentState) {
            ml.Recorder.State.Paused -> resumeRecording()

            // Recording and Resumed are treated the same, so both pause.
            ml.Recorder.State.Recording, ml.Recorder.State.Resumed -> pauseRecording()

            ml.Recorder.State.Stopped -> beginRecording()
        }
        Logger.info("start stop $currentState")
    }

    override fun stopRecording() {
        // Stopped is published before stop is attempted, so observers see Stopped even when stop
        // fails.
        currentState = ml.Recorder.State.Stopped
        mutableState.value = currentState

        runWithRecorder {
            // This catch takes every exception, including IllegalStateException, so a failed stop
            // is logged here, the unusable file is dropped and the recorder is replaced.
            try {
                mediaRecorder.stop()
            } catch (e: Exception) {
                Logger.error(e)
                outputFile.delete()
                outputFile = File("")
                mediaRecorder.release()
                mediaRecorder = MediaRecorder()
            }
        }
    }

    override fun pauseRecording() {
        // As in resume, Stopped is the fallback if pause throws.
        currentState = ml.Recorder.State.Stopped

        runWithRecorder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mediaRecorder.pause()
                currentState = ml.Recorder.State.Paused
            } else {
                // Without pause support the recording is finished instead, so the next toggle
                // begins a new file rather than continuing this one.
                mediaRecorder.stop()
                currentState = ml.Recorder.State.Stopped
            }
        }
        mutableState.value = currentState
    }



    fun getFileName(): String {
        return fileName
    }

    fun setOutputFile(file: File) {
        outputFile = file
    }

    fun setFileName(name: String) {
        fileName = name
    }

    fun startRecording(recordName: String) {
        // If the directory is missing and cannot be created, the method returns without touching
        // the recorder or the state.
        val dir = resourcesProvider.getFilesDir(Environment.DIRECTORY_MUSIC) ?: return
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return
            }
        }
        // outputPath has to be set before the block runs, because startRecorder passes it to
        // setOutputFile.
        outputPath = dir.path + File.separator + recordName

        runWithRecorder {

            startRecorder()
            // after start
            setOutputFile(File(outputPath))
            // Recording is set only when startRecorder returned without throwing; after a failure
            // the state stays as it was.
            currentState = ml.Recorder.State.Recording
            mutableState.value = currentState
        }
    }


}
