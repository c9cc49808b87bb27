/*
 * Shows the settings menu. It inflates the view binding, fills in the menu labels and wires each
 * entry to a navigation action, a dialog or an external intent, logging an analytics event for
 * most clicks. Three sources drive it: the no-ads flow shows or hides the premium entries and
 * re-binds the PDF button, the Firebase auth listener swaps the log-in and log-out buttons, and
 * the view model's convert and export events lead to the PIN unlock screen and then to the share
 * sheet. Every view update goes through the nullable binding, so one that arrives after
 * onDestroyView changes nothing.
 */
package pl.weldevo.notepad.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import logging.Logger
import com.google.firebase.auth.FirebaseAuth
import core.lib.base.language.LanguageDialog
import core.lib.base.language.LocaleHelper
import core.lib.base.survey.SurveyDialog
import core.lib.base.utils.CoreUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pl.weldevo.notepad.R
import pl.weldevo.notepad.analytics.AnalyticsEvent
import pl.weldevo.notepad.databinding.FragmentSettingsBinding
import pl.weldevo.notepad.pin.navigation.PinNavigationManager
import pl.weldevo.notepad.settings.pdf.PdfGeneratorErrorManager
import pl.weldevo.notepad.settings.pdf.PdfState
import pl.weldevo.notepad.utils.AdUnitIds
import pl.weldevo.notepad.utils.extensions.hide
import pl.weldevo.notepad.utils.extensions.isCurrentDestination
import pl.weldevo.notepad.utils.extensions.isNetworkAvailable
import pl.weldevo.notepad.utils.extensions.navigateSafely
import pl.weldevo.notepad.utils.extensions.parseMenuItemString
import pl.weldevo.notepad.utils.extensions.setTextWithParser
import pl.weldevo.notepad.utils.extensions.setVisible
import pl.weldevo.notepad.utils.extensions.show
import pl.weldevo.notepad.utils.extensions.showDialog
import pl.weldevo.notepad.utils.extensions.showMessage
import pl.weldevo.notepad.utils.livedata.EventObserver

