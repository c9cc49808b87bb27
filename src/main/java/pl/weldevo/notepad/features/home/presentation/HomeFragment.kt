/*
 * The home screen shows notes and categories, and it sends the user's input to HomeViewModel as
 * UiEvent values. Each render feeds the category and note adapters and applies the layout
 * preference. It then sets the empty state, the FAB menu, the side menu, the ads and the normal or
 * selection toolbar. Last, it handles the state's navEvent in handleEffect, which acknowledges the
 * effect and then navigates or shows a dialog or snackbar. PIN-guarded routes register a callback
 * on PinNavigationManager before they open the PIN screen, and that callback finishes the route
 * once the PIN is entered.
 */
package pl.weldevo.notepad.features.home.presentation

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import ads.AdsConfig
import pl.weldevo.notepad.utils.extensions.autoCleared
import app.ui.binding.HomeFragmentBinding
import app.ui.binding.ToolbarBinding
import app.ext.disableLayoutTransitions
import app.ext.hide
import app.ext.isCurrentDestination
import app.ext.navigateIfCurrent
import app.ext.openSource
import app.ext.setEnabledWithAlpha
import app.ext.setNotesLayout
import app.ext.setVisibleOrGone
import app.ext.show
import app.ext.showAndHide
import app.ext.showArchivedSnackbar
import app.ext.showBuyPremiumDialog
import app.ext.showCategoryManagerPremiumDialog
import app.ext.showDeletedSnackbar
import app.ext.showHiddenNotesPremiumDialog
import notepad.ui.state.NotesState
import notepad.ui.state.SelectableCategoryDisplayable
import notepad.ui.state.UiEvent
import logging.Logger
import app.navigation.NoteAction
import app.navigation.NoteAction.ShowUndo.RestoreType
import notedisplay.NoteDisplayable
import app.notes.list.ListNoteAdapter
import app.talrivio.PinNavigationManager
import pl.weldevo.notepad.R
import pl.weldevo.notepad.core.presentation.dialog.CustomAlertDialog
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteType
import pl.weldevo.notepad.features.home.HomeActivity
import pl.weldevo.notepad.features.home.HomeFragmentActions
import pl.weldevo.notepad.features.home.viewModel.HomeViewModel
import pl.weldevo.notepad.features.lock.enterPin.presentation.EnterPinFragmentDirections
import pl.weldevo.notepad.features.preferences.data.local.model.NotesLayoutPreference
import app.peltebex.PremiumHelperUtils.isRateDialogShown
import app.peltebex.PremiumHelperUtils.showInterstitialAd2
import app.peltebex.PremiumHelperUtils.showRateDialog
import app.resources.openUrl
import touch.ItemTouchCallback
import app.ui.base.BaseFragment
import app.ui.ItemAdapter
import javax.inject.Inject

/**
 * The type arguments fix the binding, state, event and view model types used by getViewBinding,
 * render, sendEvent and viewModel.
 */
