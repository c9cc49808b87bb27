/*
 * Builds the settings screen from an XML preference resource and wires each entry's click to an
 * action: picker dialogs for the default sticker, emoticon and background colour, PIN dialogs, a
 * language picker, the store page, the about and more-apps screens, backup navigation and an
 * ad-preferences reset. Two activity-scoped view models are shared: CoreMainViewModel supplies the
 * ad state and the data check, and SettingsViewModel holds the defaults and the PIN state and
 * opens screens. A picker choice travels through a pair of callbacks into SettingsViewModel
 * setters, and LiveData observers then refresh the preference icons. The lazy preference lookups
 * assume onCreatePreferences has already inflated the screen.
 */
package pl.weldevo.notepad.settings

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import lib.core.app.language.dialog.LanguagePickerDialog
import lib.core.app.language.dialog.LanguageSelectedListener
import lib.core.app.language.setAppLocale
import lib.core.app.main.CoreMainActivity
import lib.core.app.rate.openStorePage
import lib.core.common.viewmodel.CoreMainViewModel
import lib.core.common.viewmodel.ICoreMainVM
import lib.core.extensions.navigateSafe
import lib.core.extensions.observeData
import pl.weldevo.notepad.R
import pl.weldevo.notepad.email_reminder.RemindPinDialogFragment
import pl.weldevo.notepad.item.CreateItemFragment
import pl.weldevo.notepad.item.NoteBackground
import pl.weldevo.notepad.lock.ChangePinDialogFragment
import pl.weldevo.notepad.picker.PickerDialogFragment
import pl.weldevo.notepad.resources.ResourceItem
import pl.weldevo.notepad.utils.AppConfig
import pl.weldevo.notepad.utils.isOnline
import timber.log.Timber

class PreferencesFragment : BasePreferenceFragment() {

    /**
     * The factory comes from the activity cast to CoreMainActivity, so on first access the cast
     * throws ClassCastException if the host is any other activity.
     */
    private val coreMainVmLazy = activityViewModels<CoreMainViewModel> {
        (activity as CoreMainActivity).viewModelFactory
    }
    /**
     * Callers see the view model only through the ICoreMainVM interface.
     */
    private val coreMainVM: ICoreMainVM get() = coreMainVmLazy.value

    /**
     * Activity scope means this fragment and any other fragment of the same activity that asks
     * this way get one shared instance.
     */
    private val viewModelLazy = activityViewModels<SettingsViewModel> { viewModelFactory }
    private val viewModel get() = viewModelLazy.value

    /**
     * Keeps the most recently shown picker so the selection callbacks can close it. Each new
     * picker replaces it.
     */
    private var pickerDialog: PickerDialogFragment? = null
    /**
     * Resolved on first access and then cached by lazy, so a missing key gives null for the
     * fragment's lifetime.
     */
    private val stickerPreference: PickerPreference? by lazy { findPreference("default_sticker") }

    /**
     * This key is read from a string resource, while the sticker and emoticon keys are literals.
     */
    private val backgroundPreference: PickerPreference? by lazy {
        findPreference<PickerPreference>(
            getString(R.string.default_background_color_key)
        )
    }

