/*
 * Holds the backup screen's state and turns each ScreenEvent into a state change or a use-case
 * call. The init block subscribes to login state, the auto-backup flag, premium status and the
 * last backup date, keeping visibility flags and labels current. Long operations set isWorking
 * before they start and clear it when their callback reports back. File and Drive imports share
 * one path: the notes read are stored in pendingImport, checked for clashes, and then imported by
 * one of three duplicate-handling use cases.
 */
package pl.weldevo.notepad.features.backup.viewModel

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.backup.usecase.AddDuplicatesImportUseCase
import app.backup.usecase.CheckBackupAvailableUseCase
import app.backup.usecase.ExportNotesToFileUseCase
import app.backup.usecase.FirebaseAuthUseCase
import app.backup.usecase.FirebaseAuthUseCase2
import app.backup.usecase.GetBackupEnabledFlowUseCase
import app.backup.usecase.GetBackupFileIdUseCase
import app.backup.usecase.GetDriveAccountNameUseCase
import app.backup.usecase.GetDriveFilesUseCase
import app.backup.usecase.GetLastBackupDateUseCase
import app.backup.usecase.GetLoginStateFlowUseCase
import app.backup.usecase.HasBackupConflictFileUseCase
import app.backup.usecase.IgnoreDuplicatesImportUseCase
import app.backup.usecase.ImportNotesFromFileUseCase
import app.backup.usecase.ReplaceDuplicatesImportUseCase
import app.backup.usecase.RestoreGoogleDriveBackupUseCase
import app.backup.usecase.SetAutoSyncUseCase
import app.backup.usecase.SetLastBackupDateUseCase
import app.backup.usecase.SignOutUseCase
import app.backup.usecase.UploadToGoogleDriveUseCase
import app.navigation.NoteAction
import app.ui.base.BaseViewModel
import app.ui.base.UseCase
import appstate.AppEvent
import appstate.AppEventBus
import backup.ui.BackupState
import backup.ui.DriveFileItem
import backup.ui.ScreenEvent
import base.execute
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import premiumusecase.GetPremiumOfferUseCase
import premiumusecase.IsPremiumUseCase
import premiumusecase.ObservePremiumUseCase

/**
 * The backup screen: Google sign-in state, auto sync, export to / import from a zip file, backup to
 * and restore from Google Drive. Every one-off reaction (dialog, picker, toast, navigation) goes
 * out as state.navEvent and is cleared by NavigationDone.
 */
