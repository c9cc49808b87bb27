/*
 * Drives a recording screen that forwards button clicks and back presses to RecorderVM and renders
 * three of its streams. Recorder status sets the record button icon and starts, pauses, resumes or
 * resets an on-screen chronometer. Save results show toasts, and back events either pop this
 * destination or run an action on homeActivity. The shown time is not read from the chronometer
 * but built from recordId, which each tick formats and then increments. The recorder is released
 * whenever the fragment pauses.
 */
package pl.weldevo.notepad.addEditNote.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import h.a.c.d
import j.a.a_2
import pl.weldevo.notepad.R
import pl.weldevo.notepad.addEditNote.record.state.RecorderState
import pl.weldevo.notepad.databinding.FragmentRecorderBinding
import pl.weldevo.notepad.utils.event.EventObserver
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.isOnDestination
import pl.weldevo.notepad.utils.extensions.runOnActivity
import pl.weldevo.notepad.utils.extensions.showToast

class RecorderFragment : Hilt_RecorderFragment() {

    private var binding: FragmentRecorderBinding by autoCleared()
    private val recorderViewModel: RecorderVM by viewModels()
    val args: RecorderFragmentArgs by navArgs()

    private fun initTimer() {
        val chrono = binding.timer
        // Zeroing the shared tick counter before starting makes the first tick show 00:00:00, and
        // the same zero is written as the chronometer base.
        recorderViewModel.recordId = 0
        chrono.base = recorderViewModel.recordId
        chrono.start()
    }

    private fun pauseTimer() {
        // Only the chronometer stops here, and recordId keeps its count, so resumeTimer continues
        // from the time already shown.
        binding.timer.stop()
    }

    private fun resetTimer() {
        // The counter is zeroed and the chronometer stopped, so the last text stays on screen
        // until a new start ticks again.
        recorderViewModel.recordId = 0
        val chrono = binding.timer
        chrono.stop()
        chrono.base = recorderViewModel.recordId
    }

    private fun resumeTimer() {
        binding.timer.start()
    }

    private fun observeRecording(recState: RecorderState) {
        // Only the started and resumed states count as recording, so the paused and reset states
        // both show the start icon.
        val isRecording = recState is RecorderState.StartedState || recState is RecorderState.ResumedState
        binding.recordButton.setImageResource(
            if (isRecording) R.drawable.ic_record_stop else R.drawable.ic_record_start
        )
        when(recState) {
            RecorderState.PausedState -> pauseTimer()
            RecorderState.StartedState -> initTimer()
            RecorderState.ResumedState -> resumeTimer()
            RecorderState.ResetState -> resetTimer()
        }
    }

    private fun onRecordResultChange(resultState: RecordResult) {
        when(resultState){
            RecordResult.RecordSaved -> showToast(getString(R.string.record_saved))
            RecordResult.SaveFailed -> showToast(getString(R.string.save_failed))
            RecordResult.RecordDeleted -> showToast(getString(R.string.record_deleted))
        }
    }

    private fun onBackEvent(backEvent: BackEvent) {
        a_2.a(backEvent.toString())
        when(backEvent) {
            // Acts only while isOnDestination reports the recorder screen, so an event arriving
            // after leaving it does nothing.
            BackEvent.NavigateBack -> findNavController().takeIf { it.isOnDestination(R.id.recorderFragment) }?.s()
            is BackEvent.OpenHome -> homeActivity?.runOnActivity { backEvent.action.invoke() }
        }
    }

    private fun setupObservers() {
        recorderViewModel.recorderStatus.d(viewLifecycleOwner, ::observeRecording)
        recorderViewModel.saveResult.observe(viewLifecycleOwner, EventObserver { onRecordResultChange(it)})
        recorderViewModel.recorderState.observe(viewLifecycleOwner, EventObserver { onBackEvent(it) })
    }

    override val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A back press goes to the same handler as the toolbar record button.
            recorderViewModel.onRecordClicked()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRecorderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // The recorder is released on every pause, not only when the screen is closed.
        recorderViewModel.releaseRecorder()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        setupBinding()
        requireActivity().onBackPressedDispatcher
            .addCallback(onBackPressedCallback)
    }

    private fun setupTimer(binding: FragmentRecorderBinding) {
        // Each tick counts one more second and shows the total as HH:MM:SS
        binding.timer.setOnChronometerTickListener {
            var h: String
            var m: String
            var s: String
            a_2.a("${recorderViewModel.recordId}")
            a_2.a("$it")
            // For example, recordId 3725 gives hours 1, minutes (3725 - 3600) / 60 = 2 and seconds
            // 5, shown as 01:02:05. Padding only adds a zero below 10, so 100 hours or more prints
            // three digits.
            val hours = (recorderViewModel.recordId / 3600).toInt()
            val minutes = ((recorderViewModel.recordId - hours * 3600).toInt() / 60)
            val seconds = (recorderViewModel.recordId - hours * 3600 - minutes * 60).toInt()
            h = "$hours"
            m = "$minutes"
            s = "$seconds"

            if (hours < 10) {
                h = "0$h"
            }
            if (minutes < 10) {
                m = "0$m"
            }
            if (seconds < 10) {
                s = "0$s"
            }

            // The increment comes after formatting, so each tick shows the count as it stood
            // before that tick.
            recorderViewModel.recordId += 1
            it.text = "$h:$m:$s"
        }
    }

    private fun setupBinding() {
        binding.apply {
            toolbar.toolbarRecordButton.setOnClickListener { recorderViewModel.onRecordClicked() }
            // The toolbar and bottom save buttons do the same thing and pass the recordId from the
            // navigation arguments, not the RecorderVM counter of the same name.
            toolbar.toolbarSaveButton.setOnClickListener { recorderViewModel.saveRecord(args.recordId) }
            // Calls startRecording whatever icon the button currently shows.
            recordButton.setOnClickListener { recorderViewModel.startRecording() }
            setupTimer(this)
            cancelButton.setOnClickListener { recorderViewModel.cancelRecording() }
            saveButton.setOnClickListener {  recorderViewModel.saveRecord(args.recordId) }
        }
    }
}
