/*
 * Shows a searchable list of records for the item held in the activity-scoped item view model, and
 * navigates back to the item edit screen. onViewCreated sets things up in order: it tracks the
 * item id, runs a forced first search, then watches the search bar for edits, binds the adapter,
 * and hooks the back button and the view model's exit event. Tapping a row passes that row's
 * record and the current item id to openRecord. The fragment's own list view model is cleared when
 * the view is destroyed.
 */
package pl.weldevo.notepad.records

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.map
import androidx.navigation.fragment.findNavController
import kotlinx.android.synthetic.main.fragment_records_list.view.*
import lib.core.utils.navigateTo
import lib.core.utils.observeChanges
import pl.weldevo.notepad.R
import pl.weldevo.notepad.dialog.BaseFragment
import pl.weldevo.notepad.item.ItemViewModel

class RecordsListFragment : BaseFragment() {

    private val recordsListVM: RecordsListViewModel by viewModels { viewModelFactory }
    private val itemViewModel: ItemViewModel by activityViewModels { viewModelFactory }

    /**
     * Stays 0 until the item observer delivers an id; exitFragment and openRecord read whatever
     * value it holds at that moment.
     */
    private var itemId = 0L

    private fun exitFragment() {
        findNavController().navigateTo(
            RecordsListFragmentDirections.actionRecordListFragmentToEditItemFragment(false, 0, itemId)
        )
    }

    private fun initAdapter() {
        val adapter = RecordsAdapter(requireActivity(), recordsListVM)
        requireView().recordsListView.adapter = adapter
        requireView().recordsListView.setOnItemClickListener { _, _, position, _ ->
            val item = adapter.getItem(position)
            // Tapping a row that has no record does nothing.
            item?.record?.let {
                recordsListVM.openRecord(it, itemId)
            }
        }
        // Each new records list replaces the adapter's data, and only while the view lifecycle is
        // active.
        recordsListVM.records.observeChanges(viewLifecycleOwner) {
            adapter.updateData(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_records_list, container, false)
    }

    override fun onDestroyView() {
        // The list view model is scoped to the fragment and can outlive its view, so it is cleared
        // before the view is torn down.
        recordsListVM.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        itemViewModel.item.map { it.id }.observeChanges(viewLifecycleOwner) {
            itemId = it
        }

        // The first search uses the bar's current text, which may be restored rather than empty,
        // with forceSearch true. Later edits pass false.
        val searchEtText = requireView().recordsSearchBar.text.toString()
        recordsListVM.search(searchEtText, forceSearch = true)
        requireView().recordsSearchBar.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun afterTextChanged(text: Editable?) {
                recordsListVM.search(text.toString(), forceSearch = false)
            }
        })
        initAdapter()
        requireView().toolbarRecorderBackBtn.setOnClickListener {
            exitFragment()
        }
        recordsListVM.exitEvent.observeChanges(viewLifecycleOwner) {
            exitFragment()
        }
    }
}
