/*
 * Drives the backup screen: exporting and importing notes as a zip file, signing in to Google, and
 * uploading to or downloading from Drive through BackupVM. Button taps that need storage access
 * first go through checkPermissionAndRequestIfNecessary; if access is missing, the requested
 * action is stored in permissionPending and resumed from the permission callback. Results come
 * back from BackupVM and HomeActivityViewModel as LiveData or flows that toggle a shared loading
 * overlay, show toasts or open chooser dialogs. A Firebase auth listener, attached between onStart
 * and onStop, shows or hides the signed-in controls.
 */
package pl.weldevo.notepad.backup

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import com.google.firebase.auth.FirebaseUser
import dagger.hilt.android.AndroidEntryPoint
import h.a.c.g
import j.a.a
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pl.weldevo.notepad.R
import pl.weldevo.notepad.backup.drive.BackupDriveHelper
import pl.weldevo.notepad.backup.drive.ChooseDriveFileDialogFragment
import pl.weldevo.notepad.base.AnalyticsEvent
import pl.weldevo.notepad.data.model.Result
import pl.weldevo.notepad.databinding.FragmentBackupBinding
import pl.weldevo.notepad.home.HomeActivityViewModel
import pl.weldevo.notepad.utils.event.EventObserver
import pl.weldevo.notepad.utils.extensions.isOnline
import pl.weldevo.notepad.utils.extensions.parseMenuItemString
import pl.weldevo.notepad.utils.extensions.setParsedText
import pl.weldevo.notepad.utils.extensions.setVisible
import pl.weldevo.notepad.utils.extensions.showInfoDialog
import pl.weldevo.notepad.utils.extensions.showToast

/**
 * Every view access goes through the nullable binding, so callbacks that arrive before
 * onCreateView or after onDestroy touch nothing.
 */
@AndroidEntryPoint
class BackupFragment : Hilt_BackupFragment() {

    /**
     * Both view models are scoped to the activity, so their state outlives this fragment and is
     * shared with other screens in the same activity.
     */
    private val backupVM: BackupVM by activityViewModels()
    private val homeViewModel by activityViewModels<HomeActivityViewModel>()

    /**
     * Set in onCreateView and cleared in onDestroy.
     */
    private var binding: FragmentBackupBinding? = null
    /**
     * Assigned in onViewCreated, which runs before onStart, so the listener registration in
     * onStart sees a non-null instance.
     */
    private var firebaseAuth: FirebaseAuth? = null

