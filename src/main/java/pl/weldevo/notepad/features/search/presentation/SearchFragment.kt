/*
 * Drives a search screen by turning user input into SearchAction values for SearchViewModel and
 * redrawing the whole screen from every SearchViewState passed to render. initView wires the
 * listeners and adapters once. render then sets adapter contents and view visibility from state
 * alone, and it hides all filter chips before showing the one that matches the selected item.
 * Tapping a note either opens it directly or first goes to the PIN screen, with
 * pinNavigationManager holding the callback that opens the note after the PIN is entered. Changes
 * in ad visibility are also forwarded to the view model as an action.
 */
package pl.weldevo.notepad.features.search.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.getTitleOrDefault
import app.ext.hideKeyboard
import app.ext.isCurrentDestination
import app.ext.navigateIfCurrent
import app.ext.setEnabledWithAlpha
import app.ext.setNotesLayout
import app.ext.setVisibleOrGone
import app.notes.list.ListNoteAdapter as NotesAdapter2
import app.talrivio.PinNavigationManager
import app.ui.base.BaseFragment
import app.search.ui.CategoryAdapter as SearchCategoryAdapter
import app.search.ui.TagAdapter as SearchTagAdapter
import app.search.ui.setTextAndDrawable
import app.ui.binding.SearchFragmentBinding
import notedisplay.NoteDisplayable
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.lock.enterPin.presentation.EnterPinFragmentDirections
import pl.weldevo.notepad.features.search.presentation.model.SearchCategoryDisplayable
import pl.weldevo.notepad.features.search.presentation.model.SearchAction
import pl.weldevo.notepad.features.search.presentation.model.SearchTagDisplayable
import pl.weldevo.notepad.features.search.presentation.model.SearchTypeDisplayable
import pl.weldevo.notepad.features.search.presentation.model.SearchViewState
import pl.weldevo.notepad.features.search.viewModel.SearchViewModel
import pl.weldevo.notepad.utils.extensions.autoCleared
import javax.inject.Inject

class SearchFragment : Hilt_SearchFragment<SearchFragmentBinding, SearchViewState, SearchAction, SearchViewModel>() {

    /**
     * Holds the callback that unlockAndOpenNote registers to open a locked note once the PIN has
     * been entered.
     */
    @Inject
    lateinit var pinNavigationManager: PinNavigationManager

    override val viewModel: SearchViewModel by viewModels()
    /**
     * Kotlin picks the onFilterClicked overload from the type each adapter expects, so the tag
     * adapter gets the SearchTagDisplayable version and the category adapter gets the
     * SearchCategoryDisplayable version.
     */
    private val tagAdapter by autoCleared { SearchTagAdapter(::onFilterClicked) }
    private val categoryAdapter by autoCleared { SearchCategoryAdapter(::onFilterClicked) }
    /**
     * Clicks on result notes go to onItemClicked, and render sets this adapter's selectionEnabled
     * flag through setNotesLayout.
     */
    private val hiddenNotesAdapter by autoCleared { NotesAdapter2(::onItemClicked) }

    /**
     * All three filter handlers send the same FilterSelected action with a different displayable,
     * and render shows the choice later through state.selectedItem.
     */
    private fun onFilterClicked(category: SearchCategoryDisplayable) {
        viewModel.onAction(SearchAction.FilterSelected(category))
    }

    private fun onTypeSelected(type: SearchTypeDisplayable) {
        viewModel.onAction(SearchAction.FilterSelected(type))
    }

    private fun onFilterClicked(displayable: SearchTagDisplayable) {
        viewModel.onAction(SearchAction.FilterSelected(displayable))
    }

    /**
     * The keyboard is hidden before any navigation. Locked notes are routed through the PIN screen
     * and all other notes open directly.
     */
    private fun onItemClicked(note: NoteDisplayable) {
        activity?.let { it.hideKeyboard() }
        if (note.isLocked) {
            unlockAndOpenNote(note)
        } else {
            navigateToNote(note)
        }
    }