class SettingsFragment : Hilt_SettingsFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Callbacks reach views only through binding?.,
     * so they do nothing once it is null.
     */
    private var binding: FragmentSettingsBinding? = null
    private val settingsViewModel: SettingsViewModel by viewModels()

    @Inject
    lateinit var pdfGeneratorErrorManager: PdfGeneratorErrorManager

    @Inject
    lateinit var pinNavigationManager: PinNavigationManager

    /**
     * Null until onViewCreated assigns it. onStart and onStop reach it through ?., so before that
     * assignment neither adds nor removes the listener.
     */
    private var firebaseAuth: FirebaseAuth? = null

    /**
     * Firebase calls this once when it is added in onStart with the current state, and again on
     * each sign-in or sign-out, so the buttons match the session whenever the fragment is visible.
     */
    private val authStateListener = FirebaseAuth.AuthStateListener { auth ->
        updateAuthUi(auth)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        // The !! cannot fail here because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after onViewCreated, so by the first call firebaseAuth has been set and the
        // listener really gets attached.
        firebaseAuth?.addAuthStateListener(authStateListener)
    }

    override fun onStop() {
        super.onStop()
        firebaseAuth?.removeAuthStateListener(authStateListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebaseAuth = FirebaseAuth.getInstance()
        // setupBindings sets the texts and click listeners before setObservers starts the flows.
        // The convert-to-PDF button gets no listener here, only once the no-ads flow emits.
        binding?.let(::setupBindings)
        setObservers()
    }

    /**
     * Takes the premium state, for example from the no-ads flow. With true, the get-premium and
     * reset-ads entries are hidden and a PDF click converts at once. With false, both entries show
     * and a PDF click opens the premium info dialog instead.
     */
    fun onNoAdsChange(noAdsActive: Boolean) {
        binding?.run {
            setVisible(btnGetPremium, !noAdsActive)
            setVisible(resetAdsPref, !noAdsActive)
            setConvertToPdfClickListener(noAdsActive)
        }
    }

    private fun navigateToTrash() {
        settingsViewModel.logEvent(AnalyticsEvent.click_trash)
        val navController = findNavController()
        navController.navigateSafely(
            SettingsFragmentDirections.actionToTrash(),
            R.id.settingsFragment
        )
    }

    private fun navigateToCustomizationFragment() {
        settingsViewModel.logEvent(AnalyticsEvent.click_customization)
        val navController = findNavController()
        navController.navigateSafely(
            SettingsFragmentDirections.actionToCustomization(),
            R.id.settingsFragment
        )
    }

    private fun navigateToPinSettings() {
        settingsViewModel.logEvent(AnalyticsEvent.click_pin_code_settings)
        val navController = findNavController()
        navController.navigateSafely(
            SettingsFragmentDirections.actionToPin(),
            R.id.settingsFragment
        )
    }

    private fun navigateToBackup() {
        settingsViewModel.logEvent(AnalyticsEvent.click_backup)
        val navController = findNavController()
        // The destination check keeps a second quick tap from calling navigate after the first has
        // already left settings. Navigation would fail there, because the action belongs to the
        // settings destination.
        if (navController.isCurrentDestination(R.id.settingsFragment)) {
            navController.navigate(
                SettingsFragmentDirections.actionToBackup()
            )
        }
    }

    private fun navigateToArchive() {
        settingsViewModel.logEvent(AnalyticsEvent.click_archive)
        val navController = findNavController()
        navController.navigateSafely(
            SettingsFragmentDirections.actionToArchive(),
            R.id.settingsFragment
        )
    }

    private fun updateAuthUi(firebaseAuth: FirebaseAuth) {
        // Exactly one of the two buttons is visible: log in while currentUser is null, log out
        // otherwise.
        val loggedIn = firebaseAuth.currentUser != null
        binding?.run {
            setVisible(logIn, !loggedIn)
            setVisible(logOutBtn, loggedIn)
        }
    }

    private fun showMoreApps() {
        settingsViewModel.logEvent(AnalyticsEvent.click_more_apps)
        // The click event is logged before this check, so it is recorded even when nothing opens.
        if (AdUnitIds.isBlocked()) {
            return
        }

        activity?.let(this::openLink)
    }

    /**
     * The store page depends on AdUnitIds.isHuawei(). Otherwise the Play developer page is built
     * from the more_apps_url string. If startActivity throws, for example because no app handles
     * ACTION_VIEW, a toast appears instead of a crash.
     */
    private fun openLink(activity: Activity) {
        try {
            if (AdUnitIds.isHuawei()) {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://appgallery.cloud.huawei.com/#/tab/appdetailCommon|APP_ID_PLACEHOLDER|automore|doublecolumncardwithstar|903547")
                )
                startActivity(browserIntent)
            } else {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/dev?id=${getString(R.string.more_apps_url)}")
                )
                startActivity(browserIntent)
            }
        } catch (e: Exception) {
            CoreUtils.showToast(
                activity,
                activity.resources.getString(R.string.msg_browser_not_found_weldevo)
            )
        }
    }

    private fun showAboutUs() {
        val navController = findNavController()
        navController.navigateSafely(
            SettingsFragmentDirections.actionToAbout(),
            R.id.settingsFragment
        )
    }

    private fun showRateUs() {
        settingsViewModel.logEvent(AnalyticsEvent.click_rate_us_from_menu)
        // Both arguments come from homeActivity, which may be null, and are passed to CoreUtils as
        // they are.
        CoreUtils.openMarketPage(homeActivity, homeActivity?.packageName)
    }

    private fun showLanguagePicker() {
        settingsViewModel.logEvent(AnalyticsEvent.click_change_language)
        // When canCommitFragments is false, the click only logs the event and no dialog is shown.
        if (canCommitFragments) {
            LanguageDialog.Builder(homeActivity)
                .setOnLanguageSelectedListener { selectedLanguageCode: String? ->
                    Logger.log("locale onChangeLanguageClicked: selectedLanguageCode $selectedLanguageCode")
                    // A null selection is logged and ignored. Otherwise the locale is applied
                    // through LocaleHelper and the screen navigates up, leaving settings.
                    if (selectedLanguageCode != null) {
                        LocaleHelper.setLocale(selectedLanguageCode, context)
                        findNavController().navigateUp()
                    }
                }
                .setLanguages(AdUnitIds.languages().toList())
                .show()
        }
    }

    private fun setClickListeners(settingsBinding: FragmentSettingsBinding) {
        settingsBinding.run {
            // Swallows clicks so they don't reach the views below the progress overlay
            progressLayout.progressBackground.setOnClickListener {
            }

            survey.setOnClickListener {
                settingsViewModel.logEvent(AnalyticsEvent.click_improving_the_app_menu)
                homeActivity?.let { activity ->
                    SurveyDialog.Builder(activity).build().show()
                }
            }

            logIn.setOnClickListener {
                settingsViewModel.logEvent(AnalyticsEvent.click_log_in)
                onLoginBtnClick()
            }

            logOutBtn.setOnClickListener {
                settingsViewModel.logEvent(AnalyticsEvent.click_log_out)
                // Sign-out is attempted only with a network connection. Offline, a message is
                // shown and the session stays as it is.
                if (requireContext().isNetworkAvailable()) {
                    homeActivity?.signOut()
                } else {
                    showMessage(this@SettingsFragment, getString(R.string.no_internet))
                }
            }

            back.setOnClickListener { findNavController().navigateUp() }

            pinSettings.setOnClickListener { navigateToPinSettings() }

            customizationSettings.setOnClickListener { navigateToCustomizationFragment() }

            trash.setOnClickListener { navigateToTrash() }

            archive.setOnClickListener { navigateToArchive() }

            backup.setOnClickListener { navigateToBackup() }

            aboutUs.setOnClickListener { showAboutUs() }

            moreApps.setOnClickListener { showMoreApps() }

            // Opens the side menu through coreMainVM.
            resetAdsPref.setOnClickListener { coreMainVM.openSideMenu() }

            rateUs.setOnClickListener { showRateUs() }

            changeLanguage.setOnClickListener { showLanguagePicker() }
        }
    }

    /**
     * The lambda captures noAdsActive as it was when bound. Each call from onNoAdsChange replaces
     * the listener, so the latest premium state wins. In the non-premium path, the dialog's
     * confirm action opens the buy-premium screen with the source "user_buy_from_convert_to_pdf".
     */
    private fun setConvertToPdfClickListener(noAdsActive: Boolean) {
        binding?.convertToPdf?.setOnClickListener {
            if (noAdsActive) {
                settingsViewModel.logEvent(AnalyticsEvent.click_convert_to_pdf_premium)
                settingsViewModel.convertAllNotesToPdf()
            } else {
                settingsViewModel.logEvent(AnalyticsEvent.click_get_premium_from_convert_to_pdf)
                homeActivity?.let {
                    showDialog(it, getString(R.string.convert_pdf_premium_info)) {
                        findNavController().navigateSafely(
                            SettingsFragmentDirections.actionToBuyPremium("user_buy_from_convert_to_pdf"),
                            R.id.settingsFragment
                        )
                    }
                }
            }
        }
    }

    private fun setupBindings(settingsBinding: FragmentSettingsBinding) {
        settingsBinding.run {
            // Each label's string resource is passed through parseMenuItemString before it is set
            // on the view.
            survey.setTextWithParser(getString(R.string.survey_text), ::parseMenuItemString)
            convertToPdf.setTextWithParser(getString(R.string.convert_notes_to_pdf), ::parseMenuItemString)

            btnGetPremium.setOnClickListener {
                settingsViewModel.logEvent(AnalyticsEvent.click_get_premium_from_menu)
                val navController = findNavController()
                // Same guard against a repeated tap as navigateToBackup, here sending
                // "user_buy_from_menu" as the purchase source.
                if (navController.isCurrentDestination(R.id.settingsFragment)) {
                    navController.navigate(
                        SettingsFragmentDirections
                            .actionToBuyPremium("user_buy_from_menu")
                    )
                }
            }

            logIn.setTextWithParser(getString(R.string.log_in_menu), ::parseMenuItemString)
            backup.setTextWithParser(getString(R.string.menu_backup), ::parseMenuItemString)
            pinSettings.setTextWithParser(getString(R.string.menu_pin), ::parseMenuItemString)
            customizationSettings.setTextWithParser(getString(R.string.menu_customization), ::parseMenuItemString)

            // The listeners are attached only after all labels are set, and only on this binding.
            setClickListeners(settingsBinding)
        }
    }

    private fun setObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // This collection is tied to the view's lifecycle, so it ends when the view is
            // destroyed. onNoAdsChange works through binding?.run, so an emission without a
            // binding changes nothing.
            coreMainVM.noAdsFlow().collectLatest { onNoAdsChange(it) }
        }

        // The event's payload is not used. The unlock callback is registered before navigating, so
        // it is in place when the unlock screen reports success. The callback then pops back to
        // settings and marks the PDF as unlocked in the view model.
        settingsViewModel.convertResultLiveData.observe(
            viewLifecycleOwner,
            EventObserver {

                pinNavigationManager.onPinUnlocked {
                    findNavController().navigateUp()
                    settingsViewModel.setPdfUnlocked(true)
                }
                findNavController().navigateSafely(
                    SettingsFragmentDirections.actionToUnlock(
                        getString(R.string.unlock),
                        false
                    ),
                    R.id.settingsFragment
                )
            }
        )

        // The PDF export states are observed only while the view exists and are handled in
        // onPdfGeneratorStateChange.
        settingsViewModel.exportStatus.observe(
            viewLifecycleOwner,
            EventObserver {
                onPdfGeneratorStateChange(it)
            }
        )
    }

    /**
     * Idle shows the progress overlay, whose background absorbs clicks while the export runs.
     * Error hides the overlay and shows the message that pdfGeneratorErrorManager maps from the
     * error. Success hides the overlay and shares the file. Any other state leaves the screen
     * unchanged.
     */
    private fun onPdfGeneratorStateChange(it: PdfState) {
        when {
            it is PdfState.Error -> {
                binding?.progressLayout?.root?.hide()
                showMessage(this, pdfGeneratorErrorManager.getErrorMessage(it.error))
            }

            it == PdfState.Idle -> {
                binding?.progressLayout?.root?.show()
            }

            it is PdfState.Success -> {
                binding?.progressLayout?.root?.hide()
                // The PDF's uri goes in EXTRA_STREAM with the application/pdf type, and a chooser
                // lets the user pick the receiving app.
                val share = Intent(Intent.ACTION_SEND)
                share.type = "application/pdf"
                share.putExtra(Intent.EXTRA_STREAM, it.uri)
                startActivity(Intent.createChooser(share, ""))
            }
        }
    }
}
