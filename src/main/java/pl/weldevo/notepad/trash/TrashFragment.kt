/*
 * Shows the notes held in the trash and relays every user action to TrashViewModel, reacting to
 * its LiveData by updating the list, toolbars, empty-state views and dialogs. The binding is
 * created in onCreateView, and onViewCreated then wires click listeners, the list and the
 * observers, all of which read that binding. Selection changes arrive as SelectState values that
 * switch between the normal and select toolbars and may show an undo snackbar or a message.
 * Actions behind a PIN come as navigate events: the action is handed to PinNavigationManager
 * before the PIN dialog opens.
 */
package pl.weldevo.notepad.trash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import livedata.extensions.combine
import livedata.extensions.observeSimple
import pl.weldevo.notepad.R
import pl.weldevo.notepad.databinding.FragmentTrashBinding
import pl.weldevo.notepad.home.ConfirmDialogState
import pl.weldevo.notepad.home.SelectState
import pl.weldevo.notepad.home.ToolbarState
import pl.weldevo.notepad.pin.navigation.PinNavigationManager
import pl.weldevo.notepad.utils.event.EventObserver
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.setBackgroundRes
import pl.weldevo.notepad.utils.extensions.setLayoutPreference
import pl.weldevo.notepad.utils.extensions.setVisibleOrGone
import pl.weldevo.notepad.utils.extensions.showDeleteConfirmation
import pl.weldevo.notepad.utils.extensions.showEmptyTrashConfirmation
import pl.weldevo.notepad.utils.extensions.showMessage
import pl.weldevo.notepad.utils.extensions.showOnly
import pl.weldevo.notepad.utils.extensions.showUndoSnackbar
import timber.log.Timber

@AndroidEntryPoint
class TrashFragment : Hilt_TrashFragment() {

