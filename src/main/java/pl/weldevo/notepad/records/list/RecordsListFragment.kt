/*
 * Shows a searchable list of records. Each edit in the search bar goes to
 * RecordsListVM.searchRecords, and each RecordSearchState it emits is shown as an empty list, a
 * "no results" image and title, or the matching records. Playback state reaches list items through
 * an observer callback given to the adapter. A recordAddedEvent from the VM closes the screen.
 * setupBindings needs the binding that onCreateView inflates, and initAdapter creates the adapter
 * before observing searchState because every state change submits a list to it.
 */
package pl.weldevo.notepad.records.list

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import pl.weldevo.notepad.R
import pl.weldevo.notepad.databinding.FragmentRecordsListBinding
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.hide
import pl.weldevo.notepad.utils.extensions.show

@AndroidEntryPoint
class RecordsListFragment : Hilt_RecordsListFragment() {

    private val recordsListVM: RecordsListVM by viewModels()
    private var binding: FragmentRecordsListBinding by autoCleared()
    val navArgs: RecordsListFragmentArgs by navArgs()
    private var recordsListAdapter: RecordsListAdapter by autoCleared()

    private fun exitFragment() {
        findNavController().s()
    }

    private fun initAdapter() {
        // The adapter gets a callback instead of the LiveData itself, and each observer it passes
        // is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        recordsListAdapter = RecordsListAdapter(recordsListVM) { observer ->
            recordsListVM.playerState.observe(viewLifecycleOwner, observer)
        }
        binding.recordsRecyclerView.apply {
            adapter = recordsListAdapter
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(false)
        }
        recordsListVM.searchState.observe(viewLifecycleOwner) { onRecordStateChange(it) }
    }

    private fun onEmptyResult(text: String) {
        recordsListAdapter.submitList(emptyList())
        binding.emptyResultImg.show()
        try {
            // The title is the search_no_results string, a space and the quoted query, so the
            // query cat ends in "cat" with quotes; if building it throws, the old text stays and
            // both views are still shown.
            binding.noResultsTitle.text =
                getString(R.string.search_no_results) + " \"${text}\""
        } catch (e: Exception) {
        }
        binding.noResultsTitle.show()
    }

    private fun onRecordStateChange(recordSearchState: RecordSearchState) {
        when (recordSearchState) {
            RecordSearchState.Idle -> {
                setEmptyResultViewGone()
                recordsListAdapter.submitList(emptyList())
            }
            is RecordSearchState.NoResults -> {
                onEmptyResult(recordSearchState.query)
            }
            is RecordSearchState.Results -> {
                setEmptyResultViewGone()
                recordsListAdapter.submitList(recordSearchState.records)
            }
        }
    }

    private fun onTextChanged(txt: String) {
        // A newline in the search bar keeps only the first line as the query
        if (txt.contains("\n")) {
            // For "ab\ncd" the bar is reset to "ab"; that setText fires afterTextChanged again
            // with "ab", so the search for "ab" is requested twice.
            txt.split("\n").first().let {
                binding.searchBar.setText(it)
                recordsListVM.searchRecords(it, false)
            }
        } else {
            recordsListVM.searchRecords(txt, false)
        }
    }

    private fun setEmptyResultViewGone() {
        binding.emptyResultImg.hide()
        binding.noResultsTitle.hide()
    }

    private fun setupBindings(binding: FragmentRecordsListBinding) {
        // Only afterTextChanged reacts, so every change, including setText calls made by this
        // fragment, starts a search with the whole current text.
        binding.searchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                onTextChanged(s.toString())
            }
        })

        binding.clearButton.setOnClickListener {
            // Emptying the bar also fires the watcher, whose blank query makes searchRecords emit
            // Idle; clearSearch sets Idle at once as well.
            binding.searchBar.setText("")
            recordsListVM.clearSearch()
        }

        initAdapter()
        binding.backButton.setOnClickListener {
            exitFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRecordsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The VM's stop() runs while the view still exists, before the fragment's own view
        // teardown.
        recordsListVM.stop()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBindings(binding)
        recordsListVM.recordAddedEvent.observe(viewLifecycleOwner) {
            exitFragment()
        }
    }
}
