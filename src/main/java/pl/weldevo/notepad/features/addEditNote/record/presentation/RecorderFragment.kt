/*
 * Shows the recording screen as a dialog that forwards every input to RecorderViewModel and draws
 * each RecorderState it receives. Button clicks, chronometer ticks, back presses and onPause are
 * each sent as a RecorderEvent. render() sets the record button drawable, the timer text and the
 * accept button from the state. It then applies the state's timer command to the Chronometer and
 * runs the state's one-off NoteAction. A non-Idle timer command is acknowledged with StateSynced,
 * and a non-Empty action with NavEvent, so every command and action is reported back to the view
 * model.
 */
package pl.weldevo.notepad.features.addEditNote.record.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Chronometer
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.ext.setEnabledWithAlpha
import app.ext.setThemeDrawable
import app.ext.showCancelRecordingConfirm
import app.navigation.NoteAction
import app.ui.binding.FragmentRecorderBinding
import counter.Counter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.Logger
import recorder.RecorderEvent
import recorder.RecorderState
import recorder.TimerState
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.record.viewModel.RecorderViewModel
import pl.weldevo.notepad.features.home.HomeActivity

@AndroidEntryPoint
class RecorderFragment : Hilt_RecorderFragment<FragmentRecorderBinding, RecorderState, RecorderEvent, RecorderViewModel>() {

    @Inject
    lateinit var keyboardHelper: Counter

    override val viewModel: RecorderViewModel by viewModels()

    companion object Factory {
        // Stores itemId in the arguments under the key "itemId"; nothing in this class reads it
        // back.
        fun show(manager: FragmentManager, itemId: Long) {
            val fragment = RecorderFragment()
            fragment.arguments = Bundle().apply {
                putLong("itemId", itemId)
            }
            fragment.show(manager, "")
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRecorderBinding {
        return FragmentRecorderBinding.inflate(inflater, container, false)
    }

    override fun onBackPressed() {
        // Back does not close the dialog by itself; closing or asking for confirmation happens
        // only through an action that the view model puts in a later state.
        viewModel.onEvent(RecorderEvent.BackPressed)
    }

    override fun initView() {
        with(binding) {
            startStopRecordButton.setOnClickListener {
                viewModel.onEvent(RecorderEvent.StartStopClicked)
            }

            // Each chronometer tick becomes a TimerTick event, and the text shown comes from the
            // view model's timerText, which render writes over the chronometer's own text.
            timer.setOnChronometerTickListener {
                viewModel.onEvent(RecorderEvent.TimerTick)
            }

            cancelRecordButton.setOnClickListener {
                viewModel.onEvent(RecorderEvent.DeleteClicked)
            }

            acceptRecordButton.setOnClickListener {
                viewModel.onEvent(RecorderEvent.AcceptClicked)
            }
        }
    }

    override fun render(state: RecorderState) {
        Logger.log("RECORDER state=$state")

        with(binding) {

            startStopRecordButton.setThemeDrawable(
                if (state.isRecording) R.attr.n_ic_rec_pressed
                else R.attr.n_ic_rec_normal
            )

            timer.text = state.timerText
            acceptRecordButton.setEnabledWithAlpha(state.acceptEnabled)
        }

        // The timer command is applied before the effect, and each can send an event back to the
        // view model.
        handleTimerState(state.timerState)
        handleEffect(state.action)
    }

    private val homeActivity: HomeActivity?
        get() = activity as? HomeActivity

    private fun startTimer(): Chronometer {
        binding.timer.base = 0L
        binding.timer.start()
        return binding.timer
    }

    private fun showDiscardDialog() {
        // If the host activity is not a HomeActivity, no dialog appears and DiscardConfirmed is
        // never sent.
        homeActivity?.let {
            it.showCancelRecordingConfirm {
                viewModel.onEvent(RecorderEvent.DiscardConfirmed)
            }
        }
    }

    private fun showSaveFailed() {
        showMessage(getString(R.string.save_failed));
    }

    private fun showRecordSaved() {
        // Saved and deleted both show a message and then close the recorder, while a failed save
        // shows its message and leaves the recorder open.
        showMessage(getString(R.string.record_saved));
        dismissFragment()
    }

    private fun showRecordDeleted() {
        showMessage(getString(R.string.record_deleted));
        dismissFragment()
    }
    /**
     * Loading is ignored on this screen.
     */
    override fun showLoading(isLoading: Boolean) {
        // Intentionally empty
    }

    private fun dismissFragment() {
        dismissAllowingStateLoss()
    }

    private fun stopTimer() {
        binding.timer.stop()
    }

    /**
     * Started sets the base to 0 before starting, while Resumed starts without touching the base.
     * Reset stops the timer and sets the base to 0 without restarting it.
     */
    private fun handleTimerState(state: TimerState) {
        when (state) {
            TimerState.Started -> startTimer()
            TimerState.Stopped -> stopTimer()
            TimerState.Reset -> resetTimer()
            TimerState.Resumed -> resumeTimer()
            // Idle leaves the chronometer alone and sends no acknowledgement.
            TimerState.Idle -> Unit
        }

        // Tell the view model the timer change was applied
        if (state != TimerState.Idle) {
            viewModel.onEvent(RecorderEvent.StateSynced)
        }
    }

    private fun resetTimer(): Chronometer {
        binding.timer.stop()
        binding.timer.base = 0L
        return binding.timer
    }
    private fun resumeTimer(){
        binding.timer.start()
    }


    private fun handleEffect(effect: NoteAction) {
        // Every non-empty action is passed back to the view model as consumed
        if(effect!=NoteAction.Empty) {
            // The acknowledgement goes out before the effect runs; for example, RecordSaved is
            // reported first, then the message is shown and the dialog dismissed.
            viewModel.onEvent(RecorderEvent.NavEvent(effect))
        }
        // Any other NoteAction only gets the acknowledgement above, and Empty gets nothing at all.
        when (effect) {
            is NoteAction.Close -> dismissFragment()
            is NoteAction.ShowDiscardDialog -> showDiscardDialog()
            is NoteAction.RecordSaved -> showRecordSaved()
            is NoteAction.RecordDeleted -> showRecordDeleted()
            is NoteAction.SaveFailed -> showSaveFailed()
            else -> Unit
        }
    }

    override fun onPause() {
        super.onPause()
        keyboardHelper.stop()
        // Paused is sent after keyboardHelper stops, each time the fragment leaves the resumed
        // state.
        viewModel.onEvent(RecorderEvent.Paused)
    }

    override fun onResume() {
        super.onResume()
        keyboardHelper.start()
    }

}