    private fun navigateToNote(note: NoteDisplayable) {
        // Navigation happens only while search is the current destination, so a repeated tap that
        // arrives after navigation has started is ignored.
        if (findNavController().isCurrentDestination(R.id.searchFragment)) {
            val noteType = note.getNoteType().toInt()
            findNavController().navigate(
                SearchFragmentDirections.actionToNoteFragment(note.id, noteType)
            )
        }
    }

    private fun unlockAndOpenNote(note: NoteDisplayable) {
        // The callback navigates with EnterPinFragmentDirections, so it expects to run while the
        // PIN screen is current. It converts the id to Long, while navigateToNote passes note.id
        // unchanged.
        pinNavigationManager.setOnPinEntered {
            findNavController().navigate(
                EnterPinFragmentDirections.actionToNoteFragment(
                    id = note.id.toLong(),
                    noteType = note.getNoteType().toInt(),
                    postAction = null
                )
            )
        }
        // Uses the same current-destination guard as navigateToNote before opening the PIN screen.
        findNavController().navigateIfCurrent(
            SearchFragmentDirections.actionToEnterPin(),
            R.id.searchFragment
        )
    }

    override fun initView() = with(binding) {
        // The clear button starts disabled while the bar is empty and is enabled whenever the text
        // is not blank.
        clearBtn.setEnabledWithAlpha(false)

        searchBar.addTextChangedListener(
            onTextChanged = { text, _, _, _ ->
                text?.let {
                    clearBtn.setEnabledWithAlpha(text.isNotBlank())
                    // The query is trimmed before it is sent, so "  cat " goes out as "cat", and
                    // text made only of spaces goes out as an empty query.
                    viewModel.onAction(SearchAction.SearchTextChanged(text.toString().trim()))
                }
            }
        )

        // The action is sent before setText(""), and setting the text fires onTextChanged again,
        // which sends SearchTextChanged("") and disables this button.
        clearBtn.setOnClickListener {
            viewModel.onAction(SearchAction.ClearSearch)
            searchBar.setText("")
        }

        backBtn.setOnClickListener {
            activity?.let { it.hideKeyboard() }
            findNavController().navigateUp()
        }

        with(types) {
            // Each tap builds a new SearchTypeDisplayable, and render later matches its id against
            // these R.id values.
            checklists.setOnClickListener { onTypeSelected(SearchTypeDisplayable.checklists()) }
            recordings.setOnClickListener { onTypeSelected(SearchTypeDisplayable.recordings()) }
            images.setOnClickListener { onTypeSelected(SearchTypeDisplayable.images()) }
            drawings.setOnClickListener { onTypeSelected(SearchTypeDisplayable.drawings()) }
            reminders.setOnClickListener { onTypeSelected(SearchTypeDisplayable.reminders()) }
        }

        with(tags.recyclerView) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = tagAdapter
        }

