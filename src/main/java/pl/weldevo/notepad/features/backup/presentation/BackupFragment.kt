/*
 * Shows the backup screen by drawing each BackupState from the view model onto the layout, and
 * sends every click or switch change back as a ScreenEvent. A state's navEvent carries one-off
 * work such as dialogs, toasts, pickers or navigation, which handleNavEvent carries out after the
 * views are drawn. Some actions first need storage permission. ensureStoragePermission stores the
 * pending action in pendingStorageState and starts the system request. dispatchPermissionResult
 * then replays that action's event once every permission in the result counts as granted, so the
 * replayed event always matches the event the click would have sent directly.
 */
package pl.weldevo.notepad.features.backup.presentation

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import backup.ui.BackupAction
import backup.ui.BackupState
import backup.ui.DriveFileItem
import backup.ui.ScreenEvent
import app.ui.binding.FragmentBackupBinding
import app.ext.isNetworkAvailable
import app.ext.openSource
import app.ext.setEnabledWithAlpha
import app.ext.setVisibleOrGone
import app.ext.showBuyPremiumDialog
import app.navigation.NoteAction
import pl.weldevo.notepad.R
import pl.weldevo.notepad.core.presentation.dialog.CustomAlertDialog
import pl.weldevo.notepad.features.backup.viewModel.BackupViewModel
import pl.weldevo.notepad.features.home.HomeActivity
import timber.log.Timber

class BackupFragment : Hilt_BackupFragment<FragmentBackupBinding, BackupState, ScreenEvent, BackupViewModel>() {
    override val viewModel by viewModels<BackupViewModel>()

    /**
     * Prefixes every message with a fixed tag so this screen's log lines can be filtered together.
     */
    private fun logDebug(message: String) {
        Timber.d("BackupLogFRAG: $message")
    }

