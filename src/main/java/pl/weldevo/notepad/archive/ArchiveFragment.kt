/*
 * Shows archived notes in a list and hands every user action to ArchiveViewModel, which drives
 * selection, deletion with undo and PIN-protected actions. onViewCreated registers the back
 * handler, then the LiveData observers, then the adapter and click listeners. Each observer is
 * tied to viewLifecycleOwner, so it stops when the view is destroyed. The select state sent by the
 * view model decides which of the two toolbars is visible, whether the adapter redraws everything,
 * and whether a snackbar or dialog is shown.
 */
package pl.weldevo.notepad.archive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import core.lifecycle.livedata.combineLiveData
import core.lifecycle.livedata.observeData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pl.weldevo.notepad.R
import pl.weldevo.notepad.databinding.FragmentArchiveBinding
import pl.weldevo.notepad.home.SelectState
import pl.weldevo.notepad.home.ToolbarState
import pl.weldevo.notepad.navigation.pin.PinNavigationManager
import pl.weldevo.notepad.utils.event.EventObserver
import pl.weldevo.notepad.utils.extensions.applyLayoutPreference
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.handleNoteAction
import pl.weldevo.notepad.utils.extensions.setImageRes
import pl.weldevo.notepad.utils.extensions.setVisibleIf
import pl.weldevo.notepad.utils.extensions.showAndHide
import pl.weldevo.notepad.utils.extensions.showDialog
import pl.weldevo.notepad.utils.extensions.showUndoSnackbar

@AndroidEntryPoint
class ArchiveFragment : Hilt_ArchiveFragment() {

    private val archiveViewModel by viewModels<ArchiveViewModel>()
    private var notesAdapter by autoCleared<ArchiveNotesAdapter>()
    private var binding by autoCleared<FragmentArchiveBinding>()

    @Inject
    lateinit var navigationManager: PinNavigationManager