        with(categories.recyclerView) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = categoryAdapter
        }


        with(searchResults) {
            adapter = hiddenNotesAdapter
            // With a null item animator, updates from each render appear at once without change
            // animations. Fixed size is off because the number of results varies.
            itemAnimator = null
            setHasFixedSize(false)
        }

        with(filterElements) {
            // All three close buttons send the same CloseFilter action, since render shows at most
            // one filter chip at a time.
            listOf(closeTypeBtn, closeTagBtn, closeCategoryBtn).forEach { view ->
                view.setOnClickListener { viewModel.onAction(SearchAction.CloseFilter) }
            }
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SearchFragmentBinding = SearchFragmentBinding.inflate(inflater, container, false)

    /**
     * Each call redraws every part of the screen from state, so the result does not depend on
     * which state was rendered before.
     */
    override fun render(state: SearchViewState) {
        binding.searchResults.setNotesLayout(state.notesLayoutPreference) { enabled ->
            hiddenNotesAdapter.selectionEnabled = enabled
        }

        categoryAdapter.submitList(state.categories)
        tagAdapter.submitList(state.tags)
        hiddenNotesAdapter.updateItems(state.hiddenNotes)

        with(binding) {
            // The tag and category rows need both showFilters and a non-empty list, while the type
            // row needs showFilters only.
            tags.layout.setVisibleOrGone(state.showFilters && state.tags.isNotEmpty())
            categories.container.setVisibleOrGone(state.showFilters && state.categories.isNotEmpty())

            types.root.setVisibleOrGone(state.showFilters)

            resultsText.setVisibleOrGone(state.showResults)
            searchResults.setVisibleOrGone(state.showResults)

            // The filter bar is visible whenever any item is selected, whatever its kind.
            filter.setVisibleOrGone(state.selectedItem != null)

            with(filterElements) {
                // Every chip and close button is hidden first, so a chip from a previous selection
                // does not remain after the selection changes or is cleared.
                listOf(
                    category.root,
                    type,
                    tag.root,
                    closeCategoryBtn,
                    closeTagBtn,
                    closeTypeBtn
                ).forEach { it.setVisibleOrGone(false) }

                state.selectedItem?.let { selectedItem ->
                    when (selectedItem) {
                        is SearchTagDisplayable -> {
                            closeTagBtn.setVisibleOrGone(true)
                            tag.root.apply {
                                setVisibleOrGone(true)
                                text = selectedItem.title
                            }
                        }

                        is SearchCategoryDisplayable -> {
                            closeCategoryBtn.setVisibleOrGone(true)
                            category.root.apply {
                                setVisibleOrGone(true)
                                // The category title goes through getTitleOrDefault together with
                                // the isTitleDefault flag, not straight from selectedItem.title.
                                text = getTitleOrDefault(
                                    context,
                                    selectedItem.title,
                                    selectedItem.isTitleDefault
                                )
                            }
                        }

                        is SearchTypeDisplayable -> {
                            closeTypeBtn.setVisibleOrGone(true)
                            // For an id outside the five listed, the type view keeps its previous
                            // text and drawable but is still made visible below.
                            when (selectedItem.id) {
                                R.id.checklists -> {
                                    type.setTextAndDrawable(
                                        R.string.search_type_checklist,
                                        R.drawable.ic_checklist
                                    )
                                }

                                R.id.recordings -> {
                                    type.setTextAndDrawable(
                                        R.string.search_type_recordings,
                                        R.drawable.ic_recordings
                                    )
                                }

                                R.id.images -> {
                                    type.setTextAndDrawable(
                                        R.string.search_type_images,
                                        R.drawable.ic_photo
                                    )
                                }

                                R.id.drawings -> {
                                    type.setTextAndDrawable(
                                        R.string.search_type_drawings,
                                        R.drawable.ic_draw
                                    )
                                }

                                R.id.reminders -> {
                                    type.setTextAndDrawable(
                                        R.string.search_type_reminders,
                                        R.drawable.ic_reminder
                                    )
                                }

                                else -> Unit
                            }

                            type.setVisibleOrGone(true)
                        }
                    }
                }
            }

            noResultsTitle.setVisibleOrGone(state.noResults)
            noResultsTitle2.setVisibleOrGone(state.noResults)
            emptyResultImg.setVisibleOrGone(state.noResults)
            // The message is set only when there are no results. A blank query gets the simple
            // message, and a query such as "cat" is passed as the format argument of
            // search_no_results.
            if (state.noResults) {
                noResultsTitle.text = if (state.query.isBlank()) {
                    getString(R.string.search_no_results_simple)
                } else {
                    getString(R.string.search_no_results, state.query)
                }
            }
        }
    }

    /**
     * Ad visibility changes reach the view model as a HiddenNotesVisibility action and do not
     * change any view directly here.
     */
    override fun onAdsStateChanged(isVisible: Boolean) {
        viewModel.onAction(SearchAction.HiddenNotesVisibility(isVisible))
    }
}