    private val emoticonPreference: PickerPreference? by lazy { findPreference("default_emoticon") }
    private val resetAdsPreference by lazy {
        findPreference<Preference>(getString(R.string.reset_ad_preferences_key))
    }
    private val backupPreference by lazy { findPreference<Preference>("backup") }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        Timber.d("savedInstanceState = [$savedInstanceState], rootKey = [$rootKey]")
        setPreferencesFromResource(R.xml.preferences, rootKey)
    }

    /**
     * Click listeners are attached first. When more apps is disabled, its entry gets a listener
     * and is then removed from the screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupEmoticonPreference()
        setupStickerPreference()
        setupBackgroundPreference()
        setupRemindPinPreference()
        setupLanguagePreference()
        setupResetPinPreference()
        setupRateUsPreference()
        setupMoreAppsPreference()
        setupAboutPreference()
        if (AppConfig.isMoreAppsDisabled)
            removeMoreAppsPreference()
        observe()
        bindPreferenceValues()
        setupResetAdsPreference()
        setupBackupPreference()
    }

    private fun setupBackupPreference() {
        // Returns true, so the click counts as handled. Navigation waits for the dataChecker
        // callback and is re-guarded by canCommitFragments, because the callback can arrive after
        // the fragment's state is saved.
        backupPreference?.setOnPreferenceClickListener {
            coreMainVM.dataChecker.checkData {
                if (canCommitFragments) {
                    NavHostFragment.findNavController(this)
                        .navigateSafe(R.id.action_settingsFragment_to_backupFragment)
                }
            }
            true
        }
    }

    private fun setupAboutPreference() {
        // Returning false marks the click as not handled, so the Preference also runs its own
        // default handling.
        findPreference<Preference>("about_us")?.setOnPreferenceClickListener {
            viewModel.openAboutUsScreen()
            false
        }
    }

    private fun setupResetAdsPreference() {
        Timber.d("setResetAdsPref")
        // When noAdsActive emits true, the reset entry is removed from the screen. When it emits
        // false, the click listener is (re)installed, so each false emission sets the same
        // listener again.
        coreMainVM.noAdsActive.asLiveData().observeData(viewLifecycleOwner) { isActive ->
            Timber.d(isActive.toString())
            if (isActive)
                preferenceScreen.removePreference(resetAdsPreference)
            else {
                resetAdsPreference?.setOnPreferenceClickListener {
                    coreMainVM.resetAdsPreferences()
                    false
                }
            }
        }
    }

    private fun openRateUs() {
        // Opens the store page for this app's own package name, then logs a "rate_us" event with
        // no parameters.
        openStorePage(mainActivity, mainActivity.packageName)
        mainActivity.logEvent("rate_us", null)
    }

    private fun setupRateUsPreference() {
        findPreference<Preference>("rate_us")?.setOnPreferenceClickListener {
            openRateUs()
            false
        }
    }

    private fun setupResetPinPreference() {
        findPreference<Preference>("reset_my_pin")?.setOnPreferenceClickListener {
            openChangePinDialog()
            true
        }
    }

    private fun setupStickerPreference() {
        stickerPreference?.setOnPreferenceClickListener {
            showPickerDialogFragment(CreateItemFragment.PickerType.Sticker)
            false
        }
    }

    private fun setupBackgroundPreference() {
        backgroundPreference?.setOnPreferenceClickListener {
            showPickerDialogFragment(CreateItemFragment.PickerType.Color)
            false
        }
    }

    private fun setupRemindPinPreference() {
        findPreference<Preference>("remind_my_pin")?.setOnPreferenceClickListener {

            openRemindPinDialog()
            true
        }
    }

    private fun setupEmoticonPreference() {
        emoticonPreference?.setOnPreferenceClickListener {
            showPickerDialogFragment(CreateItemFragment.PickerType.Emoticon)
            false
        }
    }

    private fun setupMoreAppsPreference() {
        findPreference<Preference>(getString(R.string.more_apps_key))?.setOnPreferenceClickListener {
            viewModel.openMoreAppsScreen()
            false
        }
    }

    private fun setupLanguagePreference() {
        findPreference<Preference>("key_change_language")?.setOnPreferenceClickListener {
            openLanguagePicker()
            false
        }
    }

    private fun removeMoreAppsPreference() {
        // Looked up by the same resource key that setupMoreAppsPreference uses.
        val moreApps = findPreference<Preference>(getString(R.string.more_apps_key))
        preferenceScreen.removePreference(moreApps)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun openLanguagePicker() {
        // The dialog is skipped entirely when fragments can't be committed.
        if (!canCommitFragments) return

        val supportLanguages: List<String> = listOf(*AppConfig.supportedLanguages)
        LanguagePickerDialog(mainActivity).let {
            it.setListener(object : LanguageSelectedListener {
                // A null code is ignored. A non-null code applies the locale and pops this screen
                // off the navigation back stack.
                override fun onLanguageSelected(selectedLanguageCode: String?) {
                    Timber.d("locale onChangeLanguageClicked: selectedLanguageCode $selectedLanguageCode")
                    if (selectedLanguageCode != null) {
                        setAppLocale(selectedLanguageCode, context)
                        findNavController().popBackStack()
                    }
                }
            })
            it.setLanguages(supportLanguages)
            it.show()
        }
    }

    private fun openRemindPinDialog() {
        // Checks run in order: commit guard, then connectivity, then PIN. When offline,
        // NoInternetDialogFragment is shown whether or not a PIN is set.
        mainActivity.let {
            if (!canCommitFragments)
                return

            if (isOnline(it))
                with(viewModel) {
                    if (isPinSet()) {
                        RemindPinDialogFragment.newInstance().show(it.supportFragmentManager)
                    } else {
                        Toast.makeText(
                            context,
                            getString(R.string.you_havent_set_pin_yet),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            else
                NoInternetDialogFragment.newInstance().show(it.supportFragmentManager)
        }
    }

    private fun openChangePinDialog() {
        // Unlike the remind dialog, the commit guard applies only when a PIN is set. Without a
        // PIN, the toast is shown regardless.
        mainActivity.let {
            with(viewModel) {
                if (isPinSet()) {
                    if (!canCommitFragments) return
                    ChangePinDialogFragment.newInstance()
                        .show(it.supportFragmentManager)
                } else {
                    Toast.makeText(
                        context,
                        getString(R.string.you_havent_set_pin_yet),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    private fun onColorClicked(background: NoteBackground) {
        // Stores the chosen colour value as the default and then closes the picker.
        viewModel.setDefaultBackgroundColor(background.colorValue)
        dismissPicker()
    }

    private fun showPickerDialogFragment(type: CreateItemFragment.PickerType) {
        // A fresh dialog is built on every click, with callbacks bound to this type.
        if (!canCommitFragments) return
        pickerDialog = PickerDialogFragment.newInstance(
            preparePickerListener(type), type
        )
        pickerDialog?.show(mainActivity.supportFragmentManager)
    }

    /**
     * The first callback handles sticker and emoticon results, and the second handles colour
     * results. Any type other than Sticker routes the first callback to applyEmoticon. For
     * example, with PickerType.Color a sticker result would set the default emoticon.
     */
    private fun preparePickerListener(type: CreateItemFragment.PickerType): Pair<(ResourceItem?) -> Unit, (NoteBackground) -> Unit> {
        val onStickerChosen: (ResourceItem?) -> Unit = { result ->
            val stickerPath = result?.path
            when (type) {
                CreateItemFragment.PickerType.Sticker -> applySticker(stickerPath)
                CreateItemFragment.PickerType.Emoticon -> applyEmoticon(stickerPath)
                else -> applyEmoticon(stickerPath)
            }
        }
        val onColorSelected: (NoteBackground) -> Unit = { noteBackground: NoteBackground ->
            onColorClicked(noteBackground)
        }
        return Pair(onStickerChosen, onColorSelected)
    }

    private fun applyEmoticon(stickerPath: String?) {
        // A null result or a null path is stored as an empty string. The observers treat an empty
        // string as no emoticon and show the add-emoticons placeholder.
        stickerPath?.let {
            viewModel.setDefaultEmoticon(it)
        } ?: run {
            viewModel.setDefaultEmoticon("")
        }
        dismissPicker()
    }

    private fun applySticker(stickerPath: String?) {
        // As with emoticons, no path is saved as an empty string, which observe() maps to the
        // add-stickers placeholder.
        stickerPath?.let {
            viewModel.setDefaultSticker(it)
        } ?: run {
            viewModel.setDefaultSticker("")
        }
        dismissPicker()
    }

    private fun dismissPicker() {
        // Allowing state loss lets the picker close even after the activity has saved its state.
        // Nothing happens when no picker was shown.
        pickerDialog?.dismissAllowingStateLoss()
    }

    private fun bindPreferenceValues() {
        // Each picker preference exposes boundState. When it emits true, the icon is redrawn from
        // the view model's current value: a non-empty path loads the image, and an empty or null
        // value shows the placeholder.
        stickerPreference?.let { preference ->
            preference.boundState?.observeData(viewLifecycleOwner) { shouldUpdate ->
                if (shouldUpdate) {
                    viewModel.currentSticker?.let { stickerPath ->
                        if (stickerPath.isNotEmpty()) {
                            stickerPreference?.setIconFromPath(stickerPath)
                        } else {
                            stickerPreference?.setIconResource(R.drawable.btn_add_stickers)
                        }
                    } ?: stickerPreference?.setIconResource(R.drawable.btn_add_stickers)
                }
            }
        }
        emoticonPreference?.let { preference ->
            preference.boundState?.observeData(viewLifecycleOwner) { shouldUpdate ->
                if (shouldUpdate) {
                    viewModel.currentEmoticon?.let { emoticonPath ->
                        if (emoticonPath.isNotEmpty()) {
                            emoticonPreference?.setIconFromPath(emoticonPath)
                        } else {
                            emoticonPreference?.setIconResource(R.drawable.btn_add_emoticons)
                        }
                    } ?: emoticonPreference?.setIconResource(R.drawable.btn_add_emoticons)
                }
            }
        }
        backgroundPreference?.let { preference ->
            preference.boundState?.observeData(viewLifecycleOwner) { shouldUpdate ->
                if (shouldUpdate) {
                    // A non-null colour is converted with toInt and used as the icon tint. A null
                    // colour falls back to the oval drawable.
                    viewModel.currentBackgroundColor?.let {
                        backgroundPreference?.setIconTint(it.toInt())
                    } ?: backgroundPreference?.setIconResource(R.drawable.oval_color_drawable)
                }
            }
        }
    }

    private fun observe() {
        // These observers keep the icons in step with the setter calls made from the picker
        // callbacks. An empty emitted path means the placeholder icon is shown.
        viewModel.emoticon.observeData(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                emoticonPreference?.setIconFromPath(it)
            } else {
                emoticonPreference?.setIconResource(R.drawable.btn_add_emoticons)
            }
        }
        viewModel.sticker.observeData(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                stickerPreference?.setIconFromPath(it)
            } else {
                stickerPreference?.setIconResource(R.drawable.btn_add_stickers)
            }
        }
        // The background icon is tinted directly with each emitted colour, with no empty-value
        // fallback.
        viewModel.backgroundColor.observeData(viewLifecycleOwner) { backgroundPreference?.setIconTint(it) }
    }
}
