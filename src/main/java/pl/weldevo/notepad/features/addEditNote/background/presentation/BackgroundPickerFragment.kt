/*
 * Lists background colours in a horizontal row and pictures in a three-column grid, and turns a
 * click on either into a BackgroundClicked event for BackgroundPickerViewModel. The view model's
 * stateFlow is collected while the view is at least STARTED. Each state refills both lists, shows
 * or hides the loading indicator and passes its event to handleEvent, but only when that event is
 * a different object from the last one handled. Events close the dialog, ask about a locked
 * background, run a rewarded ad whose callback sends UnlockBackground, or open the premium screen.
 */
package pl.weldevo.notepad.features.addEditNote.background.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.background.BackgroundItem
import app.ext.setVisibleOrGone
import app.navigation.NoteAction
import app.peltebex.PremiumHelperUtils
import app.ui.binding.FragmentBackgroundPickerBinding
import background.ui.BackgroundColorAdapter
import background.ui.BackgroundPictureAdapter
import backgroundpicker.BackgroundPickerEvent
import backgroundpicker.BackgroundPickerState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.background.viewModel.BackgroundPickerViewModel
import pl.weldevo.notepad.utils.extensions.autoCleared

/**
 * The note's background picker, opened by the editor with the note id under "id": colours and
 * pictures, the chosen one saved with the header's icon. A locked one offers premium or a rewarded
 * ad, which unlocks it once watched.
 */
@AndroidEntryPoint
class BackgroundPickerFragment : Hilt_BackgroundPickerFragment() {

    /**
     * Scoped to this fragment; the factory comes from getDefaultViewModelProviderFactory in the
     * superclass.
     */
    private val viewModel: BackgroundPickerViewModel by viewModels()

    /**
     * The adapters are fields, not rebuilt with the view, so a recreated view is attached to the
     * same adapters and render refills them.
     */
    private val colorAdapter = BackgroundColorAdapter { viewModel.sendEvent(BackgroundPickerEvent.BackgroundClicked(it)) }
    private val pictureAdapter = BackgroundPictureAdapter { viewModel.sendEvent(BackgroundPickerEvent.BackgroundClicked(it)) }

    /** The last event acted on, so a render that repeats it does nothing. */
    private var handledEvent: NoteAction? = null

    /**
     * Assigned in onCreateView before onViewCreated and render read it.
     */
    private var binding: FragmentBackgroundPickerBinding by autoCleared()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBackgroundPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /** The header's icon saves the chosen background; closing the dialog leaves the note as it was. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Colours scroll sideways in a single row.
        binding.backgroundList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = colorAdapter
        }
        binding.pickerList.apply {
            // Pictures are laid out three to a row.
            layoutManager = GridLayoutManager(context, 3)
            adapter = pictureAdapter
        }
        binding.toolbar.iconView.setOnClickListener { viewModel.sendEvent(BackgroundPickerEvent.SaveBackground) }
        // Collection pauses below STARTED and stops with the view's lifecycle scope. If collection
        // restarts and the same state arrives again, the identity check in render keeps its event
        // from being handled twice.
        viewModel.stateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { render(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, when the dialog's window is set up: the dialog spans the
        // screen width and its height follows its content.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun render(state: BackgroundPickerState) {
        colorAdapter.submitList(state.colors)
        pictureAdapter.submitList(state.pictures)
        binding.loadingIndicator.setVisibleOrGone(state.isLoading)
        // The check compares references, not equality. handledEvent starts as null, so the first
        // state's event is acted on. Back and BackNoSave are single objects, so a state repeating
        // Back after it was handled is skipped, while a newly built event is handled even if it
        // equals the previous one.
        if (state.event !== handledEvent) {
            handledEvent = state.event
            handleEvent(state.event)
        }
    }

    private fun handleEvent(event: NoteAction) {
        when (event) {
            // dismissAllowingStateLoss also dismisses when the fragment's state has already been
            // saved, where dismiss would fail.
            NoteAction.BackNoSave, NoteAction.Back -> dismissAllowingStateLoss()
            is NoteAction.BackgroundPremium -> showLocked(event.item)
            is NoteAction.BackgroundPictureRewardAd -> showRewardedAd(event.item)
            is NoteAction.BackgroundColorRewardAd -> showRewardedAd(event.item)
            is NoteAction.Premium -> PremiumHelperUtils.showPremium(requireActivity(), "background")
            else -> Unit
        }
    }

    /**
     * The lambda sends UnlockBackground for this item; PremiumHelperUtils decides when, if ever,
     * it runs.
     */
    private fun showRewardedAd(item: BackgroundItem) {
        PremiumHelperUtils.showRewardedAd2(requireActivity()) { viewModel.sendEvent(BackgroundPickerEvent.UnlockBackground(item)) }
    }

    /**
     * The buttons only send events: GetPremium for the positive button and NavigateToPreview with
     * the item for the negative one. The view model decides what follows.
     */
    private fun showLocked(item: BackgroundItem) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.background_locked)
            .setPositiveButton(R.string.get_premium) { _, _ -> viewModel.sendEvent(BackgroundPickerEvent.GetPremium) }
            .setNegativeButton(R.string.watch_ad) { _, _ -> viewModel.sendEvent(BackgroundPickerEvent.NavigateToPreview(item)) }
            .show()
    }
}