    /**
     * Remembers which action to resume once the permission dialog returns; set only when a request
     * is launched and reset to None only after a full grant.
     */
    private var permissionPending: PermissionPending = PermissionPending.None
    /**
     * Re-evaluates the signed-in controls whenever the Firebase user changes; Firebase also calls
     * it right after registration, so the UI matches the current user each time the fragment
     * starts.
     */
    private val authStateListener = FirebaseAuth.AuthStateListener { auth ->
        updateAuthUI(auth.currentUser)
    }
    /**
     * Opens the system content picker; the mime type passed to launch limits the choice to zip
     * files.
     */
    private val getContent = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        a.a("uri $uri")
        // GetContent returns null when the user backs out of the picker, and in that case no
        // import is started.
        if (uri != null) {
            a.a(uri.toString())
            backupVM.importNotes(uri)
        }
    }
    /**
     * The callback receives a map of permission name to granted flag for every permission
     * requested.
     */
    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grantRes ->
            grantRes?.let {
                onReqPermissionResult(it)
            }
        }

    /**
     * The overlay has two parts, a progress bar and a background that swallows clicks, and they
     * are always shown or hidden together.
     */
    private fun changeLoadingViewVisibility(show: Boolean) {
        binding?.apply {
            loadingBar.setVisible(show)
            loadingBg.setVisible(show)
        }
    }

    /**
     * A null network state counts as offline: only an explicit true enables the Drive, sign-in and
     * log-out buttons.
     */
    private fun changeOnlineViewsAbility(hasNetwork: Boolean?) {
        binding?.apply {
            driveBackupBtn.isEnabled = hasNetwork == true
            logOutBtn.isEnabled = hasNetwork == true
            signInBtn.isEnabled = hasNetwork == true
        }
    }

    /**
     * Returns true only when both read and write storage permissions are already granted, so the
     * caller can run its action right away. On false, a request for both permissions is launched
     * and the action runs later from onReqPermissionResult. For example, tapping export without
     * access sets permissionPending to Export and exportNotes waits for the callback.
     */
    private fun checkPermissionAndRequestIfNecessary(
        permissionPendingState: PermissionPending
    ): Boolean {
        val permissionWrite =
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        val readExternalStorage =
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        val hasOkPermission =
            permissionWrite == PackageManager.PERMISSION_GRANTED &&
                readExternalStorage == PackageManager.PERMISSION_GRANTED

        if (!hasOkPermission) {
            permissionPending = permissionPendingState

            requestPermission.launch(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        }
        return hasOkPermission
    }

    /**
     * Runs in the fragment's lifecycleScope. Each list emitted by getDriveFiles opens a new
     * chooser; choosing a file passes it to downloadDriveFile.
     */
    private fun downloadDriveFiles() {
        lifecycleScope.launch {
            a.a("downloading")
            backupVM.getDriveFiles().collect {
                a.a(it.toString())
                // When the home activity is missing or cannot commit fragments, that emission is
                // dropped and no dialog is shown.
                getHomeActivity()?.let { homeActivity ->
                    if (homeActivity.getCanCommitFragments()) {
                        ChooseDriveFileDialogFragment.newInstance(it) { driveFile ->
                            backupVM.downloadDriveFile(driveFile)
                        }.show(homeActivity.supportFragmentManager, "")
                    }
                }
            }
        }
    }

    /**
     * Success appends the result value to the toast text; any other state, such as loading,
     * changes nothing on screen.
     */
    private fun observeExport() {
        backupVM.exportState.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    showToast(
                        "${getString(R.string.export_notes_success_toast)} ${result.value}"
                    )
                }
                is Result.Error -> showToast(getString(R.string.export_notes_error_toast))
                else -> Unit
            }
        }
    }

    /**
     * The EventObserver wrapper delivers each import result once. Success(true) means the import
     * finished. Success(false) opens the skip, replace or duplicate chooser.
     */
    private fun observeImport() {
        backupVM.importState.observe(
            viewLifecycleOwner,
            EventObserver { result ->
                when (result) {
                    is Result.Success -> {
                        if (result.value) {
                            showToast(getString(R.string.import_notes_success_toast))
                            changeLoadingViewVisibility(false)
                        } else {
                            // The chooser hides the loading overlay itself before showing, so this
                            // branch needs no separate hide.
                            showChooseBackupDialog(
                                { backupVM.skipImport() },
                                { backupVM.replaceImport() },
                                { backupVM.duplicateImport() },
                            )
                        }
                    }
                    is Result.Error -> {
                        showToast(getString(R.string.import_notes_error_toast))
                        changeLoadingViewVisibility(false)
                    }
                    is Result.Loading -> changeLoadingViewVisibility(true)
                }
            }
        )
    }

    /**
     * Every state except Loading hides the overlay, null included, so a cleared state never leaves
     * the screen blocked.
     */
    private fun onDownloadStateChange(state: BackupDriveHelper.DownloadState?) {
        when (state) {
            BackupDriveHelper.DownloadState.Error -> {
                changeLoadingViewVisibility(false)
                showToast(getString(R.string.error_try_again))
            }
            BackupDriveHelper.DownloadState.Finished -> changeLoadingViewVisibility(false)
            BackupDriveHelper.DownloadState.Loading -> changeLoadingViewVisibility(true)
            null -> changeLoadingViewVisibility(false)
        }
    }

    /**
     * Exports right away only when permissions are already held; otherwise the export resumes from
     * the permission callback.
     */
    private fun onExportClick() {
        if (checkPermissionAndRequestIfNecessary(PermissionPending.Export)) {
            backupVM.exportNotes()
        }
    }

    private fun onImportClick() {
        if (checkPermissionAndRequestIfNecessary(PermissionPending.Import)) {
            startImport()
        }
    }

    /**
     * An empty map, as when the request is interrupted, does nothing and keeps the pending action.
     * One denied permission shows a toast and also keeps it, so the next grant from a later tap
     * resumes the newer action that tap stored.
     */
    private fun onReqPermissionResult(grantRes: Map<String, Boolean>) {
        if (grantRes.isNotEmpty()) {
            if (!grantRes.containsValue(false)) {
                when (permissionPending) {
                    PermissionPending.Export -> backupVM.exportNotes()
                    PermissionPending.Import -> startImport()
                    PermissionPending.None -> a.a("none pending")
                    PermissionPending.Download -> downloadDriveFiles()
                    PermissionPending.Sync -> backupVM.uploadToDrive()
                }
                // Reset after dispatch so a later grant cannot replay the same action.
                this.permissionPending = PermissionPending.None
            } else {
                showToast(getString(R.string.permissions_not_granted))
            }
        }
    }

    /**
     * Mirrors onDownloadStateChange, adding a toast when the upload finishes.
     */
    private fun onUploadStateChange(networkConnectionState: BackupDriveHelper.UploadState?) {
        when (networkConnectionState) {
            BackupDriveHelper.UploadState.Error -> {
                changeLoadingViewVisibility(false)
                showToast(getString(R.string.error_try_again))
            }
            BackupDriveHelper.UploadState.Finished -> {
                changeLoadingViewVisibility(false)
                showToast("Upload finished")
            }
            BackupDriveHelper.UploadState.Loading -> changeLoadingViewVisibility(true)
            null -> changeLoadingViewVisibility(false)
        }
    }

    private fun setClickListeners(binding: FragmentBackupBinding) {
        // swallows clicks so views below the loading overlay stay untouchable
        binding.loadingBg.setOnClickListener { }
        binding.apply {
            // Sign-in, Drive and log-out taps are also blocked while offline, because
            // changeOnlineViewsAbility disables those buttons.
            signInBtn.setOnClickListener {
                onLoginBtnClick()
            }
            logOutBtn.setOnClickListener {
                if (requireContext().isOnline()) {
                    getHomeActivity()?.signOut()
                } else {
                    showToast(getString(R.string.no_internet))
                }
            }
            driveBackupBtn.setOnClickListener {
                if (checkPermissionAndRequestIfNecessary(PermissionPending.Sync)) {
                    backupVM.uploadToDrive()
                }
            }
            driveDownloadBtn.setOnClickListener {
                if (checkPermissionAndRequestIfNecessary(PermissionPending.Download)) {
                    downloadDriveFiles()
                }
            }
            toolbar.backBtn.setOnClickListener {
                findNavController().s()
            }
            exportBtn.setOnClickListener {
                onExportClick()
            }
            importBtn.setOnClickListener {
                onImportClick()
            }
            // These listeners are attached before setObservers runs, so when an observer changes a
            // switch's checked state the stored value is written back through setExportSetting or
            // setImportSetting.
            exportSettingSwitch.setOnCheckedChangeListener { _, isChecked ->
                backupVM.setExportSetting(isChecked)
            }
            importSettingSwitch.setOnCheckedChangeListener { _, isChecked ->
                backupVM.setImportSetting(isChecked)
            }
            // With no signed-in user the safe-call chain stops and the tap does nothing. When
            // Firebase requires a recent login, deletion is handed to the home activity's
            // startDeleteAccount instead of showing an error.
            deleteDataBtn.setOnClickListener {
                firebaseAuth?.currentUser?.delete()?.addOnFailureListener {
                    if (it is FirebaseAuthRecentLoginRequiredException) {
                        getHomeActivity()?.startDeleteAccount()
                    } else {
                        showToast(getString(R.string.error_while_delete))
                    }
                }?.addOnSuccessListener {
                    showToast(getString(R.string.deleted_user_success))
                }
            }
        }
    }

    private fun setObservers() {
        observeExport()
        observeImport()
        // On each emission from observeNoAds, collectLatest passes the latest premium flag to
        // setupAutoSyncSwitch, which swaps in a new listener.
        lifecycleScope.i {
            getCoreMainVM().observeNoAds().collectLatest(::setupAutoSyncSwitch)
        }
        homeViewModel.hasNetwork.observe(viewLifecycleOwner) { isConnected ->
            a.a("has network $isConnected")
            binding?.noInternetInfo?.setVisible(isConnected != true)

            changeOnlineViewsAbility(isConnected)
        }

        // Google account and network state are paired so the account reaches BackupVM only when
        // both are present and the network flag is explicitly true.
        g(
            homeViewModel.googleAccount,
            homeViewModel.hasNetwork
        ).observe(viewLifecycleOwner) { pair ->
            if (pair != null) {
                val (account, isConnected) = pair
                if (isConnected == true && account != null) {
                    backupVM.setGoogleAccount(account)
                }
            }
        }
        // Null values are skipped so the switch keeps its current state until a real value
        // arrives.
        backupVM.autoSyncEnabled.observe(viewLifecycleOwner) {
            a.a("autosync $it")
            if (it != null) {
                binding?.autoSynchronizeBtn?.isChecked = it
            }
        }
        backupVM.downloadState.observe(
            viewLifecycleOwner,
            EventObserver(::onDownloadStateChange)
        )

        backupVM.uploadState.observe(
            viewLifecycleOwner,
            EventObserver(::onUploadStateChange)
        )

        backupVM.driveDownloadVisible.observe(viewLifecycleOwner) {
            binding?.driveDownloadBtn?.run {
                setVisible(it)
            }
        }
        backupVM.exportSetting.observe(viewLifecycleOwner) {
            if (it != null) {
                binding?.exportSettingSwitch?.isChecked = it
            }
        }
        backupVM.importSetting.observe(viewLifecycleOwner) {
            if (it != null) {
                binding?.importSettingSwitch?.isChecked = it
            }
        }
        // The conflicting list is captured in each chooser action, so the choice applies to
        // exactly the notes reported in that event.
        backupVM.importConflicts.observe(viewLifecycleOwner, EventObserver { list ->
            showChooseBackupDialog(
                { backupVM.skipConflicts(list) },
                { backupVM.replaceConflicts(list) },
                { backupVM.duplicateConflicts(list) },
            )
        })
        // Until a date arrives, the button keeps the text set in setupBindings; the date is
        // appended after the synchronize label.
        backupVM.lastSyncDate.observe(viewLifecycleOwner) { date ->
            binding?.driveBackupBtn?.let { textView ->
                date?.let {
                    textView.setParsedText(
                        getString(R.string.synchronize_with_google) + it,
                        ::parseMenuItemString
                    )
                }
            }
        }
    }

    /**
     * The listener captures noAdsActive as it was when the listener was installed. Without
     * premium, turning the switch on forces it back off and offers the premium screen; with
     * premium, the checked state goes to setAutoSync.
     */
    internal fun setupAutoSyncSwitch(noAdsActive: Boolean) {
        binding?.autoSynchronizeBtn?.let { switch ->
            switch.setOnCheckedChangeListener { _, isChecked ->
                if (!noAdsActive) {
                    binding!!.autoSynchronizeBtn.isChecked = false
                    showPremiumDialog(switch)
                } else {
                    backupVM.setAutoSync(isChecked)
                }
            }
        }
    }

    /**
     * Attaches the click listeners and sets the initial texts; the Drive backup label starts with
     * "never" as its sync date.
     */
    private fun setupBindings(binding: FragmentBackupBinding) = binding.apply {
        setClickListeners(this)
        toolbar.title.text = getString(R.string.backup)
        signInBtn.setParsedText(getString(R.string.login_to_google), ::parseMenuItemString)
        driveBackupBtn.setParsedText(
            getString(R.string.synchronize_with_google, "never"),
            ::parseMenuItemString
        )
        autoSynchronizeBtn.setParsedText(getString(R.string.automatic_drive_backup), ::parseMenuItemString)
    }

    /**
     * Both the overlay hide and the dialog run only when getCanCommitFragments returns true.
     */
    private fun showChooseBackupDialog(onSkip: () -> Unit, onReplace: () -> Unit, onDuplicate: () -> Unit) {
        if (getCanCommitFragments()) {
            changeLoadingViewVisibility(false)
            ChooseBackupDialogFragment.newInstance(
                onSkip,
                onReplace,
                onDuplicate,
            ).show(childFragmentManager)
        }
    }

    /**
     * The analytics event is logged before the dialog opens. Confirming navigates to the premium
     * screen with a source tag naming the automatic backup switch.
     */
    private fun showPremiumDialog(switch: SwitchCompat) {
        backupVM.logEvent(AnalyticsEvent.click_get_premium_from_automatic_backup)

        getHomeActivity()?.let { homeActivity ->
            switch.context.getString(R.string.autosync_premium_info).let { text ->
                homeActivity.showInfoDialog(text) {
                    findNavController().navigate(
                        BackupFragmentDirections.actionBackupToPremium("user_buy_from_automatic_backup")
                    )
                }
            }
        }
    }

    /**
     * The picker is launched only when isLoggedIn returns false.
     */
    private fun startImport() {
        val isLogin = backupVM.isLoggedIn()
        a.a(isLogin.toString())
        if (!isLogin) {
            getContent.launch(EXPORT_TYPE)
        }
    }

    /**
     * A non-null user shows the Drive, log-out, delete and data controls and hides sign-in; a null
     * user does the reverse.
     */
    private fun updateAuthUI(auth: FirebaseUser?) {
        val isLog = auth != null
        a.a("isLog $isLog")
        binding?.apply {
            signInBtn.setVisible(!isLog)
            autoSynchronizeBtn.setVisible(isLog)
            driveBackupBtn.setVisible(isLog)
            driveDownloadBtn.setVisible(isLog)
            logOutBtn.setVisible(isLog)
            deleteDataBtn.setVisible(isLog)
            dataTitle.setVisible(isLog)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBackupBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Paired with onStop so the listener never updates the views while the fragment is stopped.
     */
    override fun onStart() {
        super.onStart()
        firebaseAuth?.addAuthStateListener(authStateListener)
    }

    override fun onStop() {
        super.onStop()
        firebaseAuth?.removeAuthStateListener(authStateListener)
    }

    /**
     * firebaseAuth is set before the bindings so the delete button sees a live instance.
     * setupBindings runs before setObservers so the switch listeners exist before any stored
     * values are applied.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebaseAuth = FirebaseAuth.getInstance()
        binding?.let(::setupBindings)
        setObservers()
    }

    companion object {
        const val REQUEST_CODE_PERMISSION_EXPORT = 113
        const val REQUEST_CODE_PERMISSION_IMPORT = 112
        const val REQUEST_CODE_TAG = "REQUEST_CODE"
        const val REQUEST_CODE_IMPORT = 111
        /**
         * The mime type passed to the content picker in startImport.
         */
        const val EXPORT_TYPE = "application/zip"
        const val RC_SIGN_IN = 333
    }
}