@HiltViewModel
class BackupViewModel @Inject constructor(
    // The graph's importBackupFileUseCase and signOutFromDriveUseCase: importing a picked file
    // runs through importNotesFromFileUseCase, logging out of Google (and so of Drive) through
    // signOutUseCase.
    private val getBackupFileIdUseCase: GetBackupFileIdUseCase,
    private val hasBackupConflictFileUseCase: HasBackupConflictFileUseCase,
    private val uploadToGoogleDriveUseCase: UploadToGoogleDriveUseCase,
    private val getDriveFilesUseCase: GetDriveFilesUseCase,
    private val restoreGoogleDriveBackupUseCase: RestoreGoogleDriveBackupUseCase,
    private val analyticsTracker: AnalyticsTracker,
    private val getDriveAccountNameUseCase: GetDriveAccountNameUseCase,
    private val appEventBus: AppEventBus,
    private val getBackupEnabledFlowUseCase: GetBackupEnabledFlowUseCase,
    private val setAutoSyncUseCase: SetAutoSyncUseCase,
    private val signOutUseCase: SignOutUseCase,
    private val firebaseAuthUseCase: FirebaseAuthUseCase,
    private val firebaseAuthUseCase2: FirebaseAuthUseCase2,
    private val getLoginStateFlowUseCase: GetLoginStateFlowUseCase,
    private val importNotesFromFileUseCase: ImportNotesFromFileUseCase,
    private val addDuplicatesImportUseCase: AddDuplicatesImportUseCase,
    private val replaceDuplicatesImportUseCase: ReplaceDuplicatesImportUseCase,
    private val ignoreDuplicatesImportUseCase: IgnoreDuplicatesImportUseCase,
    private val exportNotesToFileUseCase: ExportNotesToFileUseCase,
    private val isPremiumUseCase: IsPremiumUseCase,
    private val getPremiumOfferUseCase: GetPremiumOfferUseCase,
    private val observePremiumUseCase: ObservePremiumUseCase,
    private val canBackUpToDriveUseCase: CheckBackupAvailableUseCase,
    private val getLastBackupDateUseCase: GetLastBackupDateUseCase,
    private val setLastBackupDateUseCase: SetLastBackupDateUseCase,
) : BaseViewModel<BackupState, ScreenEvent>() {

    /** The notes read from the last backup, kept until the user picks how to import them. */
    private var pendingImport: List<ItemAndResources> = emptyList()

    // Each subscription launches its flow in viewModelScope, so collection stops when the view
    // model is cleared; a failed execute leaves that part of the state at its default.
    init {
        getLoginStateFlowUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { flow ->
                flow.onEach { (signedIn, _) ->
                    updateState {
                        // One flag drives all seven fields: signed out shows only sign-in, signed
                        // in hides sign-in and shows the Drive, sync, logout and data rows. The
                        // pair's second value is ignored.
                        copy(
                            signInVisible = !signedIn,
                            autoSynchronizeVisible = signedIn,
                            driveBackupVisible = signedIn,
                            driveRestoreVisible = signedIn,
                            logoutVisible = signedIn,
                            deleteDataVisible = signedIn,
                            dataTitleVisible = signedIn,
                        )
                    }
                }.launchIn(viewModelScope)
            }
        }
        // Automatic backup is a premium feature: without premium the switch shows off (and no
        // backup runs, see HomeActivityViewModel).
        getBackupEnabledFlowUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { flow ->
                flow.onEach { enabled ->
                    val on = enabled && isPremiumUseCase.run(Unit)
                    // Premium is read only when the flag emits, e.g. flag true without premium
                    // gives false; a later premium change alone does not refresh the switch.
                    updateState { copy(autoSynchronizeEnabled = on) }
                }.launchIn(viewModelScope)
            }
        }
        // noAds follows premium here and can also be set directly by the NoAdsChanged event.
        observePremiumUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { flow -> flow.onEach { premium -> updateState { copy(noAds = premium) } }.launchIn(viewModelScope) }
        }
        // A one-shot read; on failure the label keeps its default.
        getLastBackupDateUseCase.execute(Unit, viewModelScope) { result -> result.onSuccess(::showLastBackupDate) }
    }

    private fun showLastBackupDate(time: Long) {
        // Zero or a negative time means no backup was recorded, so the label is left as it is;
        // otherwise it is formatted in the default locale's date-time style.
        if (time > 0) updateState { copy(lastBackupDate = DateFormat.getDateTimeInstance().format(Date(time))) }
    }

    override fun createInitialState() = BackupState()

    override fun handleEvent(event: ScreenEvent) {
        // Events map to actions by the code below, not by their names: Backup signs out, Retry
        // exports to a file, Back asks for the file picker, Confirm backs up to Drive and Close
        // lists Drive files.
        when (event) {
            is ScreenEvent.NavigationDone -> navigate(NoteAction.NoEvent)
            is ScreenEvent.NoAdsChanged -> updateState { copy(noAds = event.noAdsActive) }
            ScreenEvent.Cancel -> navigate(NoteAction.NavigateUp)
            ScreenEvent.SignInClicked -> navigate(NoteAction.ShowDataCollection)
            is ScreenEvent.SignIn -> firebaseAuthUseCase2.execute(event.proxy, viewModelScope)
            // Runs the sign-out use case without a callback, so this view model changes no state
            // here.
            ScreenEvent.Backup -> signOutUseCase.execute(Unit, viewModelScope)
            is ScreenEvent.Logout -> deleteUserData(event)
            is ScreenEvent.ToggleAutoSync -> toggleAutoSync(event.isChecked)
            is ScreenEvent.ToggleWifiOnly -> updateState { copy(exportImagesEnabled = event.isChecked) }
            is ScreenEvent.ToggleExportAudio -> updateState { copy(exportAudioEnabled = event.isChecked) }
            ScreenEvent.Retry -> exportToFile()
            ScreenEvent.Back -> navigate(NoteAction.PickImportFile)
            is ScreenEvent.ImportFromFile -> importFromFile(event)
            ScreenEvent.Confirm -> backupToDrive()
            ScreenEvent.Close -> loadDriveFiles()
            is ScreenEvent.ImportFromDrive -> importFromDrive(event.file)
            // Refresh ignores, Load replaces and PickFile adds duplicates, each working on
            // pendingImport, which holds nothing until checkConflicts has stored a backup's notes.
            ScreenEvent.Refresh -> importPending(ignoreDuplicatesImportUseCase)
            ScreenEvent.Load -> importPending(replaceDuplicatesImportUseCase)
            ScreenEvent.PickFile -> importPending(addDuplicatesImportUseCase)
            // These events are accepted but change nothing.
            ScreenEvent.Start, ScreenEvent.Reset, ScreenEvent.Dismiss -> Unit
        }
    }

    // Only overwrites navEvent, so a second call before NavigationDone replaces an event the
    // screen has not yet handled.
    private fun navigate(navEvent: NoteAction) {
        updateState { copy(navEvent = navEvent) }
    }

    private fun setWorking(working: Boolean) {
        updateState { copy(isWorking = working) }
    }

    /** Auto sync is a premium feature: while the premium offer stands, switching it on shows it. */
    private fun toggleAutoSync(enabled: Boolean) {
        // Switching off needs no premium check and is saved at once.
        if (!enabled) {
            setAutoSyncUseCase.execute(false, viewModelScope)
            return
        }
        getPremiumOfferUseCase.execute(Unit, viewModelScope) { offer ->
            if (offer.getOrDefault(true)) {
                analyticsTracker.track(AnalyticsEvent.click_get_premium_from_automatic_backup)
                // Turns the switch back off in the state, since the saved flag was not changed.
                updateState { copy(autoSynchronizeEnabled = false, navEvent = NoteAction.Premium()) }
            } else {
                setAutoSyncUseCase.execute(true, viewModelScope)
            }
        }
    }

    private fun deleteUserData(event: ScreenEvent.Logout) {
        // The proxy and the result callback travel as one Pair; false leads to the error toast and
        // no bus post.
        firebaseAuthUseCase.execute(
            Pair(event.proxy) { deleted: Boolean ->
                // HomeActivityViewModel hears it and clears the notes.
                if (deleted) appEventBus.post(AppEvent.UserDataDeleted)
                navigate(NoteAction.ShowToast(if (deleted) R.string.deleted_user_success else R.string.error_while_delete))
            },
            viewModelScope,
        )
    }

    private fun exportToFile() {
        setWorking(true)
        // The pair is (audio, images); the success value is destructured to the file name, its
        // second part unused.
        exportNotesToFileUseCase.execute(Pair(state.exportAudioEnabled, state.exportImagesEnabled), viewModelScope) { result ->
            setWorking(false)
            result.onSuccess { (name, _) -> navigate(NoteAction.ExportNotesSuccess(name)) }
                .onFailure { navigate(NoteAction.ExportError) }
        }
    }

    /**
     * The Drive backup is the export zip, uploaded with the number of notes it holds once Drive is
     * connected and the zip is there.
     */
    private fun backupToDrive() {
        setWorking(true)
        // Read once before the coroutine starts, so toggles made during the backup do not change
        // it.
        val settings = Pair(state.exportAudioEnabled, state.exportImagesEnabled)
        viewModelScope.launch {
            val uploaded = withContext(Dispatchers.IO) {
                // Catches a failure of any step into a Result; the steps run in order, so no
                // upload happens unless the export succeeded and the check passed.
                runCatching {
                    // The note count from the export is what gets uploaded with the file.
                    val (_, count) = exportNotesToFileUseCase.run(settings)
                    // check throws IllegalStateException when the use case returns false, ending
                    // the block as a failure.
                    check(canBackUpToDriveUseCase.run(Unit)) { "no Drive account or no zip" }
                    uploadToGoogleDriveUseCase.run(count)
                }
            }
            // Back on viewModelScope's main dispatcher after withContext, so state updates run off
            // the IO thread.
            setWorking(false)
            uploaded.onSuccess {
                // One timestamp is both saved and shown, so the label matches the stored value.
                val now = System.currentTimeMillis()
                setLastBackupDateUseCase.execute(now, viewModelScope)
                showLastBackupDate(now)
                navigate(NoteAction.ShowToast(R.string.backup_drive_success))
            }.onFailure { navigate(NoteAction.ExportError) }
        }
    }

    private fun loadDriveFiles() {
        setWorking(true)
        getDriveFilesUseCase.execute(Unit, viewModelScope) { result ->
            result.onSuccess { flow ->
                flow.onEach { files ->
                    setWorking(false)
                    // Each emission of the flow clears isWorking and opens the picker again with
                    // the newly mapped list.
                    navigate(NoteAction.BackupPicker(files.map(DriveFileItem::fromDriveFile)))
                }.launchIn(viewModelScope)
            }.onFailure {
                setWorking(false)
                navigate(NoteAction.ImportError)
            }
        }
    }

    private fun importFromFile(event: ScreenEvent.ImportFromFile) {
        setWorking(true)
        // A read failure ends here; a success continues into checkConflicts with the parsed notes.
        importNotesFromFileUseCase.execute(event.uri, viewModelScope) { result ->
            result.onSuccess(::checkConflicts).onFailure {
                setWorking(false)
                navigate(NoteAction.ImportError)
            }
        }
    }

    /** A Drive backup with no differences from the stored notes has nothing to import. */
    private fun importFromDrive(file: DriveFileItem) {
        setWorking(true)
        // The result is destructured to the notes and a difference flag; without a difference
        // pendingImport is left untouched.
        restoreGoogleDriveBackupUseCase.execute(file.fileId, viewModelScope) { result ->
            result.onSuccess { (items, hasDifference) ->
                if (hasDifference) {
                    checkConflicts(items)
                } else {
                    setWorking(false)
                    navigate(NoteAction.ImportSuccess)
                }
            }.onFailure {
                setWorking(false)
                navigate(NoteAction.ImportError)
            }
        }
    }

    /** Clashing notes make the user choose how to import; otherwise all are added. */
    private fun checkConflicts(items: List<ItemAndResources>) {
        // Stored before the check so the chooser's later events import this list; a failed check
        // leaves it stored.
        pendingImport = items
        hasBackupConflictFileUseCase.execute(items, viewModelScope) { result ->
            result.onSuccess { conflict ->
                if (conflict) {
                    setWorking(false)
                    navigate(NoteAction.ImportChooser)
                } else {
                    // No clash imports everything as added notes; importPending sets isWorking
                    // again itself.
                    importPending(addDuplicatesImportUseCase)
                }
            }.onFailure {
                setWorking(false)
                navigate(NoteAction.ImportError)
            }
        }
    }

    // pendingImport is not cleared after an import, so sending one of the three choice events
    // again imports the same list once more.
    private fun importPending(importUseCase: UseCase<Unit, List<ItemAndResources>>) {
        setWorking(true)
        importUseCase.execute(pendingImport, viewModelScope) { result ->
            setWorking(false)
            result.onSuccess { navigate(NoteAction.ImportSuccess) }
                .onFailure { navigate(NoteAction.ImportError) }
        }
    }
}