    /**
     * Registered as a property initializer so it exists before the fragment starts, which AndroidX
     * requires. A cancelled picker returns a null uri, and then no event is sent.
     */
    private val openFileLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let { viewModel.sendEvent(ScreenEvent.ImportFromFile(it)) }
        }

    /**
     * Does nothing when the fragment is not attached to an activity. The dialog uses the
     * activity's fragment manager with an empty tag, and the chosen item goes back to the view
     * model as ImportFromDrive.
     */
    private fun showBackupFilesDialog(files: List<DriveFileItem>) {
        this.activity?.let {
            BackupFilesDialogFragment.newInstance(files) { fileItem ->
                viewModel.sendEvent(ScreenEvent.ImportFromDrive(fileItem))
            }.show(it.supportFragmentManager, "")
        }
    }

    private fun showImportChooserDialog(
        localAction: () -> Unit,
        driveAction: () -> Unit,
        fileAction: () -> Unit,
    ) {
        // When canCommitFragments is false the chooser is silently skipped, and nothing tells the
        // view model.
        if (canCommitFragments) {
            ChooseImportBackupDialogFragment.newInstance(localAction, driveAction, fileAction).show(childFragmentManager)
        }
    }

    /**
     * Shown only when the host is a HomeActivity. The purchase callback opens the source with the
     * tag from_backup_fragment.
     */
    private fun showAutoSyncPremiumDialog() {
        getHomeActivity()?.let {
            it.showBuyPremiumDialog(
                getString(R.string.autosync_premium_info),
            ) { this.openSource("from_backup_fragment") }
        }
    }

    /**
     * Accepting the dialog sends SignIn with the HomeActivity instance. Without a HomeActivity
     * host, no dialog appears.
     */
    private fun showDataCollectionDialog() {
        val homeActivity = getHomeActivity()
        homeActivity?.let { home ->
            CustomAlertDialog
                .newInstance(
                    null,
                    { viewModel.sendEvent(ScreenEvent.SignIn(home)) },
                    null,
                    getString(R.string.data_collection),
                    getString(R.string.collecting_data_info),
                    getString(R.string.accept),
                ).show(home.supportFragmentManager, "")
        }
    }

    /**
     * Stores which permission-gated action to replay after the permission result arrives.
     * DeleteData means nothing is pending, and it is also the value set back after a replay.
     */
    private var pendingStorageState: BackupAction = BackupAction.DeleteData
    /**
     * The result map holds one entry per requested permission, with granted set to true.
     */
    private val permissionsRequestLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        result?.let { dispatchPermissionResult(it) }
    }

    /**
     * Kept as a field so render can detach it and reattach the same instance.
     */
    private val autoSyncListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            viewModel.sendEvent(ScreenEvent.ToggleAutoSync(isChecked))
        }

    /**
     * Runs as the permission launcher's callback.
     */
    private fun dispatchPermissionResult(result: Map<String, Boolean>) {
        // An empty result returns early and leaves pendingStorageState unchanged.
        if (result.isEmpty()) return
        val mutable = result.toMutableMap()
        Timber.d("GRANTEDORNOT $mutable")
        // Storage permissions are treated as granted from API 33 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Overwriting both entries means a denial of these two on API 33 or later cannot block
            // the replay. For example, {WRITE=false, READ=true} on API 34 becomes all true, while
            // on API 30 it shows the toast.
            mutable[Manifest.permission.WRITE_EXTERNAL_STORAGE] = true
            mutable[Manifest.permission.READ_EXTERNAL_STORAGE] = true
        }
        // Each pending action maps to the same event its click handler sends when permission is
        // already held: Backup to Retry, Restore to Back, SignIn to Close, Logout to Confirm.
        if (!mutable.containsValue(false)) {
            when (pendingStorageState) {
                BackupAction.Backup -> {
                    viewModel.sendEvent(ScreenEvent.Retry)
                }
                BackupAction.Restore -> {
                    viewModel.sendEvent(ScreenEvent.Back)
                }
                BackupAction.SignIn -> {
                    viewModel.sendEvent(ScreenEvent.Close)
                }
                BackupAction.Logout -> {
                    viewModel.sendEvent(ScreenEvent.Confirm)
                }
                BackupAction.DeleteData -> {
                    Timber.d("none pending")
                }
            }
            // Reset only after a full grant, so the replay happens once per request.
            pendingStorageState = BackupAction.DeleteData
        } else {
            // On denial the pending action is kept. A later request overwrites it.
            showToast(getString(R.string.permissions_not_granted))
        }
    }

    /**
     * Returns true only when both checks pass, and the caller then sends its event itself. On
     * false it records the action and launches the request, so the event arrives later through
     * dispatchPermissionResult, or never if permission is denied.
     */
    private fun ensureStoragePermission(action: BackupAction): Boolean {
        // On API 33 or later this check is skipped and write counts as granted. Read is still
        // checked on every version.
        val writeGranted =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ) == PackageManager.PERMISSION_GRANTED

        val readGranted =
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED

        val hasPermission = writeGranted && readGranted
        if (!hasPermission) {
            pendingStorageState = action
            // Both permissions are requested together on every API level.
            permissionsRequestLauncher.launch(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                ),
            )
        }
        return hasPermission
    }

    /**
     * Null when the fragment is detached or hosted by another activity type. Several callers then
     * do nothing.
     */
    private fun getHomeActivity(): HomeActivity? = activity as? HomeActivity

    /**
     * Retry is sent either right away here or later by the permission callback, never both for one
     * click.
     */
    private fun requestExportPermission() {
        if (ensureStoragePermission(BackupAction.Backup)) {
            viewModel.sendEvent(ScreenEvent.Retry)
        }
    }

    /**
     * Back is sent either right away here or later by the permission callback.
     */
    private fun requestImportPermission() {
        if (ensureStoragePermission(BackupAction.Restore)) {
            viewModel.sendEvent(ScreenEvent.Back)
        }
    }

    /**
     * render passes each state's navEvent here. Any event other than NoEvent is first reported
     * with NavigationDone, and only then acted on.
     */
    private fun handleNavEvent(navEvent: NoteAction) {
        if (navEvent != NoteAction.NoEvent) viewModel.sendEvent(ScreenEvent.NavigationDone(navEvent))
        when (navEvent) {
            is NoteAction.NavigateUp -> findNavController().navigateUp()
            is NoteAction.Premium -> showAutoSyncPremiumDialog()
            is NoteAction.ShowDataCollection -> showDataCollectionDialog()
            is NoteAction.ImportChooser -> showImportChooser()
            is NoteAction.PickImportFile -> openFileLauncher.launch("application/zip")
            is NoteAction.BackupPicker -> showBackupFilesDialog(navEvent.files)
            is NoteAction.ImportSuccess -> showImportSuccessToast()
            is NoteAction.ImportError -> showImportErrorToast()
            is NoteAction.ExportNotesSuccess -> showExportSuccessToast(navEvent.file)
            is NoteAction.ExportError -> showExportErrorToast()
            is NoteAction.ShowToast -> showToast(getString(navEvent.resStringId))
            else -> Unit
        }
    }

    /**
     * Each chooser option only sends an event. Refresh is for local, Load for drive and PickFile
     * for file. The view model answers with the next navEvent.
     */
    private fun showImportChooser() {
        showImportChooserDialog(
            localAction = { viewModel.sendEvent(ScreenEvent.Refresh) },
            driveAction = { viewModel.sendEvent(ScreenEvent.Load) },
            fileAction = { viewModel.sendEvent(ScreenEvent.PickFile) },
        )
    }

    /**
     * The file value is appended after the translated message, separated by a space.
     */
    private fun showExportSuccessToast(file: String) {
        showToast("${getString(R.string.export_notes_success_toast)} $file")
    }

    private fun showImportSuccessToast() {
        showToast(getString(R.string.import_notes_success_toast))
    }

    private fun showImportErrorToast() {
        showToast(getString(R.string.import_notes_error_toast))
    }

    private fun showExportErrorToast() {
        showToast(getString(R.string.export_notes_error_toast))
    }

    /**
     * Called with each new state. The views are updated before the navEvent is handled, so dialogs
     * open over an up-to-date screen.
     */
    override fun render(state: BackupState) {
        logDebug("RENDER $state")
        with(binding) {
            loadingBg.setVisibleOrGone(state.isWorking)
            networkInfo.setVisibleOrGone(!state.hasNetwork)
            // A null date leaves the previous text in place rather than clearing it.
            state.lastBackupDate?.let { lastBackup.text = getString(R.string.last_backup_time, it) }
            // Detaching first keeps this programmatic isChecked change from sending ToggleAutoSync
            // back to the view model.
            autoSyncSwitch.setOnCheckedChangeListener(null)
            autoSyncSwitch.isChecked = state.autoSynchronizeEnabled
            autoSyncSwitch.setOnCheckedChangeListener(autoSyncListener)
            autoSynchronizeBtn.setVisibleOrGone(state.autoSynchronizeVisible)
            exportImagesSwitch.isChecked = state.exportImagesEnabled
            exportAudioSwitch.isChecked = state.exportAudioEnabled
            // remoteButtonsEnabled controls enabled state and alpha. The separate visible flags
            // control whether each view is shown at all.
            localRestoreButton.setEnabledWithAlpha(state.remoteButtonsEnabled)
            localRestoreButton.setVisibleOrGone(state.driveRestoreVisible)
            localBackupButton.setEnabledWithAlpha(state.remoteButtonsEnabled)
            localBackupButton.setVisibleOrGone(state.driveBackupVisible)
            logoutContainer.setVisibleOrGone(state.logoutVisible)
            logoutContainer.setEnabledWithAlpha(state.remoteButtonsEnabled)
            signInContainer.setVisibleOrGone(state.signInVisible)
            signInContainer.setEnabledWithAlpha(state.remoteButtonsEnabled)
            logoutText.setVisibleOrGone(state.logoutVisible)
        }
        handleNavEvent(state.navEvent)
    }

    /**
     * Forwards the ad state to the view model as an event instead of changing views directly.
     */
    override fun onAdsStateChanged(noAdsActive: Boolean) {
        viewModel.sendEvent(ScreenEvent.NoAdsChanged(noAdsActive))
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentBackupBinding = FragmentBackupBinding.inflate(inflater, container, false)

    /**
     * Each view forwards to a companion handler, and the handler decides the event. For example,
     * signInContainer leads to SignInClicked, logoutContainer to Backup and logoutText to Logout.
     */
    override fun initView() {
        with(binding) {
            includeToolbar.titleText.text = getString(R.string.backup)
            signInContainer.setOnClickListener { view -> onImportClick(this@BackupFragment, view) }
            logoutContainer.setOnClickListener { view -> onLocalBackupClick(this@BackupFragment, view) }
            localBackupButton.setOnClickListener { view -> onLocalRestoreClick(this@BackupFragment, view) }
            localRestoreButton.setOnClickListener { view -> onDriveBackupClick(this@BackupFragment, view) }
            includeToolbar.iconImage.setOnClickListener { view -> onSignInClick(this@BackupFragment, view) }
            exportImagesContainer.setOnClickListener { view -> onExportRequestClick(this@BackupFragment, view) }
            importImagesContainer.setOnClickListener { view -> onDriveRestoreClick(this@BackupFragment, view) }
            exportAudioSwitch.setOnCheckedChangeListener { compoundButton, isChecked -> onBackupSwitchChanged(this@BackupFragment, compoundButton, isChecked) }
            exportImagesSwitch.setOnCheckedChangeListener { compoundButton, isChecked -> onWifiOnlyChanged(this@BackupFragment, compoundButton, isChecked) }
            logoutText.setOnClickListener { view -> onExportClick(this@BackupFragment, view) }
        }
    }

    /**
     * The handlers take the fragment explicitly, so each reaches the view model and the private
     * helpers through that reference.
     */
    companion object {
        /**
         * Sends the switch's new checked value as ToggleWifiOnly. The button argument is not read.
         */
        private fun onWifiOnlyChanged(
            fragment: BackupFragment,
            group: CompoundButton,
            checked: Boolean,
        ) {
            fragment.viewModel.sendEvent(ScreenEvent.ToggleWifiOnly(checked))
        }

        /**
         * Sends Logout carrying the HomeActivity. It does nothing when the host is another
         * activity.
         */
        private fun onExportClick(
            fragment: BackupFragment,
            view: View,
        ) {
            fragment.getHomeActivity()?.let {
                fragment.viewModel.sendEvent(ScreenEvent.Logout(it))
            }
        }

        /**
         * Needs a HomeActivity host but does not pass it on. SignInClicked carries no activity.
         */
        private fun onImportClick(
            fragment: BackupFragment,
            view: View,
        ) {
            fragment.getHomeActivity() ?: return
            fragment.viewModel.sendEvent(ScreenEvent.SignInClicked)
        }

        /**
         * Checks the network before sending Backup. When offline, only a toast appears and the
         * view model gets nothing.
         */
        private fun onLocalBackupClick(
            fragment: BackupFragment,
            view: View,
        ) {
            if (fragment.requireContext().isNetworkAvailable()) {
                fragment.viewModel.sendEvent(ScreenEvent.Backup)
            } else {
                fragment.showToast(fragment.getString(R.string.no_internet))
            }
        }

        /**
         * Gated on storage permission under the Logout pending action, so Confirm is sent now or
         * replayed after a grant.
         */
        private fun onLocalRestoreClick(
            fragment: BackupFragment,
            view: View,
        ) {
            if (fragment.ensureStoragePermission(BackupAction.Logout)) {
                fragment.viewModel.sendEvent(ScreenEvent.Confirm)
            }
        }

        /**
         * Gated on storage permission under the SignIn pending action, so Close is sent now or
         * replayed after a grant.
         */
        private fun onDriveBackupClick(
            fragment: BackupFragment,
            view: View,
        ) {
            if (fragment.ensureStoragePermission(BackupAction.SignIn)) {
                fragment.viewModel.sendEvent(ScreenEvent.Close)
            }
        }

        /**
         * Sends Cancel unconditionally, with no permission or network check.
         */
        private fun onSignInClick(
            fragment: BackupFragment,
            view: View,
        ) {
            fragment.viewModel.sendEvent(ScreenEvent.Cancel)
        }

        /**
         * Goes through requestExportPermission, which ends in Retry.
         */
        private fun onExportRequestClick(
            fragment: BackupFragment,
            view: View,
        ) {
            fragment.requestExportPermission()
        }

        /**
         * Goes through requestImportPermission, which ends in Back.
         */
        private fun onDriveRestoreClick(
            fragment: BackupFragment,
            view: View,
        ) {
            fragment.requestImportPermission()
        }

        /**
         * Sends the switch's new checked value as ToggleExportAudio.
         */
        private fun onBackupSwitchChanged(
            fragment: BackupFragment,
            group: CompoundButton,
            checked: Boolean,
        ) {
            fragment.viewModel.sendEvent(ScreenEvent.ToggleExportAudio(checked))
        }
    }
}