class HomeFragment :
    Hilt_HomeFragment<HomeFragmentBinding, NotesState, UiEvent, HomeViewModel>() {


    /**
     * This holds the on-PIN-entered callback; each PIN route sets its own callback here before it
     * navigates to the PIN screen.
     */
    @Inject
    lateinit var pinNavigationManager: PinNavigationManager

    /**
     * viewModels() scopes the view model to this fragment.
     */
    override val viewModel: HomeViewModel by viewModels()
    /**
     * Built through createNotesAdapter by the autoCleared delegate; the list resets, the touch
     * helper and the layout callback all read this same property.
     */
    private val notesAdapter by autoCleared({ createNotesAdapter() })
    private val noteCategoryAdapter by autoCleared({ createCategoryAdapter() })

    /**
     * Created once when the fragment is constructed, so the override below always returns the same
     * instance.
     */
    private val backPressCallback: OnBackPressedCallback = createBackCallback()
    override val backPressedCallback: OnBackPressedCallback
        get() = backPressCallback


    /**
     * The effect arrives as state.navEvent on every render. Sending EffectHandled for any effect
     * other than None gives the view model the chance to clear it before the UI acts on it.
     */
    private fun handleEffect(effect: NoteAction) {
        /** Report every real effect as consumed. */
        if (effect != NoteAction.None) {
            viewModel.sendEvent(UiEvent.EffectHandled(effect))
        }
        // Each NoteAction subtype maps to one UI action; subtypes without a branch, and None, fall
        // into the empty else.
        when (effect) {
            is NoteAction.NotifyPinForApp -> showPinDialog()
            is NoteAction.OpenFeature -> navigateToFeature()
            is NoteAction.ShowPinFor -> navigateAfterPin(effect.action)
            is NoteAction.ShowPinForCategory -> openLockedNote(effect)
            is NoteAction.ShowConfirmDialog -> showPromptDialog(effect.type)
            is NoteAction.OpenDrawer -> getHomeActivity()?.openDrawerExternal()
            is NoteAction.OpenSearch -> navigateToSearch()
            is NoteAction.OpenFilteredNotes -> navigateToFilteredNotes()
            is NoteAction.ShowPinForFiltered -> navigateToAddNote()
            is NoteAction.InfoClicked -> showStringMessage(effect.infoText)
            is NoteAction.OpenOtherApps -> openUrl(activity, effect.url)
            is NoteAction.OpenRateDialog -> {
                // The activity finishes only when isRateDialogShown returns true; otherwise the
                // effect has no visible result beyond being acknowledged.
                if (isRateDialogShown(requireActivity())) {
                    requireActivity().finish()
                }
            }
            is NoteAction.OpenArchive -> openArchiveList()
            is NoteAction.ScrollToNote -> scrollNotesTo(effect.index)
            is NoteAction.OpenStartEditor ->
                openNoteEditor(effect.type, 0, effect.categoryId)

            is NoteAction.OpenEditor ->
                openNoteEditor(effect.type, effect.noteId)

            is NoteAction.ShowPinForArrow -> openNoteWithPin(effect.type, effect.noteId)

            is NoteAction.ShowUndo -> when (effect.type) {
                // The snackbar gets the affected count and the effect's onAccept callback.
                RestoreType.TRASH -> {
                    showDeletedSnackbar(
                        effect.count,
                        effect.onAccept
                    )
                }

                RestoreType.ARCHIVE -> {
                    // The cast gives null when the host is not an AppCompatActivity; then the rate
                    // dialog is skipped and only the snackbar appears.
                    val appCompatActivity = activity as? AppCompatActivity
                    if (appCompatActivity != null) {
                        // The rate dialog is called with 800 as its second argument, before the
                        // archived snackbar is shown.
                        showRateDialog(appCompatActivity, 800)
                    }
                    showArchivedSnackbar(
                        effect.count,
                        effect.onAccept
                    )
                }

                else -> {
                }
            }
            else -> {
            }
        }
    }

    // ================= Render =================

    override fun render(state: NotesState) = with(binding) {
        // The categories, the layout and the note items are applied before any visibility changes.
        // applyListStyle may swap the notes adapter before updateNotesList feeds it items.
        noteCategoryAdapter.submitList(state.categories)
        applyListStyle(state.notesLayoutPreference)
        // invalidateList chooses between a full adapter reset and an incremental update.
        updateNotesList(state.items, state.invalidateList)

        updateEmptyState(state.isNoNotesVisible)
        setFabExpanded(state.isFabMenuVisible)
        setBottomBarVisible(state.isTopMenuVisible)

        updateAdsVisibility(state.isRewardButtonVisible)
        updateToolbars(state.isSelectingNotes, state.moreButtonEnabled)

        // The selection title and buttons are refreshed only while in selection mode; outside it,
        // updateToolbars has already hidden that toolbar.
        if (state.isSelectingNotes) {
            updateSelectionToolbar(
                state.selectedItemsCount,
                state.canArchiveOrDelete
            )
        }
        // The effect is handled last, after every view reflects the new state.
        handleEffect(state.navEvent)

    }

    /**
     * The long-click handler calls this before it sends NoteClicked, so the mode change reaches
     * the view model first.
     */
    fun onSelectionModeChanged(isSelecting: Boolean) {
        viewModel.sendEvent(UiEvent.SelectionModeChanged(isSelecting))
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): HomeFragmentBinding {
        // attachToParent is false because the fragment machinery adds the returned view to the
        // container itself.
        return HomeFragmentBinding.inflate(inflater, container, false)
    }

    // ================= Lifecycle =================

    override fun initView() {
        // This only disables layout transitions on both toolbars, so the show/hide swaps in
        // updateToolbars take effect without animation.
        hideToolbars()
        initListeners()
        initNotesList()
        setupCategoryList()
    }

    override fun onResume() {
        super.onResume()
        // Categories may have changed in the category manager.
        viewModel.sendEvent(UiEvent.Refresh)
        // The list layout animation is skipped when the system reports low memory.
        if (!isLowMemory()) {
            startListAnimation()
        }
    }

    // ================= Preferences =================

    private fun applyListStyle(listStyle: NotesLayoutPreference) {
        // setNotesLayout calls onLayoutChanged with a flag, and that flag becomes the adapter's
        // selectionEnabled.
        binding.notesRecyclerView.setNotesLayout(
            notesLayoutPreference = listStyle,
            onLayoutChanged = { isSpanCountChanged ->
                val newAdapter = notesAdapter
                newAdapter.selectionEnabled = isSpanCountChanged

                /** Reset the adapter so the new layout is applied. */
                binding.notesRecyclerView.apply {
                    // The adapter is detached, then the same one is reattached with
                    // removeAndRecycleExistingViews set to true. This makes the list drop its
                    // current views and rebind every row under the new layout.
                    adapter = null
                    swapAdapter(newAdapter, true)
                }
            })
    }

    /**
     * Initialize Notes recycler list.
     */
    private fun initNotesList() {
        // A fixed size lets RecyclerView skip remeasuring itself when items change. Change
        // animations are off so that updated rows redraw in place. The cast throws if the item
        // animator is not a SimpleItemAnimator.
        binding.notesRecyclerView.setHasFixedSize(true)
        (binding.notesRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        // Touch gestures go through ItemTouchCallback to the notes adapter, which was built with
        // onItemMoved and onDragEnd handlers that send UiEvents.
        val callback = ItemTouchCallback(notesAdapter)
        ItemTouchHelper(callback).attachToRecyclerView(binding.notesRecyclerView)
    }

    private fun updateNotesList(items: List<NoteDisplayable>, invalidateList: Boolean) {
        // Logged on every render with the flag and the item count.
        Logger.log("updateNotesList invalidateList=" + invalidateList + " items=" + items.size)
        // On invalidation the view model gets ListInvalidated first. The items are then set while
        // the adapter is detached, and reattaching rebuilds every row. Without invalidation,
        // updateItems applies the list to the existing rows.
        if (invalidateList) {
            viewModel.sendEvent(UiEvent.ListInvalidated)
            binding.notesRecyclerView.apply {
                adapter = null
                notesAdapter.setItems(items)
                swapAdapter(notesAdapter, true)
            }
        } else {
            notesAdapter.updateItems(items)
        }
    }

    // ================= UI Helpers =================

    private fun updateEmptyState(visible: Boolean) = with(binding) {
        // The image and the text share one visibility; their resources are set only when they are
        // shown.
        noContentImg.setVisibleOrGone(visible)
        noContentTv.setVisibleOrGone(visible)

        if (visible) {
            noContentImg.setImageResource(R.drawable.img_home_illustration)
            noContentTv.setBackgroundResource(R.drawable.bg_rect_secondary_round12)
        }
    }

    private fun updateAdsVisibility(rewardVisible: Boolean) = with(binding) {
        val rewardBtn = binding.rewardBtn
        rewardBtn.setVisibleOrGone(rewardVisible)

        // The ad image and the ad container follow the same flag as the reward button.
        adsApplication.setVisibleOrGone(rewardVisible)
        ads.setVisibleOrGone(rewardVisible)

        // While the button is visible, its click listener is set again on each render, and the
        // animation starts only once because of the tag guard. Hiding it clears the animation and
        // resets the tag to null, so the next show starts the animation again.
        if (rewardVisible) {
            startRewardAnimation(rewardBtn)
            rewardBtn.setOnClickListener { onRewardClick(it) }
        } else {
            rewardBtn.clearAnimation()
            rewardBtn.tag = null
        }
    }

    private fun updateToolbars(
        isSelecting: Boolean,
        moreEnabled: Boolean
    ) = with(binding) {
        // Both toolbar roots are listed, so whichever one is shown, the rest of the list is the
        // set to hide.
        val toolbars = listOf(toolbar.root, selectToolbar.root)
        // The more button's enabled state is applied in both modes.
        toolbar.moreBtn.setEnabledWithAlpha(moreEnabled)

        if (isSelecting) {
            // The reward frame is hidden in selection mode and shown again outside it.
            rewardBtnFrame.hide()
            showAndHide(
                arrayOf<View>(selectToolbar.root),
                toolbars - selectToolbar.root
            )
        } else {
            rewardBtnFrame.show()
            showAndHide(
                arrayOf<View>(toolbar.root),
                toolbars - toolbar.root
            )
        }
    }

    private fun updateSelectionToolbar(
        count: Int,
        canArchive: Boolean
    ) = with(binding.selectToolbar) {
        // The title is the localized label, a space and the count; for 3 selected notes it ends in
        // " 3".
        toolbarTitle.text = getString(R.string.selected_count) + " " + "$count"

        // Archive and delete share the canArchiveOrDelete flag.
        archiveBtn.setEnabledWithAlpha(canArchive)
        deleteBtn.setEnabledWithAlpha(canArchive)
    }

    private fun setBottomBarVisible(visible: Boolean) = with(binding) {
        // The side menu and its background are always toggled together.
        listOf(sideMenu, sideMenuBkg).forEach {
            it.setVisibleOrGone(visible)
        }
    }

    private fun setFabExpanded(expanded: Boolean) = with(binding) {
        // fab.isActivated is written only when the menu is not GONE or expanded is true. For
        // example, a visible menu with expanded false sets it to false, a gone menu with expanded
        // true sets it to true, and a gone menu with expanded false leaves it unchanged.
        if (expandedFab.menu.visibility != View.GONE || expanded) {
            fab.isActivated = expanded
        }
        expandedFab.menu.setVisibleOrGone(expanded)
        expandedFabBkg.root.setVisibleOrGone(expanded)
    }

    private fun startRewardAnimation(view: ImageView) {
        // A tag of true marks the animation as started, so repeated renders do not restart it.
        // Under low memory the tag stays unset, so a later render can try again.
        if (!isLowMemory() &&
            view.tag != true) {
            view.tag = true
            view.startAnimation(
                AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.reward_animation
                )
            )
        }
    }

    /**
     * If the service lookup gives null, memoryInfo keeps its default and lowMemory reads false.
     */
    private fun isLowMemory(): Boolean {
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = requireContext().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        activityManager?.getMemoryInfo(memoryInfo)
        return memoryInfo.lowMemory
    }

    private fun hideToolbars() = with(binding) {
        listOf(toolbar.root, selectToolbar.root).disableLayoutTransitions()
    }

    private fun setupCategoryList() {
        val recyclerView = binding.categoryRecyclerView
        // A horizontal, non-reversed row of categories.
        val layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = noteCategoryAdapter
    }

    private fun startListAnimation() {
        // Runs the notes RecyclerView's layout animation; onResume calls this only when memory is
        // not low.
        binding.notesRecyclerView.startLayoutAnimation()
    }

    // ================= Navigation =================


    private fun navigateToFeature() {
        // Navigation is requested with homeFragment as the expected current destination.
        findNavController().navigateIfCurrent(
            HomeFragmentDirections.toRewardFragment(),
            R.id.homeFragment
        )
    }


    private fun navigateAfterPin(action: HomeFragmentActions) {
        // The callback is registered even when the navigation below does not happen. Once the PIN
        // is entered, it sends PinConfirmed with the pending action and pops the PIN screen to
        // return here.
        pinNavigationManager.setOnPinEntered {
            viewModel.sendEvent(UiEvent.PinConfirmed(action))
            findNavController().popBackStack()
        }
        val navController = findNavController()
        // Without this check, a stale effect could navigate from another destination.
        if (navController.isCurrentDestination(R.id.homeFragment)) {
            val direction = HomeFragmentDirections.toEnterPin()
            navController.navigate(direction)
        }
    }

    private fun navigateToFilteredNotes() {
        // Opens the add-pin hint with isAddingPin set to true, with no current-destination check.
        findNavController().navigate(
            HomeFragmentDirections.toAddPinHint(
                isAddingPin = true
            )
        )
    }

    private fun navigateToSearch() {
        findNavController().navigateIfCurrent(
            HomeFragmentDirections.toSearchFragment(),
            R.id.homeFragment
        )
    }

    private fun openArchiveList() {
        findNavController().navigateIfCurrent(
            HomeFragmentDirections.toHiddenNotes(),
            R.id.homeFragment
        )
    }


    private fun navigateToArchive() {
        // Reached from the buy-premium dialog's action, or directly when there is no message to
        // show. It passes the source label first, then sends ArchiveOpened.
        openSource("from_home_fragment")
        viewModel.sendEvent(UiEvent.ArchiveOpened)
    }


    private fun navigateToAddNote() {
        val navController = findNavController()
        if (navController.isCurrentDestination(R.id.homeFragment)) {
            navController.navigate(HomeFragmentDirections.toCategoryManager())
        }
    }


    private fun openLockedNote(action: NoteAction.ShowPinForCategory) {
        // After the PIN, this navigates from the PIN screen with the category id and then sends
        // OpenCategory with true as its second argument.
        pinNavigationManager.setOnPinEntered {
            findNavController().navigate(
                EnterPinFragmentDirections.actionToUnlockCategory(action.category.id)
            )
            viewModel.sendEvent(UiEvent.OpenCategory(action.category, true))
        }
        findNavController().navigateIfCurrent(
            HomeFragmentDirections.toEnterPin(),
            R.id.homeFragment
        )
    }


    /**
     * categoryId defaults to -1. OpenStartEditor passes note id 0 with its category, and
     * OpenEditor passes the real note id. The id is widened to Long and the type is converted with
     * toInt.
     */
    private fun openNoteEditor(type: NoteType, noteId: Int, categoryId: Int = -1) {
        val navController = findNavController()
        if (navController.isCurrentDestination(R.id.homeFragment)) {
            findNavController().navigate(
                HomeFragmentDirections.toNote(
                    noteId.toLong(),
                    type.toInt(),
                    categoryId = categoryId
                )
            )
        }
    }


    private fun openNoteWithPin(type: NoteType, noteId: Int) {
        // Once the PIN is entered, the note opens from the PIN screen's action with null as the
        // third argument.
        pinNavigationManager.setOnPinEntered {
            val direction = EnterPinFragmentDirections.actionToNoteFragment(
                noteId.toLong(),
                type.toInt(),
                null
            )
            findNavController().navigate(direction)
        }
        findNavController().navigateIfCurrent(
            HomeFragmentDirections.toEnterPin(),
            R.id.homeFragment
        )
    }

    /**
     * A click sends NoteClicked, a move sends RangeSelected with its from and to positions, and
     * the end of a drag sends ArchiveClicked.
     */
    private fun createNotesAdapter(): ListNoteAdapter {
        return ListNoteAdapter(
            onItemClicked = { note ->
                viewModel.sendEvent(
                    UiEvent.NoteClicked(
                        note
                    )
                )
            },
            onItemMoved = { from, to -> viewModel.sendEvent(UiEvent.RangeSelected(from, to)) },
            onDragEnd = { viewModel.sendEvent(UiEvent.ArchiveClicked) },
            // A long press starts the selection with the pressed note selected.
            onItemLongClicked = { note ->
                onSelectionModeChanged(true)
                viewModel.sendEvent(UiEvent.NoteClicked(note))
            }
        )

    }

    private fun createCategoryAdapter(): ItemAdapter {
        // Category taps go to onCategoryClicked.
        return ItemAdapter(::onCategoryClicked)
    }

    private fun onCategoryClicked(category: SelectableCategoryDisplayable) {

        // OpenCategory is sent with its default second argument. The interstitial is tried only
        // when the host is an AppCompatActivity.
        viewModel.sendEvent(UiEvent.OpenCategory(category))

        val activity = activity as? AppCompatActivity
        activity?.let {
            showInterstitialAd2(it)
        }
    }

    /**
     * With a string id and a HomeActivity host, the buy-premium dialog is shown and its action
     * leads to navigateToArchive. A null id or a missing HomeActivity goes straight to
     * navigateToArchive.
     */
    private fun showStringMessage(stringId: Int?) {
        val activity = getHomeActivity()
        if (stringId != null && activity != null) {
            val message = getString(stringId)
            activity.showBuyPremiumDialog(message) {
                navigateToArchive()
            }
        } else {
            navigateToArchive()
        }
    }

    private fun showPinDialog() {
        // Shown only when the host is HomeActivity. Cancel sends PinDialogCancelled, dismiss logs
        // and sends PinDialogDismissed, and func is empty.
        getHomeActivity()?.let {
            CustomAlertDialog.create(
                data = null,
                cancel = { viewModel.sendEvent(UiEvent.PinDialogCancelled) },
                func = {},
                title = getString(R.string.pin_code_for_app),
                message = getString(R.string.app_pin_desc),
                buttonTitle = getString(R.string.yes),
                onDismiss = {
                    Logger.log("PINDISMISSED")
                    viewModel.sendEvent(UiEvent.PinDialogDismissed)
                }
            )
                .show(childFragmentManager, "")
        }
    }

    private fun showPromptDialog(type: HomeFragmentActions?) {
        // A null type, or any other action, shows no dialog. Confirming ToHiddenNotes sends
        // BetaClicked, and confirming ToCategoryManager sends FabClicked.
        if (type == HomeFragmentActions.ToHiddenNotes) {
            getHomeActivity()?.showHiddenNotesPremiumDialog {
                viewModel.sendEvent(UiEvent.BetaClicked)
            }
        } else if (type == HomeFragmentActions.ToCategoryManager) {
            getHomeActivity()?.showCategoryManagerPremiumDialog {
                viewModel.sendEvent(UiEvent.FabClicked)
            }
        }
    }

    // ================= Animations =================

    private fun scrollNotesTo(position: Int) {
        binding.notesRecyclerView.apply {
            // The 10 ms post makes the scroll run after the notes update that render applied
            // earlier in the same pass.
            postDelayed({ scrollToPosition(position) }, 10)
        }
    }

    /**
     * onClick listeners initialize.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        // The toolbar group also wires selectNotes and selectAll on the root binding.
        initToolbarListeners(binding.toolbar)
        initFabListeners(binding)
        initSelectToolbarListeners(binding)
        initAppToolbarListeners(binding)
    }

    private fun initAppToolbarListeners(binding: HomeFragmentBinding) {
        binding.toolbar.logoImg.setOnClickListener { viewModel.sendEvent(UiEvent.BackupClicked) }
        binding.contentLayout.setOnClickListener { viewModel.sendEvent(UiEvent.DeleteClicked) }
    }

    private fun onRewardClick(view: View) {
        // The listener is reattached on every render while the reward button is visible.
        viewModel.sendEvent(UiEvent.PremiumClicked)
    }

    private fun initSelectToolbarListeners(binding: HomeFragmentBinding) {
        with(binding.selectToolbar) {
            archiveBtn.setOnClickListener { viewModel.sendEvent(UiEvent.ThemeClicked) }
            backBtn.setOnClickListener { viewModel.sendEvent(UiEvent.BackClicked) }
            deleteBtn.setOnClickListener { viewModel.sendEvent(UiEvent.SortClicked) }
        }
    }

    private fun initFabListeners(binding: HomeFragmentBinding) {
        with(binding) {
            // The FAB and the expanded menu's background share one handler, so tapping the dimmed
            // background sends the same event as the FAB.
            listOf(
                fab,
                expandedFabBkg.root
            ).forEach { it.setOnClickListener { viewModel.sendEvent(UiEvent.SelectAllClicked) } }

            expandedFab.apply {
                // Each menu entry sends NoteTypeSelected with its own note type.
                note.setOnClickListener { viewModel.sendEvent(UiEvent.NoteTypeSelected(NoteType.TextType)) }
                checklist.setOnClickListener { viewModel.sendEvent(UiEvent.NoteTypeSelected(NoteType.ChecklistType)) }
            }


            // The flag is read once, when the listeners are set. The image and the id sent on
            // click both follow that one value, so they stay consistent until the view is set up
            // again.
            val isMirrorAd = AdsConfig.isMirrorAd()

            adsApplication.setImageResource(if (isMirrorAd) R.drawable.mirror_ads else R.drawable.diary_ad)
            adsApplication.setOnClickListener {
                viewModel.sendEvent(
                    UiEvent.AdsButtonPressed(if (isMirrorAd)
                        "com.example.bestmirror" else "com.example.diaryunicorn")
                )
            }

        }
    }

    private fun initToolbarListeners(toolbarBinding: ToolbarBinding) {
        toolbarBinding.apply {
            listOf(
                menuBtn,
            ).forEach { it.setOnClickListener { viewModel.sendEvent(UiEvent.RateClicked) } }

            searchBtn.setOnClickListener { viewModel.sendEvent(UiEvent.ViewModeClicked) }

            // The more button and the side menu background share one handler.
            listOf(
                moreBtn,
                binding.sideMenuBkg
            ).forEach { it.setOnClickListener { viewModel.sendEvent(UiEvent.ImportClicked) } }
        }
        // These two views belong to the fragment's root binding, not the toolbar binding.
        binding.selectNotes.setOnClickListener { viewModel.sendEvent(UiEvent.PrimaryActionClicked) }
        binding.selectAll.setOnClickListener { viewModel.sendEvent(UiEvent.SecondaryActionClicked) }
    }

    private fun createBackCallback(): OnBackPressedCallback {
        // Passing true enables the callback from creation. Nothing in this class disables it, so
        // while it is registered every back press goes to the view model as BackClicked.
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.sendEvent(UiEvent.BackClicked)
            }
        }
    }

    private fun getHomeActivity(): HomeActivity? {
        // Null when the host is not a HomeActivity; the callers then skip their action or fall
        // back to another path.
        return activity as? HomeActivity
    }


}