    /**
     * Enabled from creation, so the system back press always goes to the view model, which decides
     * whether to leave select mode or send closeEvent, which pops this screen.
     */
    override val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            trashViewModel.onBackPressed()
        }
    }

    private val trashViewModel by viewModels<TrashViewModel>()
    private var notesAdapter by autoCleared<TrashNotesAdapter>()
    private var binding by autoCleared<FragmentTrashBinding>()

    @Inject
    lateinit var navigationManager: PinNavigationManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached to the container here because the fragment manager adds the
        // returned view itself.
        binding = FragmentTrashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These steps run after onCreateView, because each one reads the binding set there.
        setupBindings(binding)
        setupRecyclerView()
        setObservers()
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupBindings(binding: FragmentTrashBinding) {
        with(binding) {
            setClickListeners(this)
        }
    }

    private fun setObservers() {
        // The callback is registered with the manager before the PIN dialog is navigated to, so it
        // is already waiting when the dialog reports success; popBackStack then closes the dialog.
        trashViewModel.navigateEvent.observe(viewLifecycleOwner, EventObserver { onSuccess ->
            // the pending action runs once the navigation manager reports success
            navigationManager.execute {
                onSuccess()
                findNavController().popBackStack()
            }
            findNavController().navigate(TrashFragmentDirections.actionNavTrashToNavPinDialog())
        })
        trashViewModel.confirmDialogEvent.observe(
            viewLifecycleOwner,
            EventObserver(onEventUnhandledContent = {
                showConfirmDialog(it)
            })
        )
        trashViewModel.selectedCount.observeSimple(viewLifecycleOwner) {
            try {
                // The label is the selected_count string, a space, then the count, so a count of 3
                // yields "<label> 3".
                binding.selectToolbar.selectedCountText.text =
                    "${getString(R.string.selected_count)} $it"

            } catch (e: Exception) {

            }
        }
        // This uses a plain observer rather than EventObserver, so each emitted value updates the
        // views: true shows the empty background and text, false hides both.
        trashViewModel.emptyTrashEvent.observe(viewLifecycleOwner) {
            setupEmptyTrash(it)
        }
        trashViewModel.closeEvent.observe(viewLifecycleOwner,
            EventObserver(onEventUnhandledContent = {
                findNavController().popBackStack()
            }))
        trashViewModel.selectStateEvent.observeSimple(viewLifecycleOwner) {
            onSelectStateChange(it)
        }
        setSideMenuObserver()
    }

    private fun setSideMenuObserver() {
        trashViewModel.sideMenuVisibility.observeSimple(viewLifecycleOwner) {
            binding.sideMenuButton.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    private fun setupEmptyTrash(isEmpty: Boolean) {
        binding.emptyBackground.setVisibleOrGone(isEmpty)
        binding.emptyText.setVisibleOrGone(isEmpty)
        binding.emptyBackground.setBackgroundRes(R.drawable.bg_splash)
    }

    private fun setupRecyclerView() {
        notesAdapter = TrashNotesAdapter(trashViewModel)

        binding.notesRecyclerView.apply {
            adapter = notesAdapter
            setHasFixedSize(false)
        }

        // Each emission is a pair whose first element is the layout preference and whose second is
        // the notes list; the layout is applied before the notes are submitted.
        trashViewModel.notesLayoutPreference.combine(trashViewModel.notesList)
            .observe(viewLifecycleOwner) {
                binding.notesRecyclerView.setLayoutPreference(it.first)
                notesAdapter.submitNotes(it.second)
                Timber.d("new submit ${it.second.size}")
                // The flag is set by the undo snackbar action; the next submission forces a full
                // redraw and clears the flag, so that redraw happens once per undo.
                if (trashViewModel.isUndoFlagged) {
                    Timber.d("undoo flaged")
                    notesAdapter.notifyDataChanged()
                    trashViewModel.isUndoFlagged = false
                }
            }

    }

    /**
     * EmptyTrash empties the trash and Restore restores every note, each only after the user
     * confirms; any other state throws.
     */
    private fun showConfirmDialog(reason: ConfirmDialogState) {
        when (reason) {
            ConfirmDialogState.EmptyTrash -> getHomeActivity()?.showEmptyTrashConfirmation {
                trashViewModel.emptyTrash()
            }
            ConfirmDialogState.Restore -> getHomeActivity()?.showDeleteConfirmation {
                trashViewModel.restoreAll()
            }
            else -> throw IllegalArgumentException("should not be $reason")
        }
    }

    /**
     * Select mode is toggled first and the chosen state is set afterwards, so the state arrives
     * with select mode already changed.
     */
    private fun onSelectClick(selectState: SelectState) {
        trashViewModel.toggleSelectMode()
        trashViewModel.setSelectState(selectState)
    }

    private fun setClickListeners(binding: FragmentTrashBinding) {
        with(this.binding) {
            selectAllButton.setOnClickListener { onSelectClick(SelectState.SelectAll) }
            selectItemsButton.setOnClickListener { onSelectClick(SelectState.ItemsState) }
            binding.selectToolbar.restoreButton.setOnClickListener {
                trashViewModel.restoreSelected()
            }
            binding.selectToolbar.cancelButton.setOnClickListener {
                trashViewModel.onBackPressed()
            }
            binding.selectToolbar.deleteButton.setOnClickListener {
                trashViewModel.deleteSelected()
            }
            binding.toolbar.backButton.setOnClickListener { trashViewModel.onBackPressed() }
            // Unlike the select-all and select-items buttons, this only toggles select mode and
            // sets no SelectState.
            binding.toolbar.selectButton.setOnClickListener { trashViewModel.toggleSelectMode() }

        }
    }

    private fun onSelectStateChange(state: SelectState) {

        // Tapping the snackbar action commits the undo and flags the next list submission for a
        // full redraw.
        if (state is SelectState.ShowUndo) {
            showUndoSnackbar(binding.coordinator, state.message) {
                trashViewModel.commitUndo()
                trashViewModel.isUndoFlagged = true
            }
        }
        if (state is SelectState.Cleared) {
            notesAdapter.notifyDataChanged()
        }
        if (state is SelectState.ShowMessage) {
            showMessage(state.message)
        }
        if (state is SelectState.SelectAll) {
            notesAdapter.notifyDataChanged()
        }
        // The toolbar follows only isSelectMode, so every SelectState, including the message and
        // undo cases above, also refreshes the toolbars.
        val toolBarState = if (state.isSelectMode) {
            ToolbarState.SelectMode
        } else {
            ToolbarState.NormalMode
        }
        changeToolbarsMode(binding, toolBarState)
    }

    private fun changeToolbarsMode(binding: FragmentTrashBinding, toolbarState: ToolbarState) {
        with(binding) {
            val toolbars = listOf<View>(
                binding.toolbar.root,
                binding.selectToolbar.root
            )

            if (toolbarState == ToolbarState.SelectMode) {
                // The chosen toolbar is passed as the view to show, and the list minus that
                // toolbar, which is the other toolbar, as the views to hide.
                showOnly(arrayOf<View>(binding.selectToolbar.root), toolbars - binding.selectToolbar.root)
            } else if (toolbarState == ToolbarState.NormalMode) {
                showOnly(arrayOf<View>(binding.toolbar.root), toolbars - binding.toolbar.root)
            }
        }
    }

    companion object {
        const val UNDO_DELAY = 3_000
    }
}