    /**
     * Enabled from construction, so a back press on this screen cancels the select state instead
     * of falling through to the default back handling.
     */
    override val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                archiveViewModel.cancelSelectState()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentArchiveBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with the activity dispatcher before the observers are set, so back presses
        // are caught as soon as the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
        setObservers()
        setupRecyclerView()
        setupBindings(binding)
    }

    private fun changeToolbarsMode(
        binding: FragmentArchiveBinding,
        toolbarState: ToolbarState,
    ) {
        // Removing the chosen toolbar from this two-item list leaves the one to hide. For example,
        // Select shows selectToolbar and hides toolbar.
        val toolbars = listOf(binding.toolbar.root, binding.selectToolbar.root)
        when (toolbarState) {
            ToolbarState.Select -> showAndHide(arrayOf(binding.selectToolbar.root), toolbars - binding.selectToolbar.root)
            ToolbarState.Normal -> showAndHide(arrayOf(binding.toolbar.root), toolbars - binding.toolbar.root)
        }
    }

    /**
     * The success callback is stored with the manager before the pin screen opens. After a correct
     * PIN it runs the pending action first, then pops the pin screen with navigateUp.
     */
    private fun navigateToEnterPin(onSuccess: () -> Unit) {
        navigationManager.requestPin {
            onSuccess()
            findNavController().navigateUp()
        }

        val action = ArchiveFragmentDirections.actionArchiveToPin()
        findNavController().navigate(action)
    }

    private fun setupRecyclerView() {
        notesAdapter = ArchiveNotesAdapter(archiveViewModel)
        binding.notesRecyclerView.apply {
            adapter = notesAdapter
            setHasFixedSize(false)
            // Combining the two sources means a change to either one re-applies the layout and
            // resubmits the list, with the layout set before the items arrive.
            combineLiveData(archiveViewModel.archiveLayoutPreference, archiveViewModel.archivePinnedNotes).observe(viewLifecycleOwner) { (layoutPreference, notes) ->
                binding.notesRecyclerView.applyLayoutPreference(layoutPreference)
                notesAdapter.submitList(notes)
                // isColorChanged forces one full rebind after the list is submitted. The flag is
                // then cleared, so later emissions rely on submitList alone.
                if (archiveViewModel.isColorChanged) {
                    notesAdapter.notifyDataSetChanged()
                    archiveViewModel.isColorChanged = false
                }
            }
        }
    }

    /**
     * Select mode is switched on before selectAll, so the given state is applied while in select
     * mode.
     */
    private fun onSelectClick(selectState: SelectState) {
        archiveViewModel.turnOnSelectMode()
        archiveViewModel.selectAll(selectState)
    }

    /**
     * These checks do not exclude each other. Whatever the state, the toolbar is always reset from
     * isSelectMode at the end.
     */
    private fun onSelectStateChange(state: SelectState) {
        if (state is SelectState.Snackbar)
            showUndoSnackbar(binding.coordinator, state.message) { archiveViewModel.undoDelete() }
        (state as? SelectState.Dialog)?.let { showDialog(it.data) }
        // SelectAll and Delete both redraw every row, because they can change the selection mark
        // on many items at once.
        if (state is SelectState.SelectAll) notesAdapter.notifyDataSetChanged()
        if (state is SelectState.Delete) notesAdapter.notifyDataSetChanged()
        val toolbarState = if (state.isSelectMode) ToolbarState.Select else ToolbarState.Normal
        changeToolbarsMode(binding, toolbarState)
    }

    private fun setClickListeners(binding: FragmentArchiveBinding) {
        this.binding.selectAllButton.setOnClickListener { onSelectClick(SelectState.SelectAll) }
        this.binding.selectItemsButton.setOnClickListener { onSelectClick(SelectState.ItemsState) }
        binding.selectToolbar.apply {
            selectAllButton.setOnClickListener { archiveViewModel.selectAll() }
            closeButton.setOnClickListener { archiveViewModel.cancelSelectState() }
            deleteButton.setOnClickListener { archiveViewModel.deleteItems() }
        }
        binding.toolbar.apply {
            backButton.setOnClickListener {
                archiveViewModel.cancelSelectState()
            }
            selectButton.setOnClickListener {
                archiveViewModel.turnOnSelectMode()
            }
        }
    }

    private fun setObservers() {
        archiveViewModel.apply {
            enterPinEvent.observe(viewLifecycleOwner, EventObserver(::navigateToEnterPin))
            noteActionEvent.observe(viewLifecycleOwner, EventObserver { handleNoteAction(it, archiveViewModel) })
            selectedItemsSize.observeData(viewLifecycleOwner) {
                try {
                    // The count is added after a space. If the resource reads "Selected", a size
                    // of 3 gives "Selected 3".
                    binding.selectToolbar.selectedCount.text = getString(R.string.selected_count) + " " + it.toString()
                } catch (e: Exception) {
                }
            }
            isNotesEmpty.observeData(viewLifecycleOwner) {
                setupEmptyArchive(it)
            }
            // Once a note to recolor is chosen, this screen pops itself off the back stack.
            noteToChangeColorId.observe(viewLifecycleOwner, EventObserver {
                findNavController().navigateUp()
            })
            selectState.observeData(viewLifecycleOwner) {
                onSelectStateChange(it)
            }
        }
        setSideMenuObserver()
    }

    private fun setSideMenuObserver() {
        archiveViewModel.isSideMenuVisible.observeData(viewLifecycleOwner) {
            binding.sideMenu.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    private fun setupBindings(binding: FragmentArchiveBinding) {
        setClickListeners(binding)
    }

    private fun setupEmptyArchive(isEmpty: Boolean) {
        binding.emptyBackground.setVisibleIf(isEmpty)
        binding.emptyText.setVisibleIf(isEmpty)
        // The drawable is set on every emission, whether the background is shown or hidden.
        binding.emptyBackground.setImageRes(R.drawable.bg_splash)
    }

    companion object
}
