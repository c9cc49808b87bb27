/*
 * Runs the recording screen through the activity-scoped RecorderViewModel. The start/stop button
 * toggles recording, and the isRecording stream updates the button icon and a Chronometer. The
 * item id from ItemViewModel is kept in itemId and used for saving and for every navigation. A
 * stop made from the button, or pressing system back, opens the confirm dialog. A true recordSaved
 * value clears the current item and moves to item creation.
 */
package pl.weldevo.notepad.records

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import common.android.extensions.navigate
import common.android.extensions.observe
import pl.weldevo.notepad.R
import pl.weldevo.notepad.base.BaseFragment
import pl.weldevo.notepad.item.ItemViewModel
import pl.weldevo.notepad.utils.showMessage

class RecorderFragment : BaseFragment() {

    /**
     * Stays 0 until the itemId observer delivers a value, so any click before that uses 0.
     */
    private var itemId: Long = 0L
    /**
     * Set by the start/stop click so that only a stop the user caused opens the confirm dialog.
     * Any other false value only resets the timer. The flag is cleared before the dialog is shown,
     * so the dialog opens once per click.
     */
    private var startStopRecordBtnClicked = false
    private val recorderViewModel: RecorderViewModel by activityViewModels {
        viewModelFactory
    }
    private val itemViewModel: ItemViewModel by activityViewModels {
        viewModelFactory
    }

    private fun initTimer() {
        // Setting base to the current time makes the display count from zero each time recording
        // starts.
        requireView().findViewById<Chronometer>(R.id.timer).base = SystemClock.elapsedRealtime()
        requireView().findViewById<Chronometer>(R.id.timer).start()
    }

    private fun navigateToCreateItem() {
        navigate(
            findNavController(),
            RecorderFragmentDirections.actionToCreateItem(false, 0, itemId)
        )
    }

    private fun observeRecording(isRecording: Boolean) {
        requireView().findViewById<ImageView>(R.id.startStopRecordBtn)
            .setImageResource(
                when {
                    isRecording -> R.drawable.btn_pause_red
                    else -> R.drawable.btn_record_red
                }
            )
        when {
            isRecording -> initTimer()
            else -> {
                resetTimer()
                if (startStopRecordBtnClicked) {
                    startStopRecordBtnClicked = false
                    showConfirmDialog(false)
                }
            }
        }
    }

    private fun resetTimer() {
        requireView().findViewById<Chronometer>(R.id.timer).stop()
        requireView().findViewById<Chronometer>(R.id.timer).base = SystemClock.elapsedRealtime()
    }

    private fun showConfirmDialog(backBtnClicked: Boolean) {
        navigate(
            findNavController(),
            RecorderFragmentDirections.actionToConfirmRecordDialog(
                backBtnClicked = backBtnClicked,
                itemId = itemId
            )
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bound to viewLifecycleOwner, so the callback is removed along with the view. While it is
        // active, system back opens the confirm dialog with backBtnClicked true instead of popping
        // the screen.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            showConfirmDialog(backBtnClicked = true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_recorder, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the start call in onViewCreated, so start and stop follow the view's lifetime.
        recorderViewModel.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.toolbarRecorderBackBtn).setOnClickListener {
            NavHostFragment.findNavController(this).d()
        }

        recorderViewModel.start()

        requireView().findViewById<ImageView>(R.id.startStopRecordBtn).setOnClickListener {
            startStopRecordBtnClicked = true
            recorderViewModel.toggleRecording()
        }

        // Repeated values are dropped, so the timer is not restarted and a second false does not
        // repeat the stop handling.
        observe(recorderViewModel.isRecording().distinctUntilChanged(), viewLifecycleOwner) {
            observeRecording(it)
        }

        observe(itemViewModel.itemId().map { it.id }, viewLifecycleOwner) {
            itemId = it
        }

        // Sets the display base without starting the chronometer, so it shows zero until recording
        // begins.
        requireView().findViewById<Chronometer>(R.id.timer).base = SystemClock.elapsedRealtime()
        requireView().findViewById<ImageView>(R.id.cancelRecordBtn).setOnClickListener {
            recorderViewModel.reset()
            navigateToCreateItem()
        }

        requireView().findViewById<ImageView>(R.id.acceptRecordBtn).setOnClickListener {
            recorderViewModel.saveRecording(itemId)
        }

        // True clears the current item and returns to item creation. False shows the empty-record
        // message and keeps the user on this screen.
        observe(recorderViewModel.recordSaved(), viewLifecycleOwner) { isRecordSaved ->
            when {
                isRecordSaved -> {
                    itemViewModel.clearCurrentItem()
                    navigateToCreateItem()
                }
                else -> showMessage(this, getString(R.string.record_is_empty))
            }
        }
    }
}
