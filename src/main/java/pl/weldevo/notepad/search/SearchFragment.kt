/*
 * Runs a search screen. Text typed into the search bar is written into the view model's debounced
 * query, and the view model's UI state, combined with the notes layout preference, drives a list
 * adapter and a no-results message. The binding and adapter are created before any observer is
 * registered, because every observer callback reads them. Tapping a result calls selectItem, and
 * values from searchResults trigger navigation to the item screen only while search is the current
 * destination.
 */
package pl.weldevo.notepad.search

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.livedata.ext.combine
import dagger.hilt.android.AndroidEntryPoint
import pl.weldevo.notepad.R
import pl.weldevo.notepad.databinding.FragmentSearchBinding
import pl.weldevo.notepad.search.UiState.Empty
import pl.weldevo.notepad.search.UiState.NoResults
import pl.weldevo.notepad.search.UiState.Results
import pl.weldevo.notepad.utils.event.EventObserver
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.getColorCompat
import pl.weldevo.notepad.utils.extensions.hideKeyboard
import pl.weldevo.notepad.utils.extensions.isCurrentDestination
import pl.weldevo.notepad.utils.extensions.setLayoutPreference
import pl.weldevo.notepad.utils.extensions.setTextWithSpans
import pl.weldevo.notepad.utils.extensions.setVisible

@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes.
     */
    private val searchViewModel: SearchViewModel by viewModels()
    /**
     * Created in setupRecyclerView before the uiState observer is registered, so
     * onSearchStateChange always finds it set.
     */
    private var searchAdapter by autoCleared<SearchAdapter>()

    private var binding by autoCleared<FragmentSearchBinding>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBindings(binding)
        setObservers()
    }

    /**
     * Empty and Results show the list and hide the no-results title and image, and NoResults does
     * the opposite. Because this when is used as a value, it must cover every UiState.
     */
    private fun changeLayoutVisibility(state: UiState) {
        val layoutToShow = when (state) {
            Empty -> true
            is NoResults -> false
            is Results -> true
        }
        binding.noResultsTitle.setVisible(!layoutToShow)
        binding.searchList.setVisible(layoutToShow)
        binding.emptyResultImg.setVisible(!layoutToShow)
    }

    /**
     * Sets visibility first and then content. Empty clears the adapter so old results do not
     * reappear when the list is shown again.
     */
    private fun onSearchStateChange(state: UiState) {
        changeLayoutVisibility(state)
        when (state) {
            is Results -> {
                searchAdapter.setItems(state.items)
            }
            is NoResults -> {
                setupEmptyLayout(state.query)
            }
            is Empty -> {
                searchAdapter.setItems(listOf())
            }
        }
    }

    /**
     * Styles only the text after the first newline: normal weight, gray and 0.8 relative size. For
     * "No results\n'cat'" the newline is at index 10, so the spans cover 11 to 16. With no
     * newline, start equals text.length and the spans are empty.
     */
    private fun parseEmptyResultText(text: String): SpannableString {
        val string = SpannableString(text)
        val separator = "\n"
        var start = text.indexOf(separator)
        if (start != -1) {
            start += +separator.length
        } else {
            start = text.length
        }
        val end = text.length
        string.setSpan(StyleSpan(Typeface.NORMAL), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(
            ForegroundColorSpan(
                getColorCompat(R.color.gray)
            ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        string.setSpan(RelativeSizeSpan(0.8f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return string
    }

    private fun setObservers() {
        // Each value carries an item id and type. The destination check matters because the action
        // is defined from fragment_search, and calling navigate from another destination would not
        // resolve it.
        searchViewModel.searchResults.observe(viewLifecycleOwner, EventObserver {
            val navController = findNavController()
            if (navController.isCurrentDestination(R.id.fragment_search)) {
                navController.navigate(
                    SearchFragmentDirections.actionSearchToItem(it.id, it.type.value)
                )
            }
        })
    }

    private fun setupBindings(binding: FragmentSearchBinding) {
        binding.searchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Every edit, including clearing the bar, writes the whole current text into
            // debouncedSearch.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                searchViewModel.debouncedSearch.value = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // setText("") fires onTextChanged with an empty query, and then resetUiState is called
        // directly.
        binding.clearButton.setOnClickListener {
            binding.searchBar.setText("")
            searchViewModel.resetUiState()
        }
        // If homeActivity is null, the keyboard step is skipped and the screen is still popped.
        binding.backButton.setOnClickListener {
            homeActivity?.hideKeyboard()
            findNavController().navigateUp()
        }
        setupRecyclerView(binding)
    }

    /**
     * The phrase is the no-results string followed by the query in quotes, joined by a space.
     * parseEmptyResultText restyles only what follows a newline, so the gray styling shows only if
     * the phrase contains one.
     */
    private fun setupEmptyLayout(query: String) {
        try {
            val phrase = "${getString(R.string.search_no_results)} \"$query\""
            binding.noResultsTitle.setTextWithSpans(phrase) {
                parseEmptyResultText(it)
            }
        } catch (e: Exception) {
        }
    }

    private fun setupRecyclerView(binding: FragmentSearchBinding) {

        // The view model is passed to the adapter, and a tapped item is forwarded to selectItem.
        searchAdapter = SearchAdapter(searchViewModel) {
            searchViewModel.selectItem(it)
        }
        // Initialize the RecyclerView.
        binding.searchList.apply {
            adapter = searchAdapter
            setHasFixedSize(false)
        }
        searchViewModel.uiState.combine(searchViewModel.notesLayoutPreference)
            .observe(viewLifecycleOwner) { result ->
                result?.let { (state, notesLayoutState) ->
                    onSearchStateChange(state)
                    this@SearchFragment.binding.searchList.setLayoutPreference(notesLayoutState)
                }
            }
    }

    companion object {
    }
}
