/*
 * Forwards search text, play and pick taps, and each pause to RecordingsViewModel as
 * RecordingsEvents, and draws RecordingsState. The rows are shown in a RecyclerView whose private
 * DeviceRecordAdapter binds DeviceRecordingDisplayable items. The adapter returns the tapped item
 * through two callbacks given at construction. Leaving is driven by state.message. NavigateBack is
 * first dismissed through the view model, and then the screen navigates up.
 */
package pl.weldevo.notepad.features.recordings.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.setVisibleOrGone
import app.navigation.NoteAction
import app.ui.base.BaseItemAdapter
import app.ui.base.ItemDiffCallback
import app.ui.binding.FragmentRecordsListBinding
import app.ui.binding.ItemDeviceRecordBinding
import counter.Counter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.recordings.presentation.data.DeviceRecordingDisplayable
import pl.weldevo.notepad.features.recordings.viewModel.RecordingsViewModel
import pl.weldevo.sampleapp.core.data.Item
import recordings.base.RecordingsFragmentBase
import recordingsscreen.RecordingsEvent
import recordingsscreen.RecordingsState

/**
 * The device's sound files, searched by name, to add one to the note (the note id comes in
 * "itemId"): the play button previews a file, a tap on the row adds it and goes back.
 */
@AndroidEntryPoint
class RecordingsFragment :
    RecordingsFragmentBase<FragmentRecordsListBinding, RecordingsState, RecordingsEvent, RecordingsViewModel>() {

    // Set by RecordingsFragmentWiring when the graph injects the fragment.
    @Inject
    lateinit var counter: Counter

    override val viewModel: RecordingsViewModel by viewModels()

    /**
     * Built with the fragment, before any view exists. The callbacks reach viewModel only when a
     * row is tapped.
     */
    private val recordsAdapter = DeviceRecordAdapter(
        onPlayPause = { viewModel.sendEvent(RecordingsEvent.PlayPause(it)) },
        onPicked = { viewModel.sendEvent(RecordingsEvent.ImportFromGallery(it)) },
    )

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentRecordsListBinding.inflate(inflater, container, false)

    override fun initView() {
        with(binding) {
            backButton.setOnClickListener { findNavController().navigateUp() }
            // setText also fires doAfterTextChanged, so clearing sends an empty SearchQuery.
            clearButton.setOnClickListener { searchBar.setText("") }
            // A null Editable becomes an empty query.
            searchBar.doAfterTextChanged { viewModel.sendEvent(RecordingsEvent.SearchQuery(it?.toString().orEmpty())) }
            recordsList.layoutManager = LinearLayoutManager(requireContext())
            recordsList.adapter = recordsAdapter
        }
    }

    override fun render(state: RecordingsState) {
        // ItemDiffCallback compares the new list with the old one, so only changed rows are
        // rebound.
        recordsAdapter.submitList(state.displayables)
        // Both empty-result views follow state.isSearching alone, whatever the list holds.
        binding.emptyResultImage.setVisibleOrGone(state.isSearching)
        binding.noResultsTitle.setVisibleOrGone(state.isSearching)
        // Only the NavigateBack message leads to navigation here; other messages are left as they
        // are.
        if (state.message == NoteAction.NavigateBack) {
            viewModel.sendEvent(RecordingsEvent.DismissMessage)
            findNavController().navigateUp()
        }
    }

    override fun onPause() {
        super.onPause()
        // Sent on every pause, whether the screen is being left or only covered.
        viewModel.sendEvent(RecordingsEvent.StopAndRefresh)
    }

    private class DeviceRecordAdapter(
        private val onPlayPause: (DeviceRecordingDisplayable) -> Unit,
        private val onPicked: (DeviceRecordingDisplayable) -> Unit,
    ) : BaseItemAdapter<Item, ItemDeviceRecordBinding>(ItemDiffCallback) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Item, ItemDeviceRecordBinding> =
            Holder(ItemDeviceRecordBinding.inflate(getLayoutInflater(parent), parent, false))

        /**
         * Its listeners are set once, in init, and find their item when clicked rather than at
         * bind time.
         */
        inner class Holder(binding: ItemDeviceRecordBinding) : BaseViewHolder<Item, ItemDeviceRecordBinding>(binding) {
            init {
                // A row tap picks the file, and the button previews it.
                binding.root.setOnClickListener { clicked()?.let(onPicked) }
                binding.playStopButton.setOnClickListener { clicked()?.let(onPlayPause) }
            }

            // NO_POSITION, as for a row being removed, gives null, and so does an item that is not
            // a DeviceRecordingDisplayable; in both cases the tap is ignored.
            private fun clicked() = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                ?.let { getItem(it) as? DeviceRecordingDisplayable }

            override fun bind(item: Item) {
                // The cast is checked, so binding any other Item type throws ClassCastException.
                item as DeviceRecordingDisplayable
                binding.recordNameText.text = item.name
                // The icon shows pause while the item plays and play otherwise.
                binding.playStopButton.setImageResource(if (item.isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
            }
        }
    }
}
