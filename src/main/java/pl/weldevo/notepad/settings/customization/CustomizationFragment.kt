/*
 * Lets the user pick the notes list layout (linear or grid) and a note background color, and
 * offers locked colors through a premium dialog or a reward ad. onCreateView inflates the binding,
 * wires the listeners and builds the color grid. onViewCreated then attaches the observers, which
 * push view-model and ad state into the radio buttons, toasts, a snackbar and navigation. System
 * back presses and the back button both go to custViewModel.onBackPressed, and navigationEvents
 * from the view model trigger navigateUp. The color list is combined with the premium flow, so the
 * adapter receives both values together on every change.
 */
package pl.weldevo.notepad.settings.customization

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pl.weldevo.notepad.R
import pl.weldevo.notepad.core.utils.extensions.combineLiveData
import pl.weldevo.notepad.core.utils.extensions.pxToDp
import pl.weldevo.notepad.data.model.NotesLayoutPreference
import pl.weldevo.notepad.data.model.Preferences
import pl.weldevo.notepad.data.model.background.NoteBackground
import pl.weldevo.notepad.databinding.FragmentCustomizationBinding
import pl.weldevo.notepad.reward.ads.RewardAdManager
import pl.weldevo.notepad.reward.ads.RewardAdResult
import pl.weldevo.notepad.utils.event.EventObserver
import pl.weldevo.notepad.utils.extensions.autoCleared
import pl.weldevo.notepad.utils.extensions.setVisible
import pl.weldevo.notepad.utils.extensions.showSnackbarWithAction
import pl.weldevo.notepad.utils.extensions.showToast
import timber.log.Timber

@AndroidEntryPoint
class CustomizationFragment : Hilt_CustomizationFragment() {

    /**
     * ownerProducer is this fragment, so the view model is scoped to this fragment rather than
     * shared with the activity.
     */
    private val custViewModel: CustomizationViewModel by viewModels(ownerProducer = { this })
    private var binding: FragmentCustomizationBinding by autoCleared()
    private var colorPickerAdapter: BackgroundColorPickerAdapter by autoCleared()
    @Inject lateinit var rewardAdManager: RewardAdManager

    /**
     * Enabled from creation (true), so every system back press is routed to the view model instead
     * of popping directly.
     */
    override val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            custViewModel.onBackPressed()
        }
    }
    /**
     * Recomputed on each read from the current display width in dp. For example, a width of 600 dp
     * gives 5 columns and 479 dp gives 4.
     */
    private val spanCount: Int
        get() {
            val displayMetrics = DisplayMetrics()

            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val dpWidth = pxToDp(displayMetrics.widthPixels)

            return when {
                dpWidth >= 480 -> 5
                else -> 4
            }
        }

    /**
     * Checking a button here also fires the group listener set in setupBindings, so the same
     * layout is sent back to changeLayoutPreferences.
     */
    private fun onLayoutPrefChange(it: Preferences) {
        when (it.notesLayoutPreference) {
            is NotesLayoutPreference.Linear ->
                binding.radioLinear.isChecked = true
            is NotesLayoutPreference.Grid ->
                binding.radioGrid.isChecked = true
        }
    }

    /**
     * Ids other than the two radio buttons are ignored.
     */
    private fun onPrefsRadioChecked(checkedId: Int) {
        when (checkedId) {
            binding.radioLinear.id ->
                custViewModel.changeLayoutPreferences(NotesLayoutPreference.Linear)
            binding.radioGrid.id -> custViewModel.changeLayoutPreferences(
                NotesLayoutPreference.Grid
            )
        }
    }

    private fun setObservers() {

        rewardAdManager.isAdLoading.observe(viewLifecycleOwner) {
            binding.adLoadingBar.setVisible(it)
        }

        // Every result other than NoInternetError is shown as the generic loading error.
        rewardAdManager.rewardResult.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is RewardAdResult.NoInternetError -> showToast(getString(R.string.no_internet))
                else -> showToast(getString(R.string.error_while_loading))
            }
        })

        // Null preferences are skipped and leave the radio buttons unchanged.
        custViewModel.preferences.observe(viewLifecycleOwner) { it?.let { onLayoutPrefChange(it) } }

        custViewModel.navigationEvents.observe(viewLifecycleOwner, EventObserver {
            Timber.d("nav up")
            findNavController().navigateUp()
        })

        // The event carries the locked background. The snackbar action opens the premium dialog,
        // and the second callback shows a reward ad for that background. Nothing is shown when
        // there is no home activity.
        custViewModel.backgroundResult.observe(viewLifecycleOwner, EventObserver {
            getHomeActivity()?.let {activity ->
                showSnackbarWithAction(
                    activity,
                    getString(R.string.color_locked_buy_premium),
                    { navigateToPremiumDialog() },
                    { showRewardAd(it) }
                )
            }
        })
    }

    /**
     * Runs from onCreateView, before any observers are attached in onViewCreated.
     */
    private fun setupBindings(viewBinding: FragmentCustomizationBinding) {
        viewBinding.layoutRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            onPrefsRadioChecked(checkedId)
        }
        viewBinding.backButton.setOnClickListener {
            custViewModel.onBackPressed()
        }
        setupColorPicker(viewBinding)
    }

    private fun setupColorPicker(viewBinding: FragmentCustomizationBinding) {
        // The view model itself serves as the selection callback. The adapter gets a function that
        // observes backgroundChanges with viewLifecycleOwner whenever it calls it.
        colorPickerAdapter = BackgroundColorPickerAdapter(
            onColorSelected = custViewModel,
            observers = { observer ->
                custViewModel.backgroundChanges.observe(viewLifecycleOwner, observer)
            }
        )

        viewBinding.colorsRecyclerView.adapter = colorPickerAdapter
        viewBinding.colorsRecyclerView.setHasFixedSize(true)
        viewBinding.colorsRecyclerView.layoutManager =
            GridLayoutManager(requireContext(), spanCount)

        // Pairs the available colors with the premium state
        val liveData =
            combineLiveData(
                custViewModel.colors,
                getCoreMainVM().premiumFlow().asLiveData()
            )
        // Null combined values are skipped. Otherwise the premium flag is applied to the adapter
        // before the color list is submitted.
        liveData.observe(viewLifecycleOwner) {
            it?.let {
                Timber.d(it.second.toString())
                colorPickerAdapter.setPremium(it.second)
                colorPickerAdapter.submitColors(it.first)
            }
        }

    }

    internal fun navigateToPremiumDialog() {
        findNavController().navigate(
            CustomizationFragmentDirections.toPremiumDialog("")
        )
    }

    /**
     * On a granted reward, onRewardGranted receives the same background w. Nothing happens when
     * there is no home activity.
     */
    internal fun showRewardAd(w: NoteBackground) {
        getHomeActivity()?.let { activity ->
            rewardAdManager.showRewardAd(activity) { custViewModel.onRewardGranted(w) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned before setupBindings so that listeners and observers reading binding later find
        // it set.
        binding = FragmentCustomizationBinding.inflate(inflater, container, false)

        setupBindings(binding)

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached only after the view exists, since they all use
        // viewLifecycleOwner.
        setObservers()
    }


    companion object {

    }
}
