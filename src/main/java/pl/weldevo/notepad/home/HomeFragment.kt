/*
 * Runs the notes home screen. It inflates the binding, wires click and touch listeners, and
 * mirrors the activity-scoped HomeViewModel state (items and layout, select mode, FAB and side
 * menu, locked-item rewards) into views through observers tied to viewLifecycleOwner. Most user
 * actions are forwarded to the view model, which answers with one-shot events that this fragment
 * turns into navigation, dialogs or snackbars. Most navigation is guarded by a homeFragment
 * destination check. Opening a PIN screen always stores a pending action in PinNavigationManager
 * first, and item positions are written back to the database on pause.
 */
package pl.weldevo.notepad.home

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import core.library.livedata.combine
import core.library.main.utils.StoreUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import pl.weldevo.notepad.R
import pl.weldevo.notepad.alert.CustomAlertDialog
import pl.weldevo.notepad.base.AnalyticsEvent
import pl.weldevo.notepad.data.Item
import pl.weldevo.notepad.databinding.FragmentHomeBinding
import pl.weldevo.notepad.home.list.NotesAdapter
import pl.weldevo.notepad.home.list.NotesTouchCallback
import pl.weldevo.notepad.home.viewModel.HomeViewModel
import pl.weldevo.notepad.lock.enterPin.EnterTalriVioDirections
import pl.weldevo.notepad.pin.navigation.PinNavigationManager
import pl.weldevo.notepad.utils.SharedPreferencesHelper
import pl.weldevo.notepad.utils.event.EventObserver
import pl.weldevo.notepad.utils.extensions.applyLayoutPreference
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.handleNavigationEvent
import pl.weldevo.notepad.utils.extensions.isOnDestination
import pl.weldevo.notepad.utils.extensions.navigateSafely
import pl.weldevo.notepad.utils.extensions.setDrawableRes
import pl.weldevo.notepad.utils.extensions.setVisible
import pl.weldevo.notepad.utils.extensions.setupAccessPrompt
import pl.weldevo.notepad.utils.extensions.showDeletedSnackbar
import pl.weldevo.notepad.utils.extensions.showMigrationDialog
import pl.weldevo.notepad.utils.extensions.showOnly
import pl.weldevo.notepad.utils.extensions.showRestoredSnackbar
import timber.log.Timber

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {
    
    /**
     * Assigned in onCreateView, so any use before the view exists would fail; observers and
     * listeners that touch it are all registered from onViewCreated.
     */
    private var binding: FragmentHomeBinding by autoCleared()
    /**
     * Scoped to the hosting activity, so selection, menu and scroll flags outlive this fragment's
     * view and are shared with other fragments of the same activity.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()
    private var notesAdapter: NotesAdapter by autoCleared()
    /**
     * Built at construction and enabled from the start; every back press is routed to
     * homeViewModel.onBackPressed and handed out through getOnBackPressedCallback.
     */
    private val onBackPressedCallback = createOnBackPressedCallback()

    @Inject
    lateinit var pinNavigationManager: PinNavigationManager

    @Inject
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAccessPrompt(
            onGranted = { showSettingsFragment() },
            onNotMissing = {},
        )
        // On the first run only the app-PIN prompt is offered, and showAddAppPinDialog sets the
        // flag; on later runs the premium offer may be shown instead, never both in one call.
        if (!sharedPreferencesHelper.isPinAskShown()) showAddAppPinDialog()
        else showPremiumIfPossible()
        // These observers deliver only once the view lifecycle is started, so notesAdapter,
        // assigned later in setupRecyclerView, already exists when onSelectStateChange uses it.
        setObservers()
        setViewClickListeners()
        setUpRewardedAds()
        setupRecyclerView()
    }

    private fun createOnBackPressedCallback() = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            homeViewModel.onBackPressed()
        }
    }
    
    private fun animateNotes() {
        binding.notesRecyclerView.startLayoutAnimation()
    }
    
    /**
     * Shows exactly one of the two toolbars: the chosen root is passed as the view to show and
     * views.minus leaves the other one as the view to hide.
     */
    private fun changeToolbarsMode(binding: FragmentHomeBinding, toolbarState: ToolbarState) {
        val views = listOf(binding.toolbar.root, binding.selectToolbar.root)
        
        when (toolbarState) {
            ToolbarState.SelectMode -> {
                showOnly(arrayOf<View>(binding.selectToolbar.root), views.minus(binding.selectToolbar.root))
            }
            
            ToolbarState.Normal -> {
                showOnly(arrayOf<View>(binding.toolbar.root), views.minus(binding.toolbar.root))
            }
        }
    }
    
    /**
     * fab.isActivated follows the requested state except when the menu is already GONE and a
     * collapse arrives; then activation is left as is. Example: menu VISIBLE, false gives
     * isActivated false and menu GONE; menu GONE, false changes nothing.
     */
    private fun createFabStateObserver(isFabExpanded: Boolean) {
        if (binding.fabMenu.visibility != View.GONE || isFabExpanded) {
            binding.fab.isActivated = isFabExpanded
        }
        binding.fabMenu.visibility = if (isFabExpanded) View.VISIBLE else View.GONE
    }
    
    /**
     * Id 0 marks a new note, as opposed to openOldNoteClicked, which passes the stored item id.
     */
    private fun createNewNoteClicked(noteType: Int) {
        navigateToAddEditNoteFragment(noteType, 0)
    }
    
    override fun getOnBackPressedCallback(): OnBackPressedCallback? {
        return onBackPressedCallback
    }
    
    /**
     * Only ACTION_DOWN clears selection and collapses menus; returning false leaves the event
     * unconsumed, so the list still scrolls and receives taps.
     */
    private fun hideMenusOnTouch(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            homeViewModel.clearSelection()
            homeViewModel.collapseMenus()
        }
        return false
    }
    
    /**
     * Menus, selection and select mode are reset in the shared view model before leaving, so home
     * does not come back still in select mode.
     */
    private fun navigateToAddEditNoteFragment(noteType: Int, id: Long) {
        homeViewModel.collapseMenus()
        homeViewModel.clearSelection()
        homeViewModel.closeSelectMode()
        findNavController().also {
            if(it.isOnDestination(R.id.homeFragment)) {
                it.navigate(
                    HomeNavDirections.actionAddEdit(id, noteType)
                )
            }
        }
    }
    
    private fun navigateToAddPinHint() {
        Timber.d("navigate to hint")
        findNavController().navigateSafely(HomeNavDirections.actionPinHint(true), R.id.homeFragment)
    }
    
    private fun navigateToRewardFragment() {
        findNavController().also {
            if(it.isOnDestination(R.id.homeFragment))it.navigate(
                HomeNavDirections.actionReward()
            )
        }
    }

    /**
     * Adapts createFabStateObserver to the Observer that isFabVisible needs.
     */
    private fun onFabModeChanged() = Observer<Boolean> { isFabExpanded ->
        createFabStateObserver(isFabExpanded)
    }
    
    /**
     * The first callback opens the PIN hint flagged as coming from migration; the second clears
     * the migration state by passing nulls.
     */
    private fun onMigrateToPinHint() {
        getHomeActivity()?.showMigrationDialog({
            findNavController().navigateSafely(HomeNavDirections.actionPinHint(false, fromMigration = true), R.id.homeFragment)
        }, {
            homeViewModel.setPinMigrationState(null, null)
        })
    }
    
    /**
     * Locked notes go through PIN entry first; unlocked ones open the editor directly.
     */
    private fun onNoteClick(item: Item) {
        homeViewModel.logEvent(AnalyticsEvent.click_open_ready_note)
        homeViewModel.reload()
        if (item.isLockedByUser) {
            showEnterPinOnNoteClick(item)
        } else {
            openOldNoteClicked(item)
        }
    }
    
    /**
     * Selection is cleared and finished before the new state is set, so observers see the new
     * state last.
     */
    private fun onSelectClick(selectState: SelectState) {
        homeViewModel.clearSelection()
        homeViewModel.finishSelection()
        homeViewModel.setSelectState(selectState)
    }
    
    /**
     * Deleted and Archived show a snackbar whose callback refreshes the items and raises the
     * scroll flag that the list observer in setupRecyclerView consumes. Cleared and Sorting redraw
     * the whole list; any state for which isSelecting is true switches to the select toolbar.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun onSelectStateChange(state: SelectState) {
        when (state) {
            is SelectState.Deleted -> {
                showDeletedSnackbar(binding.coordinator, state.items) {
                    homeViewModel.refreshItems()
                    homeViewModel.setScrollRequested(true)
                }
            }
            
            is SelectState.Archived -> {
                showRestoredSnackbar(binding.coordinator, state.items) {
                    homeViewModel.refreshItems()
                    homeViewModel.setScrollRequested(true)
                }
            }
            
            SelectState.Cleared -> {
                notesAdapter.notifyDataSetChanged()
            }
            
            SelectState.ItemsState -> {}
            
            is SelectState.Selecting -> {}
            
            SelectState.Sorting -> {
                notesAdapter.notifyDataSetChanged()
            }
        }

        val toolbarState =
            if (state.isSelecting()) ToolbarState.SelectMode
            else ToolbarState.Normal

        changeToolbarsMode(binding, toolbarState)
    }
    
    /**
     * The pending action runs onSuccess and then pops the PIN screen off the back stack. It is
     * stored even when the controller is not on homeFragment, in which case the PIN screen is not
     * opened.
     */
    private fun onShowPin(onSuccess: () -> Unit) {
        pinNavigationManager.setPendingAction {
            onSuccess()
            findNavController().popBackStack()
        }
        findNavController().also {
            if(it.isOnDestination(R.id.homeFragment)) {
                it.navigate(
                    HomeNavDirections.actionEnterPin()
                )
            }
        }
    }
    
    /**
     * Reopens an existing note by passing its stored id and the raw value of its type.
     */
    private fun openOldNoteClicked(item: Item) {
        navigateToAddEditNoteFragment(item.type.value, item.id)
    }
    
    private fun setEmptyNotesObserver() {
        homeViewModel.getEmptyNotesEvent().observe(viewLifecycleOwner) { isEmpty ->
            setupEmptyBackground(isEmpty)
        }
    }
    
    private fun setFabListeners() {
        // This click only hides the side menu; the FAB's expanded look is driven by the
        // isFabVisible observer.
        binding.fab.setOnClickListener {
            homeViewModel.hideSideMenu()
        }
        binding.fabNote.setOnClickListener {
            homeViewModel.logEvent(AnalyticsEvent.click_add_note)
            // plain note type
            createNewNoteClicked(1001)
        }
        
        binding.fabChecklist.setOnClickListener {
            homeViewModel.logEvent(AnalyticsEvent.click_add_checklist)
            // checklist type
            createNewNoteClicked(1002)
        }

        // Logs the click and opens the store page for a fixed package name.
        binding.adsApplicationWeldevo.setOnClickListener {
            homeViewModel.logEvent(AnalyticsEvent.click_ad_button_from_main_screen)
            StoreUtils.openApp(getHostActivity(), "com.weldevo.bestmirror")
        }
    }
    
    private fun setObservers() {
        setEmptyNotesObserver()
        
        setSideMenuObserver()
        
        // EventObserver wrappers handle one-shot events; plain observers redraw from the latest
        // state each time the view starts.
        homeViewModel.getPinDialogEvent().observe(viewLifecycleOwner, EventObserver {
            navigateToAddPinHint()
        })
        
        homeViewModel.getPinMigrationEvent().observe(viewLifecycleOwner, EventObserver {
            onMigrateToPinHint()
        })
        
        homeViewModel.getSelectState().observe(viewLifecycleOwner) {
            onSelectStateChange(it)
        }
        
        homeViewModel.getSelectedCount().observe(viewLifecycleOwner) { count ->
            try {
                // The text is the localized label plus a space and the count, for example label
                // followed by " 3".
                binding.selectToolbar.selectedCountText.text =
                    getString(R.string.selected_count) + " " + count.toString()
            } catch (e: Exception) {
            }
        }
        
        homeViewModel.getPinRequestEvent().observe(viewLifecycleOwner, EventObserver {
            onShowPin(it)
        })
        
        homeViewModel.getNavigationEvent().observe(viewLifecycleOwner, EventObserver {
            handleNavigationEvent(it, homeViewModel)
        })

        homeViewModel.getFinishEvent().observe(viewLifecycleOwner, EventObserver {
            requireActivity().finish()
        })

        homeViewModel.isFabVisible().observe(viewLifecycleOwner, onFabModeChanged())

        // Item taps arrive as view-model events and are routed through onNoteClick.
        homeViewModel.getItemClickEvent().observe(viewLifecycleOwner, EventObserver { it ->
            onNoteClick(it)
        })
    }
    
    private fun setSelectToolbarListeners() {
        binding.selectToolbar.apply {
            selectAllButton.setOnClickListener {
                homeViewModel.selectAll()
            }
            
            deleteButton.setOnClickListener {
                homeViewModel.deleteSelected()
            }
            
            closeButton.setOnClickListener {
                homeViewModel.closeSelectMode()
            }
        }
    }
    
    private fun setSideMenuObserver() {
        homeViewModel.getSideMenuOpened().observe(viewLifecycleOwner) { visible ->
            binding.sideMenu.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
    
    private fun setToolbarClickListener() {
        binding.toolbar.apply {
            menuButton.setOnClickListener {
                showMenuFragmentWithAd()
            }
            
            searchButton.setOnClickListener {
                homeViewModel.logEvent(AnalyticsEvent.click_search)
                findNavController().navigateSafely(HomeNavDirections.actionSearch(), R.id.homeFragment)
            }
            
            // Sorting ends selection and persists the current item order.
            sortButton.setOnClickListener {
                homeViewModel.finishSelection()
                homeViewModel.updatePositionsInDb()
            }
        }
        
        // The select button enters Sorting, which redraws the list; the deselect button returns to
        // ItemsState.
        binding.selectButton.setOnClickListener {
            onSelectClick(SelectState.Sorting)
        }
        
        binding.deselectButton.setOnClickListener {
            onSelectClick(SelectState.ItemsState)
        }
    }
    
    private fun setUpRewardedAds() {
        val rewardBtn = binding.toolbar.rewardBtn
        // Emits pairs of (has locked items, no-ads flag). The reward and ads buttons show only for
        // (true, false); (true, true) and (false, any) hide both. The animation and click listener
        // are set again on each visible emission.
        combine(
            homeViewModel.getHasLockedItems(),
            getCoreMainVM().getNoAdsFlow().asLiveData()
        ).observe(viewLifecycleOwner) {
            Timber.d(it.toString())
            val hasLockedItems = it.first && !it.second
            rewardBtn.setVisible(hasLockedItems)
            binding.adsApplicationWeldevo.setVisible(hasLockedItems)
            if (hasLockedItems) {
                setupRewardAnimation(rewardBtn)
                rewardBtn.setOnClickListener {
                    homeViewModel.logEvent(AnalyticsEvent.click_reward_from_main_screen)
                    navigateToRewardFragment()
                }
            }
        }
    }
    
    @SuppressLint("ClickableViewAccessibility")
    private fun setViewClickListeners() {
        setToolbarClickListener()
        setFabListeners()
        setSelectToolbarListeners()
        
        // The overlay and the list both forward touches, so tapping outside an open menu collapses
        // it.
        binding.overlay.setOnTouchListener { _, event -> hideMenusOnTouch(event) }
        binding.notesRecyclerView.setOnTouchListener { _, event -> hideMenusOnTouch(event) }
    }
    
    /**
     * The text is set on every call, but the background and image drawables are loaded only when
     * the list is empty.
     */
    private fun setupEmptyBackground(isEmpty: Boolean) {
        binding.emptyBackground.setVisible(isEmpty)
        binding.bookImg.setVisible(isEmpty)
        binding.welcomeText.setVisible(isEmpty)
        binding.welcomeText.text = SpannableString(getString(R.string.welcome_text))
        if (isEmpty) {
            binding.emptyBackground.setDrawableRes(R.drawable.bg_splash)
            binding.bookImg.setDrawableRes(R.drawable.img_hands)
        }
    }
    
    /**
     * The adapter holds the view model. Item animations are off, and items and layout preference
     * are combined so that every change of either re-applies the layout and the list together.
     */
    private fun setupRecyclerView() {
        Timber.d("called")
        notesAdapter = NotesAdapter(homeViewModel)
        binding.notesRecyclerView.apply {
            adapter = notesAdapter
            itemAnimator = null
            setHasFixedSize(false)
        }
        combine(
            homeViewModel.getItems(),
            homeViewModel.getLayoutPreference()
        ).observe(viewLifecycleOwner) { listAndLayout ->
            listAndLayout?.let { (items, layout) ->
                Timber.d("new list")
                binding.notesRecyclerView.applyLayoutPreference(layout)
                notesAdapter.updateList(items)
                // A raised scroll flag forces a full redraw once and is then lowered, so only the
                // first emission after a restore or undo pays that cost.
                if (homeViewModel.needsScrollReset()) {
                    notesAdapter.notifyDataSetChanged()
                    homeViewModel.setScrollRequested(false)
                }
            }
        }
        // Swipe and drag gestures on the list are handled by NotesTouchCallback through an
        // ItemTouchHelper.
        val callback = NotesTouchCallback(notesAdapter)
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(binding.notesRecyclerView)
    }
    
    private fun setupRewardAnimation(rewardBtn: ImageView) {
        val memoryInfo = ActivityManager.MemoryInfo()
        (requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        // The reward animation is skipped while the system reports low memory.
        if (!memoryInfo.lowMemory) {
            rewardBtn.startAnimation(
                AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.reward_animation
                )
            )
        }
    }
    
    private fun showAddAppPinDialog() {
        // The flag is checked again and set before the dialog is shown, so the prompt appears at
        // most once, whichever button is chosen. The confirm callback requests PIN setup and logs
        // it; the dismiss callback does nothing.
        if (!sharedPreferencesHelper.isPinAskShown() && getHomeActivity() != null) {
            sharedPreferencesHelper.setPinAskShown(true)
            CustomAlertDialog.newInstance(
                {
                    homeViewModel.onAddPinToAppClicked()
                    homeViewModel.logEvent(AnalyticsEvent.click_add_pin_on_start)
                },
                {},
                getString(R.string.pin_code_for_app),
                getString(R.string.app_pin_desc),
                getString(R.string.yes)
            ).show(childFragmentManager, "")
        }
    }
    
    private fun showEnterPinOnNoteClick(item: Item) {
        // The unlock navigation, carrying the item id and type value, is stored before the PIN
        // screen opens.
        pinNavigationManager.setPendingAction {
            findNavController().navigate(
                EnterTalriVioDirections.actionUnlock(itemId = item.id, itemType = item.type.value)
            )
        }
        findNavController().navigateSafely(HomeNavDirections.actionEnterPin(), R.id.homeFragment)
    }
    
    private fun showMenuFragmentWithAd() {
        homeViewModel.logEvent(AnalyticsEvent.click_menu)
        // Settings opens only from within showAdThen's callback.
        getHomeActivity()?.showAdThen {
            showSettingsFragment()
        }
    }

    private fun showPremiumIfPossible() {
        lifecycleScope.launchWhenCreated {
            getHomeActivity()?.let { homeActivity ->
                Timber.d(homeActivity.sharedPreferencesHelper.getLaunchCount().toString())
                // An offer needs a false first value from currentUserFlow, no premium and an even
                // launch count. Example: count 2 uses the first-time label, count 4 the next-time
                // label, and count 3 shows nothing.
                if (!homeActivity.firebaseAuth.currentUserFlow().first()  && !homeActivity.viewModel.isPremium() && (homeActivity.sharedPreferencesHelper.getLaunchCount() % 2).toInt() == 0) {
                    val link = if (homeActivity.sharedPreferencesHelper.getLaunchCount() == 2L) "user_buy_from_open_app_first_time"
                    else "user_buy_from_open_app_next_time"
                    findNavController().navigateSafely(HomeNavDirections.actionBuy(link), R.id.homeFragment)
                    // Runs after navigation is requested, so the prompt is marked shown only when
                    // an offer was actually opened.
                    homeActivity.viewModel.markPremiumPromptShown()
                }
            }
        }
    }
    
    private fun showSettingsFragment() {
        // Reload is requested before leaving for settings.
        homeViewModel.reload()
        findNavController().also {
            if(it.isOnDestination(R.id.homeFragment)) it.navigate(
                HomeNavDirections.actionSettings()
            )
        }
    }
    
    override fun onPause() {
        super.onPause()
        // Positions are written back on every pause, so any reordering survives leaving the screen
        // or the app.
        homeViewModel.updatePositionsInDb()
    }
    
    override fun onResume() {
        super.onResume()
        val memoryInfo = ActivityManager.MemoryInfo()
        (requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        // The list layout animation is replayed on each resume unless the system reports low
        // memory.
        if(!memoryInfo.lowMemory) {
            animateNotes()
        }
    }
    
}
