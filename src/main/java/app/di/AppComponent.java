/*
 * Builds the app's dependency graph as five nested component classes: a singleton graph made once
 * by Builder, an activity-retained graph made from it, activity and fragment graphs below that,
 * and a per-view-model graph that receives a SavedStateHandle. Each inner graph keeps references
 * to its parents and reads their bindings, never the reverse. Every graph has its own
 * SwitchingProvider that picks what to build by an integer id. Scoped bindings are wrapped in
 * DoubleCheck, so the first get() builds the object and later calls return it. Use cases are not
 * scoped: each call builds a new one around cached repositories.
 */
package app.di;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.backup.usecase.FirebaseAuthUseCase;
import app.backup.usecase.FirebaseAuthUseCase2;
import app.backup.usecase.ReplaceDuplicatesImportUseCase;
import app.backup.usecase.SignOutUseCase;
import app.backup.usecase.UploadToGoogleDriveUseCase;

import app.category.usecase.RenameCategoryItemUseCase;
import app.category.usecase.RestoreCategoryItemUseCase;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import editor.adapters.NoteEditorFragmentInjector;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import com.squareup.moshi.Moshi;

import app.lock.usecase.UpdatePinQandAUseCase;

import pl.weldevo.notepad.addEditNote.reminder.ReminderReceiver;
import pl.weldevo.notepad.core.app.NotepadApplication;
import pl.weldevo.notepad.core.database.DatabaseModule;
import pl.weldevo.notepad.core.database.NotepadDatabase;
import pl.weldevo.notepad.features.addEditNote.background.presentation.BackgroundPickerFragment;
import pl.weldevo.notepad.features.addEditNote.background.viewModel.BackgroundPickerViewModel;
import pl.weldevo.notepad.features.addEditNote.editor.viewModel.AddEditNoteViewModel;
import pl.weldevo.notepad.features.addEditNote.gallery.fragment.GalleryFragment;
import pl.weldevo.notepad.features.addEditNote.gallery.viewModel.GalleryViewModel;
import pl.weldevo.notepad.features.addEditNote.record.presentation.RecordSourceDialogFragment;
import pl.weldevo.notepad.features.addEditNote.record.presentation.RecorderFragment;
import pl.weldevo.notepad.features.addEditNote.record.viewModel.RecorderViewModel;
import pl.weldevo.notepad.features.addEditNote.stickerEmoji.viewModel.StickerEmojiViewModel;
import pl.weldevo.notepad.features.addEditNote.style.viewModel.TextStyleViewModel;
import pl.weldevo.notepad.features.addEditNote.tags.presentation.TagsFragment;
import pl.weldevo.notepad.features.addEditNote.tags.viewModel.TagsViewModel;
import pl.weldevo.notepad.features.archive.presentation.ArchiveFragment;
import pl.weldevo.notepad.features.archive.viewModel.ArchiveViewModel;
import pl.weldevo.notepad.features.backup.data.local.JsonHelper;
import pl.weldevo.notepad.features.backup.presentation.BackupFragment;
import pl.weldevo.notepad.features.backup.viewModel.BackupViewModel;
import pl.weldevo.notepad.features.calendar.presentation.CalendarFragment;
import pl.weldevo.notepad.features.calendar.viewModel.CalendarViewModel;
import pl.weldevo.notepad.features.category.presentation.CategoryManagerFragment;
import pl.weldevo.notepad.features.category.viewModel.CategoryManagerViewModel;
import pl.weldevo.notepad.features.drawing.domain.usecase.AddDrawingToNoteUseCase;
import pl.weldevo.notepad.features.drawing.presentation.AnyColorPicker;
import pl.weldevo.notepad.features.drawing.presentation.ColorPickerDialogFragment;
import pl.weldevo.notepad.features.drawing.presentation.DrawingFragment;
import pl.weldevo.notepad.features.drawing.presentation.DrawingFragmentInjector;
import pl.weldevo.notepad.features.drawing.viewModel.DrawingViewModel;
import pl.weldevo.notepad.features.hidden.presentation.HiddenInfoFragment;
import pl.weldevo.notepad.features.hidden.presentation.HiddenNotesFragment;
import pl.weldevo.notepad.features.hidden.viewModel.HiddenInfoViewModel;
import pl.weldevo.notepad.features.hidden.viewModel.HiddenNotesViewModel;
import pl.weldevo.notepad.features.home.HomeActivity;
import pl.weldevo.notepad.features.home.HomeActivityViewModel;
import pl.weldevo.notepad.features.home.presentation.HomeFragment;
import pl.weldevo.notepad.features.home.viewModel.HomeViewModel;
import pl.weldevo.notepad.features.selrenix.SelreNixReceiver;
import pl.weldevo.notepad.features.selrenix.presentation.SelrenixFragment;
import pl.weldevo.notepad.features.selrenix.viewModel.SelrenixViewModel;
import pl.weldevo.notepad.features.lock.addPin.presentation.AddPinFragment;
import pl.weldevo.notepad.features.lock.addPin.viewModel.AddPinViewModel;
import pl.weldevo.notepad.features.lock.changePin.presentation.ChangePinFragment;
import pl.weldevo.notepad.features.lock.changePin.viewModel.ChangePinViewModel;
import pl.weldevo.notepad.features.lock.enterPin.presentation.EnterPinFragment;
import pl.weldevo.notepad.features.lock.enterPin.viewModel.EnterPinViewModel;
import pl.weldevo.notepad.features.lock.fingerprint.presentation.UnlockByFingerPrintFragment;
import pl.weldevo.notepad.features.lock.fingerprint.viewModel.UnlockByFingerPrintViewModel;
import pl.weldevo.notepad.features.lock.pinHint.presentation.PinHintFragment;
import pl.weldevo.notepad.features.lock.pinHint.viewModel.PinHintViewModel;
import pl.weldevo.notepad.features.lock.remindPin.presentation.RemindPinFragment;
import pl.weldevo.notepad.features.lock.remindPin.viewModel.RemindPinViewModel;
import pl.weldevo.notepad.features.lock.settings.presentation.PinSettingsFragment;
import pl.weldevo.notepad.features.lock.settings.viewModel.PinSettingsViewModel;
import pl.weldevo.notepad.features.preferences.presentation.CustomizationFragment;
import pl.weldevo.notepad.features.preferences.viewModel.AppThemeViewModel;
import pl.weldevo.notepad.features.preferences.viewModel.CustomizationViewModel;
import pl.weldevo.notepad.features.preferences.viewModel.LightModePickerViewModel;
import pl.weldevo.notepad.features.preferences.viewModel.NoteBackgroundColorPickerViewModel;
import pl.weldevo.notepad.features.preferences.viewModel.NotesLayoutPickerViewModel;
import pl.weldevo.notepad.features.premium.presentation.BuyPremiumDialogFragment;
import pl.weldevo.notepad.features.premium.viewModel.EarnedRewardViewModel;
import pl.weldevo.notepad.features.recordings.presentation.RecordingsFragment;
import pl.weldevo.notepad.features.recordings.viewModel.RecordingsViewModel;
import pl.weldevo.notepad.features.reminder.presentation.ReminderManagerFragment;
import pl.weldevo.notepad.features.reminder.viewModel.ReminderManagerViewModel;
import pl.weldevo.notepad.features.reward.presentation.RewardFragment;
import pl.weldevo.notepad.features.reward.viewModel.RewardViewModel;
import pl.weldevo.notepad.features.search.presentation.SearchFragment;
import pl.weldevo.notepad.features.search.viewModel.SearchViewModel;
import pl.weldevo.notepad.features.trash.presentation.TrashFragment;
import pl.weldevo.notepad.features.trash.viewModel.TrashViewModel;
import pl.weldevo.notepad.features.widget.presentation.WidgetFragment;
import pl.weldevo.notepad.features.widget.viewModel.WidgetViewModel;

import preferences.NoteBackgroundColorPickerDialog;
import preferences.NotesLayoutPickerDialog;

import retrofit2.Retrofit;

/**
 * Dependency graph of the notepad application: the singleton, activity retained, activity,
 * fragment and view model components together with the providers that build their bindings.
 */
public final class AppComponent {

    /**
     * Entry point for the whole graph: returns a new Builder. applicationModule must be set on it
     * before build(), or build throws.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds every application-wide binding. Each provider field is filled once in initialize and
     * never reassigned. Most bindings come in pairs: the ...Impl field keeps the bare
     * SwitchingProvider, and the interface-typed field wraps that same object in DoubleCheck. Only
     * the wrapped fields are read anywhere in this class tree. A get() on an Impl field would
     * build a new instance on every call instead of returning the cached one.
     */
    private static final class SingletonImpl extends SingletonC {
        private Provider<app.preferences.data.PreferencesDao> settingsDaoProvider;
        private Provider<app.lock.repository.PinPrefsRepositoryImpl> pinRepositoryImplProvider;
        /**
         * Ids 13 and 19 both read settingsDaoProvider, so PIN data and app settings go through one
         * PreferencesDao instance. IsPinSetUseCase and GetWidgetThemeUseCase also read that DAO
         * directly.
         */
        private Provider<app.lock.repository.PinPrefsRepository> pinRepositoryProvider;
        private Provider<app.category.CategoryDao> categoryDaoProvider;
        private Provider<category.repository.CategoryRepositoryImpl> categoryRepositoryImplProvider;
        private Provider<app.category.repository.CategoryRepository> categoryRepositoryProvider;
        private Provider<app.files.FileUriProviderImpl> imageStorageImplProvider;
        private Provider<app.files.FileUriProvider> imageStorageProvider;
        private Provider<app.sharedprefs.SharedPreferencesHelper> appPreferencesProvider;
        private Provider<settingsdata.SettingsRepositoryImpl> settingsRepositoryImplProvider;
        private Provider<app.preferences.PreferencesStore> settingsRepositoryProvider;
        /**
         * One Moshi instance, cached. The Retrofit client (id 21) uses it, and so does every
         * JsonHelper that ViewModelCImpl builds, so both parse with the same adapters.
         */
        private Provider<Moshi> parserProvider;
        private Provider<Retrofit> networkClientProvider;
        private Provider<app.network.ContentApi> contentApiProvider;
        /**
         * Cached NoteBackgroundRepository taken from the database. backgroundRepository() pairs it
         * with the ContentApi each time it is called.
         */
        private Provider<app.notebackground.NoteBackgroundRepository> backgroundDaoProvider;
        private Provider<app.premium.prefs.PremiumPreferences> premiumRepositoryProvider;
        private Provider<app.backup.cloud.BackupHelper> localBackupDataSourceImplProvider;
        private Provider<app.backup.cloud.BackupHelper> localBackupDataSourceProvider;
        private Provider<app.backup.storage.LocalBackupStorage> driveAccountManagerImplProvider;
        private Provider<app.backup.storage.BackupStorage> driveAccountManagerProvider;
        private Provider<app.backup.storage.LocalBackupFileHandler> backupRepositoryImplProvider;
        private Provider<app.firebase.BackupFileHandler> backupRepositoryProvider;
        private Provider<app.backup.cloud.GoogleSignInManager> backupSettingsRepositoryImplProvider;
        private Provider<app.firebase.GoogleSignInHandler> backupSettingsRepositoryProvider;
        private Provider<drive.DriveFileSourceImpl> driveFileSourceImplProvider;
        private Provider<app.backup.storage.DriveBackupSource> driveFileSourceProvider;
        private Provider<app.firebase.DriveBackupService> driveBackupRepositoryProvider;
        /**
         * Every DAO comes from this one database. Ids 0, 10, 14, 16, 23, 33, 37, 39 and 41 all
         * read this provider, so whichever of them is asked first causes the database to be built,
         * and the rest reuse it.
         */
        private Provider<NotepadDatabase> notepadDatabaseProvider;
        private Provider<recordings.db.RecordDao> recordingDaoProvider;
        /**
         * Cached ItemDao. Ids 4, 5, 11, 43 and 44 read it, and ReminderReceiver receives it
         * directly, so all of them work on one DAO instance.
         */
        private Provider<app.notes.dao.ItemDao> noteDaoProvider;
        private Provider<recordingdata.RecordingRepositoryImpl> recordingRepositoryImplProvider;
        private Provider<app.theme.ThemeManagerImpl> themeManagerImplProvider;
        private Provider<app.recordings.repository.RecordingsRepository> recordingRepositoryProvider;
        private Provider<app.theme.ThemeManager> themeManagerProvider;
        private Provider<audioplayer.AudioPlayerImpl> audioPlayerProvider;
        private Provider<appstate.AppEventBusImpl> appEventBusImplProvider;
        private Provider<appstate.AppEventBus> appEventBusProvider;
        private Provider<selrenix.SelrenixControllerImpl> selrenixControllerImplProvider;
        private Provider<appstate.AppLifecycleTrackerImpl> appLifecycleTrackerImplProvider;
        private Provider<app.core.LaunchbarController> selrenixControllerProvider;
        private Provider<appstate.AppLifecycleTracker> appLifecycleTrackerProvider;
        private Provider<app.talrivio.PinNavigationManagerImpl> lockStateManagerImplProvider;
        private Provider<migration.MigrationStateDao> legacyDataDaoProvider;
        private Provider<app.talrivio.PinNavigationManager> lockStateManagerProvider;
        private Provider<lock.migration.MigrationStateRepository> legacyDataRepositoryImplProvider;
        /**
         * Bare provider for id 5. Its DoubleCheck wrapper, noteAccessHelperProvider, caches an
         * ItemRepositoryImpl that is separate from the one behind noteRepositoryProvider.
         */
        private Provider<app.repository.ItemRepositoryImpl> noteAccessHelperImplProvider;
        private Provider<app.lock.migration.MigrationStateStore> legacyDataRepositoryProvider;
        private Provider<app.notes.repository.ItemRepository> noteAccessHelperProvider;
        private Provider<reward.RewardResourceDao> rewardDaoProvider;
        private Provider<counter.CounterImpl> userConfigImplProvider;
        private Provider<rewards.RewardsRepositoryImpl> rewardRepositoryImplProvider;
        private Provider<counter.Counter> userConfigProvider;
        private Provider<repository.RewardsRepository> rewardRepositoryProvider;
        private Provider<app.files.AndroidResourcesImpl> fileStorageImplProvider;
        private Provider<app.font.cache.FontDao> fontDaoProvider;
        private Provider<app.files.AndroidResources> fileStorageProvider;
        private Provider<fontdata.FontRepositoryImpl> fontRepositoryImplProvider;
        /**
         * Bare provider for id 7. The cached PdfErrorMessageMapper is reached through
         * pdfFileManagerProvider under the same type.
         */
        private Provider<pl.weldevo.notepad.features.pdf.PdfErrorMessageMapper> pdfFileManagerImplProvider;
        private Provider<app.font.FontRepository> fontRepositoryProvider;
        private Provider<pl.weldevo.notepad.features.pdf.PdfErrorMessageMapper> pdfFileManagerProvider;
        private Provider<rewarddata.StickerRepositoryImpl> stickerRepositoryImplProvider;
        private Provider<app.notes.dao.ResourceDao> attachmentDaoProvider;
        private Provider<app.reward.repository.RewardItemsRepository> stickerRepositoryProvider;
        private Provider<resource.local.ResourceLocalDataSource> attachmentRepositoryImplProvider;
        private Provider<reminder2.ReminderRepositoryImpl> reminderRepositoryImplProvider;
        private Provider<app.resource.repository.ResourceRepository> attachmentRepositoryProvider;
        private Provider<reminders.ReminderRepository> reminderRepositoryProvider;
        /**
         * Bare provider for id 11. Its cached ItemRepositoryImpl, read through
         * noteRepositoryProvider, is the note repository that every use case in ViewModelCImpl
         * receives.
         */
        private Provider<app.repository.ItemRepositoryImpl> noteRepositoryImplProvider;
        private Provider<searchdata.SearchRepositoryImpl> searchRepositoryImplProvider;
        private Provider<app.notes.repository.ItemRepository> noteRepositoryProvider;
        private Provider<app.search2.ItemSearchDao> searchRepositoryProvider;
        /**
         * Bare provider for id 12. The cached AlarmReminderScheduler is handed to
         * AddEditNoteViewModel and to every archive, trash, delete and import use case, so all of
         * them schedule through one object.
         */
        private Provider<reminder.AlarmReminderScheduler> reminderSchedulerImplProvider;
        private Provider<app.search.SearchHelperImpl> searchFilterStoreImplProvider;
        private Provider<reminder.ReminderScheduler> reminderSchedulerProvider;
        private Provider<search.usecase.SearchHelper> searchFilterStoreProvider;
        /**
         * Self reference given to each SwitchingProvider. Providers read this graph's fields
         * through it only when get() runs, not when they are constructed.
         */
        private final SingletonImpl singletonImpl = this;
        /**
         * Kept so that SwitchingProvider cases can pass it to the static DAO and database provide
         * methods.
         */
        private final DatabaseModule databaseModule;
        /**
         * Read on every get() that needs the application Context.
         * ApplicationContextModule_ProvideContextFactory returns the Context held by this module.
         */
        private final ApplicationContextModule applicationContextModule;

        /**
         * Not cached. Each call wraps the cached ContentApi and NoteBackgroundRepository in a new
         * BackgroundRepository. Building BackgroundPickerViewModel (case 9 of ViewModelCImpl)
         * calls this through five use-case factories. That one view model therefore holds five
         * BackgroundRepository objects over the same two shared dependencies.
         */
        private backgrounddata.BackgroundRepository backgroundRepository() {
            return new backgrounddata.BackgroundRepository(contentApiProvider.get(), backgroundDaoProvider.get());
        }

        /**
         * Assigns every provider field. The raw Provider casts let a provider built for an Impl
         * type be wrapped and stored under its interface type, which is why the warnings are
         * suppressed. No get() runs here, and SwitchingProvider reads sibling fields only when
         * asked, so the order of these assignments does not matter as long as all of them finish
         * before the first get(). Adding a binding needs a field, an assignment here and a new
         * case in SwitchingProvider.get with an unused id.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(ApplicationContextModule applicationContextModuleParam, DatabaseModule databaseModuleParam) {
            // On the first get() of noteDaoProvider, DoubleCheck finds nothing cached and calls
            // SwitchingProvider id 0. That case asks notepadDatabaseProvider, whose id 1 builds
            // the database. Both results are cached, so a second get() on either provider returns
            // the same object without reaching SwitchingProvider.
            notepadDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonImpl, 1));
            noteDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonImpl, 0));
            // The assignment inside the parentheses stores the bare provider in
            // themeManagerImplProvider and hands that same object to DoubleCheck in one
            // expression. The same pattern repeats for each interface and Impl pair below.
            themeManagerProvider = DoubleCheck.provider((Provider) (themeManagerImplProvider = new SwitchingProvider<>(singletonImpl, 2)));
            selrenixControllerProvider = DoubleCheck.provider((Provider) (selrenixControllerImplProvider = new SwitchingProvider<>(singletonImpl, 3)));
            lockStateManagerProvider = DoubleCheck.provider((Provider) (lockStateManagerImplProvider = new SwitchingProvider<>(singletonImpl, 4)));
            // Ids 5 and 11 build ItemRepositoryImpl from the same Context and ItemDao, but each is
            // cached by its own DoubleCheck. noteAccessHelperProvider and noteRepositoryProvider
            // therefore hold two distinct instances that share one DAO. HomeActivity receives the
            // first; the use cases receive the second.
            noteAccessHelperProvider = DoubleCheck.provider((Provider) (noteAccessHelperImplProvider = new SwitchingProvider<>(singletonImpl, 5)));
            userConfigProvider = DoubleCheck.provider((Provider) (userConfigImplProvider = new SwitchingProvider<>(singletonImpl, 6)));
            // AndroidResourcesImpl (id 8) is needed by id 7 on the next line, and by the
            // AudioRecorder, DrawingViewModel and the legacy import use case.
            fileStorageProvider = DoubleCheck.provider((Provider) (fileStorageImplProvider = new SwitchingProvider<>(singletonImpl, 8)));
            // Assigned after fileStorageProvider, but that order is not required. Id 7 reads
            // fileStorageProvider only when its own get() runs.
            pdfFileManagerProvider = DoubleCheck.provider((Provider) (pdfFileManagerImplProvider = new SwitchingProvider<>(singletonImpl, 7)));
            attachmentDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonImpl, 10));
            attachmentRepositoryProvider = DoubleCheck.provider((Provider) (attachmentRepositoryImplProvider = new SwitchingProvider<>(singletonImpl, 9)));
            // Most use cases in ViewModelCImpl read this field, so their notes, tags, positions
            // and categories all go through this one cached ItemRepositoryImpl.
            noteRepositoryProvider = DoubleCheck.provider((Provider) (noteRepositoryImplProvider = new SwitchingProvider<>(singletonImpl, 11)));
            reminderSchedulerProvider = DoubleCheck.provider((Provider) (reminderSchedulerImplProvider = new SwitchingProvider<>(singletonImpl, 12)));
            settingsDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonImpl, 14));
            pinRepositoryProvider = DoubleCheck.provider((Provider) (pinRepositoryImplProvider = new SwitchingProvider<>(singletonImpl, 13)));
            categoryDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonImpl, 16));
            categoryRepositoryProvider = DoubleCheck.provider((Provider) (categoryRepositoryImplProvider = new SwitchingProvider<>(singletonImpl, 15)));
            imageStorageProvider = DoubleCheck.provider((Provider) (imageStorageImplProvider = new SwitchingProvider<>(singletonImpl, 17)));
            appPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonImpl, 18));
            settingsRepositoryProvider = DoubleCheck.provider((Provider) (settingsRepositoryImplProvider = new SwitchingProvider<>(singletonImpl, 19)));
            // Part of a chain. ContentApi (id 20) needs Retrofit (id 21), which needs Moshi (id
            // 22). A first get() on contentApiProvider builds and caches all three in that nested
            // order.
            parserProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonImpl, 22));
            networkClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonImpl, 21));
            contentApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonImpl, 20));
            // This DAO-like repository is read through backgroundRepository() and never directly
            // by a use case.
            backgroundDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonImpl, 23));
            premiumRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonImpl, 24));
            // Backup wiring. Id 28 (the Drive repository) pulls ids 26, 27 and 29, id 29 pulls id
            // 30, and id 25 pulls id 27. Each of these is cached once, so local backup, Drive
            // upload and restore share the same storage and sign-in objects.
            localBackupDataSourceProvider = DoubleCheck.provider((Provider) (localBackupDataSourceImplProvider = new SwitchingProvider<>(singletonImpl, 26)));
            driveAccountManagerProvider = DoubleCheck.provider((Provider) (driveAccountManagerImplProvider = new SwitchingProvider<>(singletonImpl, 27)));
            backupRepositoryProvider = DoubleCheck.provider((Provider) (backupRepositoryImplProvider = new SwitchingProvider<>(singletonImpl, 25)));
            backupSettingsRepositoryProvider = DoubleCheck.provider((Provider) (backupSettingsRepositoryImplProvider = new SwitchingProvider<>(singletonImpl, 30)));
            driveFileSourceProvider = DoubleCheck.provider((Provider) (driveFileSourceImplProvider = new SwitchingProvider<>(singletonImpl, 29)));
            // Has no Impl partner field: the bare provider for id 28 is handed straight to
            // DoubleCheck, so the cached Drive repository is reachable only through this field.
            driveBackupRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonImpl, 28));
            // One event bus for the whole app. AppEventSource, BackupViewModel and
            // HomeActivityViewModel all receive this cached instance.
            appEventBusProvider = DoubleCheck.provider((Provider) (appEventBusImplProvider = new SwitchingProvider<>(singletonImpl, 31)));
            recordingDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonImpl, 33));
            recordingRepositoryProvider = DoubleCheck.provider((Provider) (recordingRepositoryImplProvider = new SwitchingProvider<>(singletonImpl, 32)));
            // Cached AudioPlayerImpl. GalleryViewModel and RecordingsViewModel receive this same
            // player.
            audioPlayerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonImpl, 34));
            // AppLifecycleTrackerImpl (id 35) is built around appEventSource(), which wraps the
            // cached bus above. The tracker therefore shares its bus with the view models.
            appLifecycleTrackerProvider = DoubleCheck.provider((Provider) (appLifecycleTrackerImplProvider = new SwitchingProvider<>(singletonImpl, 35)));
            legacyDataDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonImpl, 37));
            legacyDataRepositoryProvider = DoubleCheck.provider((Provider) (legacyDataRepositoryImplProvider = new SwitchingProvider<>(singletonImpl, 36)));
            rewardDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonImpl, 39));
            // Both RewardsRepositoryImpl (id 38) and StickerRepositoryImpl (id 42) read
            // rewardDaoProvider, so they share one RewardResourceDao.
            rewardRepositoryProvider = DoubleCheck.provider((Provider) (rewardRepositoryImplProvider = new SwitchingProvider<>(singletonImpl, 38)));
            fontDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonImpl, 41));
            fontRepositoryProvider = DoubleCheck.provider((Provider) (fontRepositoryImplProvider = new SwitchingProvider<>(singletonImpl, 40)));
            // StickerRepositoryImpl also reads contentApiProvider, the same ContentApi that
            // backgroundRepository() uses.
            stickerRepositoryProvider = DoubleCheck.provider((Provider) (stickerRepositoryImplProvider = new SwitchingProvider<>(singletonImpl, 42)));
            reminderRepositoryProvider = DoubleCheck.provider((Provider) (reminderRepositoryImplProvider = new SwitchingProvider<>(singletonImpl, 43)));
            // SearchRepositoryImpl reads the shared ItemDao directly rather than an
            // ItemRepositoryImpl.
            searchRepositoryProvider = DoubleCheck.provider((Provider) (searchRepositoryImplProvider = new SwitchingProvider<>(singletonImpl, 44)));
            // SearchHelperImpl (id 45) wraps the cached search repository. A use case that
            // receives both searchRepositoryProvider and searchFilterStoreProvider therefore
            // reaches a single SearchRepositoryImpl by two routes.
            searchFilterStoreProvider = DoubleCheck.provider((Provider) (searchFilterStoreImplProvider = new SwitchingProvider<>(singletonImpl, 45)));
        }

        /**
         * Sets the launch bar controller on a receiver created outside the graph. The receiver
         * gets the same cached controller that SelrenixFragment and HomeActivityViewModel use.
         */
        private SelreNixReceiver injectSelreNixReceiverMembers(SelreNixReceiver receiver) {
            // If nothing has asked for the controller yet, this get() is what builds and caches
            // it, since DoubleCheck creates on first request.
            selrenix.base.SelreNixReceiverWiring.setDelegate(receiver, selrenixControllerProvider.get());
            return receiver;
        }

        /**
         * The application receives the cached ThemeManagerImpl. The same instance is later set on
         * AppThemeViewModel and LightModePickerViewModel, so theme changes made through either
         * view model act on the object the application holds.
         */
        private NotepadApplication injectNotepadApplicationMembers(NotepadApplication application) {
            NotepadApplicationInjector.injectThemeManager(application, themeManagerProvider.get());
            return application;
        }

        /**
         * The receiver gets the raw ItemDao, not a repository. Each receiver instance passed in
         * receives the same cached DAO.
         */
        private ReminderReceiver injectReminderReceiverMembers(ReminderReceiver receiver) {
            reminderreceiverdi.ReminderReceiverInjector.injectNoteDao(receiver, noteDaoProvider.get());
            return receiver;
        }

        /**
         * Not cached, but called only from case 35, whose result is cached. In practice it
         * therefore runs once per SingletonImpl.
         */
        private appstate.AppEventSource appEventSource() {
            return new appstate.AppEventSource(appEventBusProvider.get());
        }

        /**
         * Not cached. Called only when a RecorderViewModel is built, so each recorder view model
         * gets its own AudioRecorder, created through ModelFactory around the shared
         * AndroidResources.
         */
        private app.recording.AudioRecorder audioRecorder() {
            return di.factory2.ModelFactory.INSTANCE.create(fileStorageProvider.get());
        }

        @Override
        public void injectNotepadApplication(NotepadApplication application) {
            injectNotepadApplicationMembers(application);
        }

        @Override
        public void injectReminderReceiver(ReminderReceiver receiver) {
            injectReminderReceiverMembers(receiver);
        }

        /**
         * Returns an empty immutable set, never null: this graph contributes no Boolean to it, so
         * a caller sees zero elements.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return ImmutableSet.of();
        }

        @Override
        public void injectSelreNixReceiver(SelreNixReceiver receiver) {
            injectSelreNixReceiverMembers(receiver);
        }

        /**
         * Each call returns a new builder, and each build() on that builder creates a new
         * ActivityRetainedImpl that points at this same singleton graph.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedBuilder(singletonImpl);
        }

        /**
         * The modules are stored before initialize runs. No provider reads them until its first
         * get(), but that first get() needs these final fields to be set, which this order
         * guarantees.
         */
        private SingletonImpl(ApplicationContextModule applicationContextModuleParam, DatabaseModule databaseModuleParam) {
            databaseModule = databaseModuleParam;
            applicationContextModule = applicationContextModuleParam;
            initialize(applicationContextModuleParam, databaseModuleParam);
        }

        /**
         * One provider class serves all 46 singleton bindings, told apart by id. get() builds a
         * new object on every call; caching comes only from the DoubleCheck wrappers set up in
         * initialize. Dependencies are fetched through the graph's wrapped fields, so a binding
         * built here always receives the cached instances of whatever it needs.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonImpl singletonImpl;
            private final int id;

            SwitchingProvider(SingletonImpl singletonImpl, int id) {
                this.singletonImpl = singletonImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // The unchecked cast to T is not verified at this point. If an id were wired to a
                // field of an unrelated type, the failure would be a ClassCastException where the
                // caller uses the result. Ids 0 to 45 are all in use.
                switch (id) {
                    case 0:
                        // Builds the ItemDao from the database. Asking for it first also builds
                        // the database through id 1.
                        return (T) di.ItemDaoProvider.provideItemDao(singletonImpl.databaseModule, singletonImpl.notepadDatabaseProvider.get());
                    case 1:
                        // The database is built from DatabaseModule and the application Context.
                        // Because id 1 is cached, it is built at most once per SingletonImpl,
                        // however many DAOs ask for it.
                        return (T) di.DatabaseProvider.provideDatabase(singletonImpl.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
                    case 2:
                        // Built with the application Context, so the cached ThemeManagerImpl does
                        // not hold on to any one activity.
                        return (T) new app.theme.ThemeManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
                    case 3:
                        // Takes no dependencies. It is stored under the LaunchbarController type
                        // in selrenixControllerProvider.
                        return (T) new selrenix.SelrenixControllerImpl();
                    case 4:
                        // The lock state manager reads notes through the ItemDao directly. It is
                        // handed to HomeActivity, to most list fragments and to the PIN and
                        // fingerprint view models.
                        return (T) new app.talrivio.PinNavigationManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule), singletonImpl.noteDaoProvider.get());
                    case 5:
                        // Same constructor and arguments as case 11, under a separate cache, so
                        // this is a second ItemRepositoryImpl over the same DAO.
                        return (T) new app.repository.ItemRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule), singletonImpl.noteDaoProvider.get());
                    case 6:
                        // Takes no dependencies. The cached CounterImpl is what userConfigProvider
                        // hands to AddEditNoteViewModel and to the drawing, editor, recorder,
                        // recordings, tags and crop screens.
                        return (T) new counter.CounterImpl();
                    case 7:
                        // Reads fileStorageProvider, so asking for this mapper first also builds
                        // and caches the AndroidResourcesImpl of id 8.
                        return (T) new pl.weldevo.notepad.features.pdf.PdfErrorMessageMapper(singletonImpl.fileStorageProvider.get());
                    case 8:
                        return (T) new app.files.AndroidResourcesImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
                    case 9:
                        // Stored under attachmentRepositoryProvider. Attachment, drawing and image
                        // use cases, plus the import use cases, all go through this one data
                        // source over the ResourceDao.
                        return (T) new resource.local.ResourceLocalDataSource(singletonImpl.attachmentDaoProvider.get());
                    case 10:
                        // The ResourceDao also comes from the single database of id 1.
                        return (T) di.ResourceDaoProvider.provideResourceDao(singletonImpl.databaseModule, singletonImpl.notepadDatabaseProvider.get());
                    case 11:
                        return (T) new app.repository.ItemRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule), singletonImpl.noteDaoProvider.get());
                    case 12:
                        // Uses only the application Context. The cached scheduler is handed to
                        // every use case that archives, trashes, deletes or imports notes, so they
                        // all use one scheduler object.
                        return (T) new reminder.AlarmReminderScheduler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
                    case 13:
                        // PIN preferences are kept in the PreferencesDao of id 14, not in
                        // SharedPreferences.
                        return (T) new app.lock.repository.PinPrefsRepositoryImpl(singletonImpl.settingsDaoProvider.get());
                    case 14:
                        // The PreferencesDao is read by ids 13 and 19 and by two use cases
                        // directly, so it is built once and shared.
                        return (T) di.PreferencesDaoProvider.providePreferencesDao(singletonImpl.databaseModule, singletonImpl.notepadDatabaseProvider.get());
                    case 15:
                        // The category repository is also used by BackupHelper (id 26), so backups
                        // see the same category object the category manager edits.
                        return (T) new category.repository.CategoryRepositoryImpl(singletonImpl.categoryDaoProvider.get());
                    case 16:
                        return (T) di.CategoryDaoProvider.provideCategoryDao(singletonImpl.databaseModule, singletonImpl.notepadDatabaseProvider.get());
                    case 17:
                        // Built with the application Context. Its cached instance goes to
                        // PdfGeneratorImpl and GalleryViewModel.
                        return (T) new app.files.FileUriProviderImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
                    case 18:
                        // SharedPreferencesHelper holds the sort order, selected category, last
                        // backup date and hidden-info flag read by many use cases. It is also the
                        // second argument of GoogleSignInManager (id 30).
                        return (T) new app.sharedprefs.SharedPreferencesHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
                    case 19:
                        // Wraps the same PreferencesDao as id 13. Settings written here and PIN
                        // data written there land in one store.
                        return (T) new settingsdata.SettingsRepositoryImpl(singletonImpl.settingsDaoProvider.get());
                    case 20:
                        // The ContentApi is built from the cached Retrofit, so every call through
                        // it shares one client configuration.
                        return (T) app.network.NetworkModule.Providers.provideContentApi(singletonImpl.networkClientProvider.get());
                    case 21:
                        // The Retrofit client is built with the Moshi of id 22, which JsonHelper
                        // also uses.
                        return (T) app.network.NetworkModule.Providers.provideRetrofit(singletonImpl.parserProvider.get());
                    case 22:
                        // A Moshi instance with no inputs. It is cached, so each consumer gets the
                        // same instance.
                        return (T) app.network.NetworkModule.Providers.provideMoshi();
                    case 23:
                        // The database module, not a constructor, supplies this repository; it is
                        // stored as backgroundDaoProvider.
                        return (T) di.NoteBackgroundRepositoryProvider.provideNoteBackgroundRepository(singletonImpl.databaseModule, singletonImpl.notepadDatabaseProvider.get());
                    case 24:
                        // PremiumPreferences uses only the Context. Every premium use case reads
                        // and writes this one cached object, so a SetPremiumUseCase write is what
                        // the IsPremium and ObservePremium use cases see.
                        return (T) new app.premium.prefs.PremiumPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
                    case 25:
                        // Stored under backupRepositoryProvider as a BackupFileHandler. It wraps
                        // the LocalBackupStorage of id 27.
                        return (T) new app.backup.storage.LocalBackupFileHandler(singletonImpl.driveAccountManagerProvider.get());
                    case 26:
                        // Stored under localBackupDataSourceProvider. It reads categories through
                        // the cached CategoryRepositoryImpl of id 15.
                        return (T) new app.backup.cloud.BackupHelper(singletonImpl.categoryRepositoryProvider.get());
                    case 27:
                        return (T) new app.backup.storage.LocalBackupStorage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
                    case 28:
                        // A first get() here builds, in order, BackupHelper (id 26, which pulls
                        // ids 15, 16 and 1), LocalBackupStorage (id 27) and DriveFileSourceImpl
                        // (id 29, which pulls GoogleSignInManager of id 30 and
                        // SharedPreferencesHelper of id 18). Each result is cached for later use.
                        return (T) new app.backup.cloud.GoogleDriveRepositoryImpl(singletonImpl.localBackupDataSourceProvider.get(), singletonImpl.driveAccountManagerProvider.get(), singletonImpl.driveFileSourceProvider.get());
                    case 29:
                        // Drive file access depends on the cached sign-in manager, so signing out
                        // through SignOutUseCase affects the object this file source holds.
                        return (T) new drive.DriveFileSourceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule), singletonImpl.backupSettingsRepositoryProvider.get());
                    case 30:
                        // One sign-in manager. FirebaseAuthUseCase, FirebaseAuthUseCase2,
                        // SignOutUseCase, GetLoginStateFlowUseCase and the two sign-in use cases
                        // built inline for HomeActivityViewModel all receive this instance.
                        return (T) new app.backup.cloud.GoogleSignInManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule), singletonImpl.appPreferencesProvider.get());
                    case 31:
                        return (T) new appstate.AppEventBusImpl();
                    case 32:
                        // Recordings are kept through the RecordDao of id 33 together with the
                        // Context.
                        return (T) new recordingdata.RecordingRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule), singletonImpl.recordingDaoProvider.get());
                    case 33:
                        return (T) di.RecordDaoProvider.provideRecordDao(singletonImpl.databaseModule, singletonImpl.notepadDatabaseProvider.get());
                    case 34:
                        return (T) new audioplayer.AudioPlayerImpl();
                    case 35:
                        // The tracker gets a new AppEventSource wrapping the shared bus. Since
                        // this result is cached, that happens once.
                        return (T) new appstate.AppLifecycleTrackerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule), singletonImpl.appEventSource());
                    case 36:
                        // Stored under legacyDataRepositoryProvider. Used by the PIN-hint
                        // migration and by the legacy data import.
                        return (T) new lock.migration.MigrationStateRepository(singletonImpl.legacyDataDaoProvider.get());
                    case 37:
                        return (T) di.MigrationStateDaoProvider.provideMigrationStateDao(singletonImpl.databaseModule, singletonImpl.notepadDatabaseProvider.get());
                    case 38:
                        return (T) new rewards.RewardsRepositoryImpl(singletonImpl.rewardDaoProvider.get());
                    case 39:
                        return (T) di.RewardResourceDaoProvider.provideRewardResourceDao(singletonImpl.databaseModule, singletonImpl.notepadDatabaseProvider.get());
                    case 40:
                        return (T) new fontdata.FontRepositoryImpl(singletonImpl.fontDaoProvider.get());
                    case 41:
                        return (T) di.FontDaoProvider.provideFontDao(singletonImpl.databaseModule, singletonImpl.notepadDatabaseProvider.get());
                    case 42:
                        // The sticker repository reads remote content through the shared
                        // ContentApi and keeps it in the RewardResourceDao shared with id 38.
                        return (T) new rewarddata.StickerRepositoryImpl(singletonImpl.contentApiProvider.get(), singletonImpl.rewardDaoProvider.get());
                    case 43:
                        // The reminder repository reads notes through the ItemDao directly rather
                        // than through ItemRepositoryImpl.
                        return (T) new reminder2.ReminderRepositoryImpl(singletonImpl.noteDaoProvider.get());
                    case 44:
                        return (T) new searchdata.SearchRepositoryImpl(singletonImpl.noteDaoProvider.get());
                    case 45:
                        // Wraps the cached SearchRepositoryImpl of id 44. Stored as
                        // searchFilterStoreProvider and shared by every search use case, so the
                        // filter state set by one is seen by the others.
                        return (T) new app.search.SearchHelperImpl(singletonImpl.searchRepositoryProvider.get());
                    default:
                        // Reached only if an id outside 0 to 45 is ever wired; the id is put into
                        // the error.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Middle graph between the singleton graph and each activity. It has one binding of its own,
     * its ActivityRetainedLifecycle, and hands itself and the singleton graph to every
     * ActivityBuilder it creates.
     */
    private static final class ActivityRetainedImpl extends ActivityRetainedC {
        private Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;
        private final ActivityRetainedImpl activityRetainedImpl = this;
        private final SingletonImpl singletonImpl;

        private void initialize() {
            // DoubleCheck makes the lifecycle object one per ActivityRetainedImpl, so repeated
            // getActivityRetainedLifecycle calls on the same graph return the same object.
            activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonImpl, activityRetainedImpl, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each call returns a new builder; each ActivityImpl built from it shares this
            // retained graph.
            return new ActivityBuilder(singletonImpl, activityRetainedImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return activityRetainedLifecycleProvider.get();
        }

        /**
         * The singleton graph is stored before initialize, though the lifecycle provider reads
         * nothing from it.
         */
        private ActivityRetainedImpl(SingletonImpl singletonImpl) {
            this.singletonImpl = singletonImpl;
            initialize();
        }

        /**
         * Same pattern as the singleton graph's provider, with a single binding.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonImpl singletonImpl;
            private final ActivityRetainedImpl activityRetainedImpl;
            private final int id;

            SwitchingProvider(SingletonImpl singletonImpl, ActivityRetainedImpl activityRetainedImpl, int id) {
                this.singletonImpl = singletonImpl;
                this.activityRetainedImpl = activityRetainedImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Only id 0 exists here; any other id is an AssertionError.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                // The lifecycle comes from Hilt's static provide method. Caching it is up to the
                // DoubleCheck wrapper in initialize.
                return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * Graph for view models. Its builder requires a SavedStateHandle, and every view model built
     * here that takes one receives the savedStateHandle field. Five helper bindings (ids 1, 2, 3,
     * 5 and 8) are cached per ViewModelCImpl. The 36 view-model providers are not cached, so each
     * get() builds a new view model, and every use-case method below builds a new use case around
     * the singleton graph's cached repositories.
     */
    private static final class ViewModelCImpl extends ViewModelC {
        private Provider<EnterPinViewModel> enterPinViewModelProvider;
        private Provider<GalleryViewModel> galleryViewModelProvider;
        private Provider<HiddenInfoViewModel> hiddenInfoViewModelProvider;
        private Provider<HiddenNotesViewModel> hiddenNotesViewModelProvider;
        private Provider<HomeActivityViewModel> homeActivityViewModelProvider;
        private Provider<HomeViewModel> homeViewModelProvider;
        private Provider<SelrenixViewModel> selrenixViewModelProvider;
        private Provider<LightModePickerViewModel> lightModePickerViewModelProvider;
        private Provider<NoteBackgroundColorPickerViewModel> noteBackgroundColorPickerViewModelProvider;
        private Provider<NotesLayoutPickerViewModel> notesLayoutPickerViewModelProvider;
        private Provider<PinHintViewModel> pinHintViewModelProvider;
        private Provider<PinSettingsViewModel> pinSettingsViewModelProvider;
        private Provider<RecorderViewModel> recorderViewModelProvider;
        private Provider<RecordingsViewModel> recordingsViewModelProvider;
        private Provider<RemindPinViewModel> remindPinViewModelProvider;
        private Provider<ReminderManagerViewModel> reminderManagerViewModelProvider;
        private Provider<RewardViewModel> rewardViewModelProvider;
        private Provider<SearchViewModel> searchViewModelProvider;
        private Provider<StickerEmojiViewModel> stickerEmojiViewModelProvider;
        private Provider<TagsViewModel> tagsViewModelProvider;
        private Provider<TextStyleViewModel> textStyleViewModelProvider;
        private Provider<TrashViewModel> trashViewModelProvider;
        private Provider<UnlockByFingerPrintViewModel> unlockByFingerPrintViewModelProvider;
        private Provider<WidgetViewModel> widgetViewModelProvider;
        /**
         * Bare provider for id 1; only AddEditNoteViewModel reads the cached holder, through
         * toggleStateHolderProvider.
         */
        private Provider<pl.weldevo.notepad.features.addEditNote.editor.viewModel.ToggleStateHolderImpl> toggleStateHolderImplProvider;
        private Provider<pl.weldevo.notepad.features.addEditNote.editor.viewModel.ToggleStateHolder> toggleStateHolderProvider;
        private Provider<pl.weldevo.notepad.features.pdf.PdfGeneratorImpl> pdfGeneratorImplProvider;
        /**
         * The PdfGenerator is cached per ViewModelCImpl. AddEditNoteViewModel and
         * HomeActivityViewModel built from the same component would share it.
         */
        private Provider<pdfexport.PdfGenerator> pdfGeneratorProvider;
        private Provider<analytics.AnalyticsTrackerImpl> analyticsTrackerImplProvider;
        /**
         * The AnalyticsTracker is cached per ViewModelCImpl and passed to about a dozen view
         * models.
         */
        private Provider<analytics.AnalyticsTracker> analyticsTrackerProvider;
        private Provider<AddEditNoteViewModel> addEditNoteViewModelProvider;
        private Provider<io.NumPadModelImpl> pinSetterImplProvider;
        /**
         * The NumPadModel is cached per ViewModelCImpl. AddPinViewModel and EnterPinViewModel
         * built from one component would share it.
         */
        private Provider<io.NumPadModel> pinSetterProvider;
        private Provider<AddPinViewModel> addPinViewModelProvider;
        private Provider<AppThemeViewModel> appThemeViewModelProvider;
        private Provider<selection.NoteSelectionModelImpl> noteSelectionImplProvider;
        /**
         * The selection model is cached per ViewModelCImpl. Archive, Trash and Home view models
         * built from one component would share it.
         */
        private Provider<selection.NoteSelectionModel> noteSelectionProvider;
        private Provider<ArchiveViewModel> archiveViewModelProvider;
        private Provider<BackgroundPickerViewModel> backgroundPickerViewModelProvider;
        private Provider<BackupViewModel> backupViewModelProvider;
        private Provider<CalendarViewModel> calendarViewModelProvider;
        private Provider<CategoryManagerViewModel> categoryManagerViewModelProvider;
        private Provider<ChangePinViewModel> changePinViewModelProvider;
        private Provider<CustomizationViewModel> customizationViewModelProvider;
        private Provider<DrawingViewModel> drawingViewModelProvider;
        private Provider<EarnedRewardViewModel> earnedRewardViewModelProvider;
        /**
         * Self reference passed to SwitchingProvider so that cases can call this graph's private
         * use-case methods and read its cached helpers.
         */
        private final ViewModelCImpl viewModelCImpl = this;
        private final SingletonImpl singletonImpl;
        private final ActivityRetainedImpl activityRetainedImpl;
        /**
         * Final and set once in the constructor, so every view model built by this component that
         * takes a handle receives this same handle.
         */
        private final SavedStateHandle savedStateHandle;

        /**
         * Reads the backup reminder setting through the settings repository. BackupViewModel and
         * HomeActivityViewModel each get their own instance over the same repository.
         */
        private app.backup.usecase.GetBackupEnabledFlowUseCase getBackupReminderSettingUseCase() {
            return new app.backup.usecase.GetBackupEnabledFlowUseCase(singletonImpl.settingsRepositoryProvider.get());
        }

        /**
         * Writes the PIN question and answer through the shared PIN repository. Only
         * PinHintViewModel receives it.
         */
        private UpdatePinQandAUseCase updatePinQandAUseCase() {
            return new UpdatePinQandAUseCase(singletonImpl.pinRepositoryProvider.get());
        }

        /**
         * Gets its own BackgroundRepository through backgroundRepository(); see that method for
         * why these instances multiply.
         */
        private backgrounds.GetBackgroundColorsFlowUseCase downloadBackgroundUseCase() {
            return new backgrounds.GetBackgroundColorsFlowUseCase(singletonImpl.backgroundRepository());
        }

        /**
         * Reads the PreferencesDao directly rather than through the settings repository. It is
         * built separately from isPinSetUseCase below, though the class and argument are the same.
         * CategoryManagerViewModel is its only caller.
         */
        private app.category.usecase.IsPinSetUseCase getCategoryDisplaySettingsUseCase() {
            return new app.category.usecase.IsPinSetUseCase(singletonImpl.settingsDaoProvider.get());
        }

        /**
         * Uploads through the cached Drive repository of id 28, which is also the one the sign-in,
         * restore and account-name use cases receive.
         */
        private UploadToGoogleDriveUseCase uploadToGoogleDriveUseCase() {
            return new UploadToGoogleDriveUseCase(singletonImpl.driveBackupRepositoryProvider.get());
        }

        private backgrounds.GetBackgroundPicturesFlowUseCase getBackgroundCategoriesUseCase() {
            return new backgrounds.GetBackgroundPicturesFlowUseCase(singletonImpl.backgroundRepository());
        }

        /**
         * A new JsonHelper on each call, with the application Context and the shared Moshi. It is
         * called only by importLegacyDataUseCase.
         */
        private JsonHelper jsonHelper() {
            return new JsonHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule), singletonImpl.parserProvider.get());
        }

        /**
         * Reads item ids for a category from the shared note repository; CategoryManagerViewModel
         * passes it as its eleventh argument.
         */
        private app.category.usecase.GetCategoryItemIdsUseCase moveNotesToCategoryUseCase() {
            return new app.category.usecase.GetCategoryItemIdsUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        /**
         * Wraps the single GoogleSignInManager. BackupViewModel and HomeActivityViewModel each
         * receive a separate instance that drives the same manager.
         */
        private FirebaseAuthUseCase firebaseAuthUseCase() {
            return new FirebaseAuthUseCase(singletonImpl.backupSettingsRepositoryProvider.get());
        }

        /**
         * Counts how notes are assigned to categories by reading the shared note repository.
         */
        private app.category.usecase.GetAssignmentStatsUseCase getNotesCountInCategoryUseCase() {
            return new app.category.usecase.GetAssignmentStatsUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        /**
         * Signs out through the shared GoogleSignInManager, so the Drive file source of id 29,
         * which holds the same manager, sees the change.
         */
        private SignOutUseCase signOutUseCase() {
            return new SignOutUseCase(singletonImpl.backupSettingsRepositoryProvider.get());
        }

        /**
         * HomeViewModel uses this with unpinNotesUseCase below; both write positions through the
         * same note repository.
         */
        private app.home.usecase.UpdateNotesDefaultPositionUseCase pinNotesUseCase() {
            return new app.home.usecase.UpdateNotesDefaultPositionUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        /**
         * Reads the last backup date from SharedPreferencesHelper. setLastBackupDateUseCase below
         * writes the same store, so a date written by one view model is what the other reads.
         */
        private app.backup.usecase.GetLastBackupDateUseCase getLastBackupDateUseCase() {
            return new app.backup.usecase.GetLastBackupDateUseCase(singletonImpl.appPreferencesProvider.get());
        }

        private app.backup.usecase.SetLastBackupDateUseCase setLastBackupDateUseCase() {
            return new app.backup.usecase.SetLastBackupDateUseCase(singletonImpl.appPreferencesProvider.get());
        }

        /**
         * Takes four dependencies: the migration store, the shared preferences helper, the PIN
         * repository and a new FingerprintHelper from pinHintHelper(). Only PinHintViewModel
         * receives it.
         */
        private app.lock.usecase.MigratePinHintUseCase verifyPinHintAnswerUseCase() {
            return new app.lock.usecase.MigratePinHintUseCase(singletonImpl.legacyDataRepositoryProvider.get(), singletonImpl.appPreferencesProvider.get(), singletonImpl.pinRepositoryProvider.get(), pinHintHelper());
        }

        /**
         * Combines the settings repository with its own BackgroundRepository.
         * AddEditNoteViewModel, CustomizationViewModel and NoteBackgroundColorPickerViewModel each
         * receive a separate instance.
         */
        private notepad.usecases.GetDefaultNoneBackgroundColorUseCase getDefaultNoteBackgroundUseCase() {
            return new notepad.usecases.GetDefaultNoneBackgroundColorUseCase(singletonImpl.settingsRepositoryProvider.get(), singletonImpl.backgroundRepository());
        }

        /**
         * Clears category assignments in the shared note repository; CategoryManagerViewModel is
         * the caller.
         */
        private app.category.usecase.RemoveItemsCategoryAssignmentUseCase removeCategoryFromNotesUseCase() {
            return new app.category.usecase.RemoveItemsCategoryAssignmentUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        /**
         * Goes through the sticker repository, which reaches the network through the shared
         * ContentApi.
         */
        private app.reward.usecase.GetRewardResourcesUseCase downloadStickerPackUseCase() {
            return new app.reward.usecase.GetRewardResourcesUseCase(singletonImpl.stickerRepositoryProvider.get());
        }

        private RenameCategoryItemUseCase renameCategoryItemUseCase() {
            return new RenameCategoryItemUseCase(singletonImpl.categoryRepositoryProvider.get());
        }

        /**
         * Lists Drive files through the cached Drive repository. BackupViewModel passes it as its
         * fourth argument.
         */
        private app.backup.usecase.GetDriveFilesUseCase signInToDriveUseCase() {
            return new app.backup.usecase.GetDriveFilesUseCase(singletonImpl.driveBackupRepositoryProvider.get());
        }

        /**
         * One of three import strategies, together with restoreNotesUseCase and
         * restoreLocalBackupUseCase. All three take the same four dependencies in the same order:
         * notes, recordings, reminder scheduler, attachments.
         */
        private ReplaceDuplicatesImportUseCase replaceDuplicatesImportUseCase() {
            return new ReplaceDuplicatesImportUseCase(singletonImpl.noteRepositoryProvider.get(), singletonImpl.recordingRepositoryProvider.get(), singletonImpl.reminderSchedulerProvider.get(), singletonImpl.attachmentRepositoryProvider.get());
        }

        /**
         * Reads the fingerprint flag from the PIN repository. EnterPinViewModel and
         * PinSettingsViewModel each get their own instance.
         */
        private app.lock.usecase.GetHasFingerprintUseCase isFingerprintEnabledUseCase() {
            return new app.lock.usecase.GetHasFingerprintUseCase(singletonImpl.pinRepositoryProvider.get());
        }

        /**
         * Needs both the category and note repositories, so a restored category and its notes are
         * written through the same shared objects the manager reads.
         */
        private RestoreCategoryItemUseCase restoreCategoryItemUseCase() {
            return new RestoreCategoryItemUseCase(singletonImpl.categoryRepositoryProvider.get(), singletonImpl.noteRepositoryProvider.get());
        }

        private app.lock.usecase.GetHasPinReminderUseCase setFingerprintEnabledUseCase() {
            return new app.lock.usecase.GetHasPinReminderUseCase(singletonImpl.pinRepositoryProvider.get());
        }

        /**
         * Restoring from Drive uses four shared objects: the Drive repository, the backup file
         * handler, the note repository and the BackupHelper.
         */
        private app.backup.usecase.RestoreGoogleDriveBackupUseCase downloadDriveBackupUseCase() {
            return new app.backup.usecase.RestoreGoogleDriveBackupUseCase(singletonImpl.driveBackupRepositoryProvider.get(), singletonImpl.backupRepositoryProvider.get(), singletonImpl.noteRepositoryProvider.get(), singletonImpl.localBackupDataSourceProvider.get());
        }

        /**
         * Writes notes through the shared repository. AddEditNoteViewModel and HomeViewModel each
         * get their own instance.
         */
        private app.notes.usecase.UpdateNoteUseCase updateNoteUseCase() {
            return new app.notes.usecase.UpdateNoteUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        private app.notes.usecase.RestoreItemsUseCase restoreItemsUseCase() {
            return new app.notes.usecase.RestoreItemsUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        /**
         * Used by AddEditNote, BackgroundPicker, Gallery and StickerEmoji view models, each with
         * its own instance over the one note repository.
         */
        private app.usecase.GetItemAndResourcesUseCase observeNoteUseCase() {
            return new app.usecase.GetItemAndResourcesUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        private recorderusecase.SaveRecordingUseCase saveRecordingUseCase() {
            return new recorderusecase.SaveRecordingUseCase(singletonImpl.recordingRepositoryProvider.get());
        }

        /**
         * Has its own BackgroundRepository, one of the five built for BackgroundPickerViewModel.
         */
        private backgrounds.GetItemBackgroundUseCase observeBackgroundsUseCase() {
            return new backgrounds.GetItemBackgroundUseCase(singletonImpl.backgroundRepository());
        }

        /**
         * Runs searches through the shared filter store of id 45, so the filters set by the other
         * search use cases apply here.
         */
        private search.usecase.SearchNotesUseCase searchNotesUseCase() {
            return new search.usecase.SearchNotesUseCase(singletonImpl.searchFilterStoreProvider.get());
        }

        /**
         * Reads the search repository and the filter store. Both wrap the same
         * SearchRepositoryImpl.
         */
        private search.usecase.SearchByCategoryUseCase searchByCategoryUseCase() {
            return new search.usecase.SearchByCategoryUseCase(singletonImpl.searchRepositoryProvider.get(), singletonImpl.searchFilterStoreProvider.get());
        }

        private premiumusecase.ObservePremiumUseCase observePremiumUseCase() {
            return new premiumusecase.ObservePremiumUseCase(singletonImpl.premiumRepositoryProvider.get());
        }

        /**
         * Same two dependencies as searchByCategoryUseCase, in the same order.
         */
        private search.usecase.SearchWithRemindersUseCase searchByColorUseCase() {
            return new search.usecase.SearchWithRemindersUseCase(singletonImpl.searchRepositoryProvider.get(), singletonImpl.searchFilterStoreProvider.get());
        }

        /**
         * Saves drawings as attachments through the shared attachment data source.
         */
        private AddDrawingToNoteUseCase addDrawingToNoteUseCase() {
            return new AddDrawingToNoteUseCase(singletonImpl.attachmentRepositoryProvider.get());
        }

        private editorusecase.GetAttachmentsUseCase getAttachmentsUseCase() {
            return new editorusecase.GetAttachmentsUseCase(singletonImpl.attachmentRepositoryProvider.get());
        }

        /**
         * Reads a flag from SharedPreferencesHelper that setHiddenInfoShownUseCase writes.
         * AddEditNoteViewModel reads it and HiddenInfoViewModel writes it.
         */
        private displayusecase.ShouldShowHiddenInfoUseCase shouldShowHiddenInfoUseCase() {
            return new displayusecase.ShouldShowHiddenInfoUseCase(singletonImpl.appPreferencesProvider.get());
        }

        private editorusecase.GetNoteCategoryUseCase getNoteCategoryUseCase() {
            return new editorusecase.GetNoteCategoryUseCase(singletonImpl.categoryRepositoryProvider.get());
        }

        private editorusecase.GetNoteUseCase getNoteUseCase() {
            return new editorusecase.GetNoteUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        /**
         * Duplicates through the shared note repository; only AddEditNoteViewModel receives it.
         */
        private editorusecase.DuplicateNoteUseCase duplicateNoteUseCase() {
            return new editorusecase.DuplicateNoteUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        /**
         * Reads the premium offer from the cached PremiumPreferences. Five view models each
         * receive a separate instance.
         */
        private premiumusecase.GetPremiumOfferUseCase getPremiumOfferUseCase() {
            return new premiumusecase.GetPremiumOfferUseCase(singletonImpl.premiumRepositoryProvider.get());
        }

        private search.usecase.SearchWithChecklistsUseCase getSearchQueryUseCase() {
            return new search.usecase.SearchWithChecklistsUseCase(singletonImpl.searchFilterStoreProvider.get());
        }

        /**
         * The third import strategy, with the same four dependencies as the other two.
         * BackupViewModel passes it as its eighteenth argument.
         */
        private app.backup.usecase.IgnoreDuplicatesImportUseCase restoreNotesUseCase() {
            return new app.backup.usecase.IgnoreDuplicatesImportUseCase(singletonImpl.noteRepositoryProvider.get(), singletonImpl.recordingRepositoryProvider.get(), singletonImpl.reminderSchedulerProvider.get(), singletonImpl.attachmentRepositoryProvider.get());
        }

        /**
         * Reads the sort order from SharedPreferencesHelper. setSortOrderUseCase and
         * observeSortOrderUseCase use the same store, so HomeViewModel sees its own writes.
         */
        private categoryusecase.GetSortOrderUseCase getSortOrderUseCase() {
            return new categoryusecase.GetSortOrderUseCase(singletonImpl.appPreferencesProvider.get());
        }

        private recordingusecase.SearchRecordingsUseCase observeRecordingsUseCase() {
            return new recordingusecase.SearchRecordingsUseCase(singletonImpl.recordingRepositoryProvider.get());
        }

        /**
         * Adds image attachments through the shared attachment data source.
         */
        private app.notes.usecase.AddImageResourceUseCase addAttachmentUseCase() {
            return new app.notes.usecase.AddImageResourceUseCase(singletonImpl.attachmentRepositoryProvider.get());
        }

        private search.usecase.SearchWithPhotoUseCase setSearchQueryUseCase() {
            return new search.usecase.SearchWithPhotoUseCase(singletonImpl.searchFilterStoreProvider.get());
        }

        /**
         * Used by RecordingsViewModel, built over the shared recording repository.
         */
        private recordingusecase.AddRecordingUseCase deleteRecordingUseCase() {
            return new recordingusecase.AddRecordingUseCase(singletonImpl.recordingRepositoryProvider.get());
        }

        private selrenix.usecase.GetSelrenixThemeUseCase getSelrenixItemsUseCase() {
            return new selrenix.usecase.GetSelrenixThemeUseCase(singletonImpl.settingsRepositoryProvider.get());
        }

        private search.usecase.SearchWithDrawingUseCase clearSearchFiltersUseCase() {
            return new search.usecase.SearchWithDrawingUseCase(singletonImpl.searchFilterStoreProvider.get());
        }

        /**
         * Takes the reminder scheduler along with the note repository. AddEditNote, Archive and
         * Trash view models each get their own instance.
         */
        private usecase2.ArchiveNotesByIdUseCase archiveNoteUseCase() {
            return new usecase2.ArchiveNotesByIdUseCase(singletonImpl.noteRepositoryProvider.get(), singletonImpl.reminderSchedulerProvider.get());
        }

        private selrenix.usecase.GetSelrenixVisibleUseCase getSelrenixVisibleUseCase() {
            return new selrenix.usecase.GetSelrenixVisibleUseCase(singletonImpl.settingsRepositoryProvider.get());
        }

        private search.usecase.SearchWithRecordingsUseCase setSearchFilterUseCase() {
            return new search.usecase.SearchWithRecordingsUseCase(singletonImpl.searchFilterStoreProvider.get());
        }

        /**
         * Same two dependencies as archiveNoteUseCase. HomeViewModel passes it next to
         * trashNotesUseCase.
         */
        private app.home.usecase.ArchiveNotesUseCase archiveNotesUseCase() {
            return new app.home.usecase.ArchiveNotesUseCase(singletonImpl.noteRepositoryProvider.get(), singletonImpl.reminderSchedulerProvider.get());
        }

        /**
         * Reads an integer preference from the settings repository. LightModePickerViewModel and
         * CustomizationViewModel each receive one.
         */
        private notepad.usecases.GetPreferenceIntUseCase getLightModeUseCase() {
            return new notepad.usecases.GetPreferenceIntUseCase(singletonImpl.settingsRepositoryProvider.get());
        }

        private search.usecase.SearchInTagUseCase searchByTagUseCase() {
            return new search.usecase.SearchInTagUseCase(singletonImpl.searchFilterStoreProvider.get());
        }

        /**
         * Not cached: a new AssetRepository on each call. Its callers are PdfGeneratorImpl, which
         * is cached per component, and importLegacyDataUseCase.
         */
        private app.resources.AssetRepository exportDirectoryProvider() {
            return new app.resources.AssetRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
        }

        /**
         * Combines the shared sign-in manager with SharedPreferencesHelper. BackupViewModel and
         * HomeActivityViewModel each get their own instance.
         */
        private app.backup.usecase.GetLoginStateFlowUseCase shouldRemindAboutBackupUseCase() {
            return new app.backup.usecase.GetLoginStateFlowUseCase(singletonImpl.backupSettingsRepositoryProvider.get(), singletonImpl.appPreferencesProvider.get());
        }

        private notepad.usecases.SetAppThemeUseCase setAppThemeUseCase() {
            return new notepad.usecases.SetAppThemeUseCase(singletonImpl.settingsRepositoryProvider.get());
        }

        private app.notes.usecase.GetNoteTagsUseCase getNoteTagsUseCase() {
            return new app.notes.usecase.GetNoteTagsUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        /**
         * Writes the backup reminder setting that getBackupReminderSettingUseCase reads from the
         * same settings repository.
         */
        private app.backup.usecase.SetAutoSyncUseCase setBackupReminderSettingUseCase() {
            return new app.backup.usecase.SetAutoSyncUseCase(singletonImpl.settingsRepositoryProvider.get());
        }

        /**
         * Clears past reminders through the shared reminder repository; ReminderManagerViewModel
         * is the caller.
         */
        private app.reminder.usecase.ClearAllPastRemindersUseCase deletePastRemindersUseCase() {
            return new app.reminder.usecase.ClearAllPastRemindersUseCase(singletonImpl.reminderRepositoryProvider.get());
        }

        private calendar.usecase.GetNotesForDayUseCase observeNotesForDateUseCase() {
            return new calendar.usecase.GetNotesForDayUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        /**
         * Sets a category's lock through the shared category repository; CategoryManagerViewModel
         * passes it as its fifth argument.
         */
        private usecase.SetCategoryLockUseCase updateCategoryUseCase() {
            return new usecase.SetCategoryLockUseCase(singletonImpl.categoryRepositoryProvider.get());
        }

        /**
         * Goes through the PIN repository. AddPinViewModel and EnterPinViewModel each get their
         * own instance.
         */
        private app.lock.usecase.ClearPinUseCase resetPinAttemptsUseCase() {
            return new app.lock.usecase.ClearPinUseCase(singletonImpl.pinRepositoryProvider.get());
        }

        private usecase.GetNotesLayoutUseCase getNotesLayoutUseCase() {
            return new usecase.GetNotesLayoutUseCase(singletonImpl.settingsRepositoryProvider.get());
        }

        private notepad.usecases.SetDefaultNoneBackgroundColorUseCase setDefaultNoteBackgroundUseCase() {
            return new notepad.usecases.SetDefaultNoneBackgroundColorUseCase(singletonImpl.settingsRepositoryProvider.get());
        }

        /**
         * Needs only the application Context; StickerEmojiViewModel is the caller.
         */
        private stickeremoji.GetEmojisUseCase getEmojisUseCase() {
            return new stickeremoji.GetEmojisUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
        }

        private displayusecase.SetHiddenInfoShownUseCase setHiddenInfoShownUseCase() {
            return new displayusecase.SetHiddenInfoShownUseCase(singletonImpl.appPreferencesProvider.get());
        }

        private app.reminder.usecase.GetRemindersUseCase observeRemindersUseCase() {
            return new app.reminder.usecase.GetRemindersUseCase(singletonImpl.reminderRepositoryProvider.get());
        }

        /**
         * Writes a note's background using the shared note repository and its own
         * BackgroundRepository.
         */
        private backgrounds.SetItemBackgroundUseCase setNoteBackgroundUseCase() {
            return new backgrounds.SetItemBackgroundUseCase(singletonImpl.noteRepositoryProvider.get(), singletonImpl.backgroundRepository());
        }

        private app.notes.usecase.AddCategoryUseCase addCategoryUseCase() {
            return new app.notes.usecase.AddCategoryUseCase(singletonImpl.categoryRepositoryProvider.get());
        }

        private selrenix.usecase.SetSelrenixThemeUseCase setSelrenixItemsUseCase() {
            return new selrenix.usecase.SetSelrenixThemeUseCase(singletonImpl.settingsRepositoryProvider.get());
        }

        /**
         * Writes the sort order into the same SharedPreferencesHelper that getSortOrderUseCase
         * reads.
         */
        private categoryusecase.SetSortOrderUseCase setSortOrderUseCase() {
            return new categoryusecase.SetSortOrderUseCase(singletonImpl.appPreferencesProvider.get());
        }

        private selrenix.usecase.SetSelrenixVisibleUseCase setSelrenixVisibleUseCase() {
            return new selrenix.usecase.SetSelrenixVisibleUseCase(singletonImpl.settingsRepositoryProvider.get());
        }

        private app.category.usecase.DeleteCategoryItemUseCase deleteCategoryUseCase() {
            return new app.category.usecase.DeleteCategoryItemUseCase(singletonImpl.categoryRepositoryProvider.get());
        }

        /**
         * Reads the PIN hint from the shared PIN repository; RemindPinViewModel is the caller.
         */
        private app.lock.usecase.GetPinHintUseCase getPinHintUseCase() {
            return new app.lock.usecase.GetPinHintUseCase(singletonImpl.pinRepositoryProvider.get());
        }

        private notepad.usecases.SetLightModeUseCase setLightModeUseCase() {
            return new notepad.usecases.SetLightModeUseCase(singletonImpl.settingsRepositoryProvider.get());
        }

        /**
         * Same class and arguments as deleteNotesUseCase below. AddEditNoteViewModel receives
         * both, at its eighth and eleventh positions, as distinct objects of one type. Swapping
         * them would still compile.
         */
        private app.notes.usecase.DeleteNoteByIdUseCase moveNoteToTrashUseCase() {
            return new app.notes.usecase.DeleteNoteByIdUseCase(singletonImpl.noteRepositoryProvider.get(), singletonImpl.reminderSchedulerProvider.get());
        }

        /**
         * Reads the PIN. AddPin, ChangePin, EnterPin and RemindPin view models each get their own
         * instance over the one PIN repository.
         */
        private app.lock.usecase.GetPinUseCase getPinUseCase() {
            return new app.lock.usecase.GetPinUseCase(singletonImpl.pinRepositoryProvider.get());
        }

        private app.reminder.usecase.SetNoteReminderUseCase updateReminderUseCase() {
            return new app.reminder.usecase.SetNoteReminderUseCase(singletonImpl.reminderRepositoryProvider.get());
        }

        /**
         * Saves new notes through the shared note repository; only AddEditNoteViewModel receives
         * it.
         */
        private app.notes.usecase.AddItemUseCase saveNoteUseCase() {
            return new app.notes.usecase.AddItemUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        private app.reminder.usecase.GetAllRemindersUseCase deleteReminderUseCase() {
            return new app.reminder.usecase.GetAllRemindersUseCase(singletonImpl.reminderRepositoryProvider.get());
        }

        private app.notes.usecase.SetNoteTagsUseCase setNoteTagsUseCase() {
            return new app.notes.usecase.SetNoteTagsUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        /**
         * Goes through the shared attachment data source; GalleryViewModel is the caller.
         */
        private app.usecase.DeleteNoteImageUseCase getNoteImagesUseCase() {
            return new app.usecase.DeleteNoteImageUseCase(singletonImpl.attachmentRepositoryProvider.get());
        }

        private rewardusecase.ObserveRewardsUseCase observeRewardsUseCase() {
            return new rewardusecase.ObserveRewardsUseCase(singletonImpl.rewardRepositoryProvider.get());
        }

        private usecase.SetNotesLayoutPreferenceUseCase setNotesLayoutUseCase() {
            return new usecase.SetNotesLayoutPreferenceUseCase(singletonImpl.settingsRepositoryProvider.get());
        }

        /**
         * Goes through the shared recording repository; GalleryViewModel is the caller.
         */
        private app.usecase.DeleteNoteRecordingUseCase getNoteRecordingsUseCase() {
            return new app.usecase.DeleteNoteRecordingUseCase(singletonImpl.recordingRepositoryProvider.get());
        }

        private notepad.usecases.GetPreferenceBooleanUseCase getSelrenixSettingUseCase() {
            return new notepad.usecases.GetPreferenceBooleanUseCase(singletonImpl.settingsRepositoryProvider.get());
        }

        private categoryusecase.ObserveSortOrderUseCase observeSortOrderUseCase() {
            return new categoryusecase.ObserveSortOrderUseCase(singletonImpl.appPreferencesProvider.get());
        }

        /**
         * Takes the reminder scheduler along with the note repository; AddEditNoteViewModel passes
         * it as its tenth argument.
         */
        private app.notes.usecase.DeleteNoteUseCase deleteNoteUseCase() {
            return new app.notes.usecase.DeleteNoteUseCase(singletonImpl.noteRepositoryProvider.get(), singletonImpl.reminderSchedulerProvider.get());
        }

        private app.reward.usecase.ObserveRewardResourcesUseCase observeStickerPacksUseCase() {
            return new app.reward.usecase.ObserveRewardResourcesUseCase(singletonImpl.stickerRepositoryProvider.get());
        }

        /**
         * Writes the PIN through the shared PIN repository. AddPinViewModel and ChangePinViewModel
         * each receive one.
         */
        private app.lock.usecase.SetPinUseCase savePinUseCase() {
            return new app.lock.usecase.SetPinUseCase(singletonImpl.pinRepositoryProvider.get());
        }

        /**
         * Same two dependencies as the archive use cases. Archive and Trash view models pass it as
         * their third argument.
         */
        private app.home.usecase.DeleteNotesUseCase unarchiveNotesUseCase() {
            return new app.home.usecase.DeleteNotesUseCase(singletonImpl.noteRepositoryProvider.get(), singletonImpl.reminderSchedulerProvider.get());
        }

        /**
         * Reads all notes through the search repository rather than the note repository;
         * SearchViewModel is the caller.
         */
        private search.usecase.GetTaggedNotesUseCase observeAllNotesUseCase() {
            return new search.usecase.GetTaggedNotesUseCase(singletonImpl.searchRepositoryProvider.get());
        }

        /**
         * Writes through the settings repository, while getWidgetThemeUseCase below reads the
         * PreferencesDao directly. Both reach the same DAO instance, since id 19 wraps it.
         */
        private usecase.SetWidgetThemeUseCase setWidgetThemeUseCase() {
            return new usecase.SetWidgetThemeUseCase(singletonImpl.settingsRepositoryProvider.get());
        }

        /**
         * Removes attachments through the shared attachment data source.
         */
        private app.notes.usecase.DeleteResourceUseCase deleteAttachmentUseCase() {
            return new app.notes.usecase.DeleteResourceUseCase(singletonImpl.attachmentRepositoryProvider.get());
        }

        /**
         * Reads trashed notes from the shared note repository. It is the only dependency that
         * differs between Trash and Archive view models.
         */
        private trashusecase.ObserveTrashedNotesUseCase observeTrashedNotesUseCase() {
            return new trashusecase.ObserveTrashedNotesUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        private FirebaseAuthUseCase2 firebaseAuthUseCase2() {
            return new FirebaseAuthUseCase2(singletonImpl.backupSettingsRepositoryProvider.get());
        }

        private app.home.usecase.UpdateNotesCategoryPositionUseCase unpinNotesUseCase() {
            return new app.home.usecase.UpdateNotesCategoryPositionUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        private app.notes.usecase.DeleteNoteByIdUseCase deleteNotesUseCase() {
            return new app.notes.usecase.DeleteNoteByIdUseCase(singletonImpl.noteRepositoryProvider.get(), singletonImpl.reminderSchedulerProvider.get());
        }

        /**
         * Exporting a local backup uses four shared objects: the BackupHelper, the backup file
         * handler, the category repository and the note repository.
         */
        private app.backup.usecase.ExportNotesToFileUseCase createLocalBackupUseCase() {
            return new app.backup.usecase.ExportNotesToFileUseCase(singletonImpl.localBackupDataSourceProvider.get(), singletonImpl.backupRepositoryProvider.get(), singletonImpl.categoryRepositoryProvider.get(), singletonImpl.noteRepositoryProvider.get());
        }

        /**
         * Reads the PreferencesDao directly. WidgetViewModel and HomeActivityViewModel each get
         * their own instance.
         */
        private usecase.GetWidgetThemeUseCase getWidgetThemeUseCase() {
            return new usecase.GetWidgetThemeUseCase(singletonImpl.settingsDaoProvider.get());
        }

        /**
         * Takes the reminder scheduler along with the note repository. Home, Archive and Trash
         * view models each receive one.
         */
        private app.home.usecase.TrashNotesUseCase trashNotesUseCase() {
            return new app.home.usecase.TrashNotesUseCase(singletonImpl.noteRepositoryProvider.get(), singletonImpl.reminderSchedulerProvider.get());
        }

        /**
         * A new FingerprintHelper with the application Context on each call; it is used only
         * inside verifyPinHintAnswerUseCase.
         */
        private app.lock.usecase.FingerprintHelper pinHintHelper() {
            return new app.lock.usecase.FingerprintHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
        }

        /**
         * Goes through the shared note repository; EnterPinViewModel is the caller.
         */
        private app.lock.usecase.UnlockAllNotesUseCase unlockNotesUseCase() {
            return new app.lock.usecase.UnlockAllNotesUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        /**
         * Has its own BackgroundRepository; NoteBackgroundColorPickerViewModel is the caller.
         */
        private notepad.usecases.GetAllBackgroundColorsUseCase getBackgroundColorsUseCase() {
            return new notepad.usecases.GetAllBackgroundColorsUseCase(singletonImpl.backgroundRepository());
        }

        private backgrounds.UnlockBackgroundUseCase unlockBackgroundUseCase() {
            return new backgrounds.UnlockBackgroundUseCase(singletonImpl.backgroundRepository());
        }

        private app.notes.usecase.GetCategoriesUseCase getCategoriesForNoteUseCase() {
            return new app.notes.usecase.GetCategoriesUseCase(singletonImpl.categoryRepositoryProvider.get());
        }

        /**
         * Needs the BackupHelper and note repository; BackupViewModel passes it as its second
         * argument.
         */
        private app.backup.usecase.HasBackupConflictFileUseCase exportBackupFileUseCase() {
            return new app.backup.usecase.HasBackupConflictFileUseCase(singletonImpl.localBackupDataSourceProvider.get(), singletonImpl.noteRepositoryProvider.get());
        }

        private rewardusecase.ClaimRewardUseCase claimRewardUseCase() {
            return new rewardusecase.ClaimRewardUseCase(singletonImpl.rewardRepositoryProvider.get());
        }

        /**
         * Reads categories from the shared category repository. CategoryManager, Home and Search
         * view models each get their own instance.
         */
        private app.category.usecase.GetCategoriesUseCase getCategoriesUseCase() {
            return new app.category.usecase.GetCategoriesUseCase(singletonImpl.categoryRepositoryProvider.get());
        }

        private app.reward.usecase.UnlockRewardByPathUseCase unlockStickerPackUseCase() {
            return new app.reward.usecase.UnlockRewardByPathUseCase(singletonImpl.stickerRepositoryProvider.get());
        }

        /**
         * Reads the days on which notes were created from the shared note repository;
         * CalendarViewModel uses it with observeNotesForDateUseCase.
         */
        private calendar.usecase.GetAllCreationDaysUseCase observeNoteDatesUseCase() {
            return new calendar.usecase.GetAllCreationDaysUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        /**
         * Same class and argument as getCategoryDisplaySettingsUseCase; AddEditNoteViewModel and
         * PinSettingsViewModel each receive one.
         */
        private app.category.usecase.IsPinSetUseCase isPinSetUseCase() {
            return new app.category.usecase.IsPinSetUseCase(singletonImpl.settingsDaoProvider.get());
        }

        /**
         * Writes the app-lock state. AddPin, EnterPin and PinSettings view models each get their
         * own instance over the one PIN repository.
         */
        private app.lock.usecase.UpdateAppLockUseCase setLockedUseCase() {
            return new app.lock.usecase.UpdateAppLockUseCase(singletonImpl.pinRepositoryProvider.get());
        }

        /**
         * Reads fonts from the cached FontRepositoryImpl; TextStyleViewModel is the caller.
         */
        private app.notes.usecase.GetFontsUseCase getFontsUseCase() {
            return new app.notes.usecase.GetFontsUseCase(singletonImpl.fontRepositoryProvider.get());
        }

        /**
         * The first of the three import strategies; BackupViewModel passes it as its sixteenth
         * argument.
         */
        private app.backup.usecase.AddDuplicatesImportUseCase restoreLocalBackupUseCase() {
            return new app.backup.usecase.AddDuplicatesImportUseCase(singletonImpl.noteRepositoryProvider.get(), singletonImpl.recordingRepositoryProvider.get(), singletonImpl.reminderSchedulerProvider.get(), singletonImpl.attachmentRepositoryProvider.get());
        }

        private app.lock.usecase.UpdateFingerprintUseCase getFingerprintStateUseCase() {
            return new app.lock.usecase.UpdateFingerprintUseCase(singletonImpl.pinRepositoryProvider.get());
        }

        /**
         * Builds a GetItemsUseCase over the note repository for HiddenNotesViewModel.
         */
        private usecase.GetItemsUseCase observeHiddenNotesUseCase() {
            return new usecase.GetItemsUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        /**
         * Reads a backup file through the BackupHelper and backup file handler shared with the
         * export and restore use cases.
         */
        private app.backup.usecase.ImportNotesFromFileUseCase readBackupFileUseCase() {
            return new app.backup.usecase.ImportNotesFromFileUseCase(singletonImpl.localBackupDataSourceProvider.get(), singletonImpl.backupRepositoryProvider.get());
        }

        private usecase.UpdateItemsPositionsUseCase reorderCategoriesUseCase() {
            return new usecase.UpdateItemsPositionsUseCase(singletonImpl.categoryRepositoryProvider.get());
        }

        /**
         * Same class and argument as removePinUseCase. HomeActivityViewModel receives this one;
         * PinSettingsViewModel receives the other.
         */
        private app.lock.usecase.GetAppLockUseCase isAppLockedUseCase() {
            return new app.lock.usecase.GetAppLockUseCase(singletonImpl.pinRepositoryProvider.get());
        }

        /**
         * Writes a note's sticker or emoji through the shared note repository.
         */
        private app.reward.usecase.UpdateNoteStickerAndEmojiUseCase addStickerToNoteUseCase() {
            return new app.reward.usecase.UpdateNoteStickerAndEmojiUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        private app.lock.usecase.GetAppLockUseCase removePinUseCase() {
            return new app.lock.usecase.GetAppLockUseCase(singletonImpl.pinRepositoryProvider.get());
        }

        /**
         * Takes twelve arguments. Three are built new on each call (JsonHelper,
         * BackgroundRepository, AssetRepository) and nine are cached singletons, so the import
         * writes into the same repositories the rest of the app reads. HomeActivityViewModel is
         * its only caller.
         */
        private app.home.usecase.InitDbUseCase importLegacyDataUseCase() {
            return new app.home.usecase.InitDbUseCase(jsonHelper(), singletonImpl.legacyDataRepositoryProvider.get(), singletonImpl.rewardRepositoryProvider.get(), singletonImpl.backgroundRepository(), singletonImpl.noteRepositoryProvider.get(),
                    singletonImpl.recordingRepositoryProvider.get(), singletonImpl.fontRepositoryProvider.get(), singletonImpl.fileStorageProvider.get(), exportDirectoryProvider(), singletonImpl.appPreferencesProvider.get(),
                    singletonImpl.stickerRepositoryProvider.get(), singletonImpl.settingsRepositoryProvider.get());
        }

        /**
         * Reads the premium flag from the cached PremiumPreferences. Six view models each receive
         * a separate instance.
         */
        private premiumusecase.IsPremiumUseCase isPremiumUseCase() {
            return new premiumusecase.IsPremiumUseCase(singletonImpl.premiumRepositoryProvider.get());
        }

        private app.backup.usecase.ClearNotesUseCase clearNotesUseCase() {
            // Clears notes through the shared note repository; HomeActivityViewModel is the
            // caller.
            return new app.backup.usecase.ClearNotesUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        // Whether the Drive backup can be made (Drive connected, local backup zip present).
        private app.backup.usecase.CheckBackupAvailableUseCase createDriveBackupUseCase() {
            return new app.backup.usecase.CheckBackupAvailableUseCase(singletonImpl.driveBackupRepositoryProvider.get(), singletonImpl.backupRepositoryProvider.get());
        }

        /**
         * Reads a backup file id through the shared backup file handler; BackupViewModel passes it
         * as its first argument.
         */
        private app.backup.usecase.GetBackupFileIdUseCase importBackupFileUseCase() {
            return new app.backup.usecase.GetBackupFileIdUseCase(singletonImpl.backupRepositoryProvider.get());
        }

        /**
         * Reads the Drive account name through the cached Drive repository; BackupViewModel passes
         * it as its seventh argument.
         */
        private app.backup.usecase.GetDriveAccountNameUseCase signOutFromDriveUseCase() {
            return new app.backup.usecase.GetDriveAccountNameUseCase(singletonImpl.driveBackupRepositoryProvider.get());
        }

        /**
         * Reads the selected category from SharedPreferencesHelper. setSelectedCategoryUseCase
         * writes the same store; HomeActivityViewModel receives both.
         */
        private categoryusecase.GetSelectedCategoryUseCase getSelectedCategoryUseCase() {
            return new categoryusecase.GetSelectedCategoryUseCase(singletonImpl.appPreferencesProvider.get());
        }

        private categoryusecase.SetSelectedCategoryUseCase setSelectedCategoryUseCase() {
            return new categoryusecase.SetSelectedCategoryUseCase(singletonImpl.appPreferencesProvider.get());
        }

        // The launch bar's settings (on or off, theme) out of the app settings.
        private notepad.usecases.GetSelrenixConfigUseCase observeAppSettingsUseCase() {
            return new notepad.usecases.GetSelrenixConfigUseCase(singletonImpl.settingsRepositoryProvider.get());
        }

        /**
         * Writes the premium flag into the cached PremiumPreferences that every IsPremium and
         * ObservePremium use case reads.
         */
        private premiumusecase.SetPremiumUseCase setPremiumUseCase() {
            return new premiumusecase.SetPremiumUseCase(singletonImpl.premiumRepositoryProvider.get());
        }

        /**
         * Assigns helpers and view-model providers. Helpers 1, 2, 3, 5 and 8 are wrapped in
         * DoubleCheck so they are cached per ViewModelCImpl; the view-model providers are plain
         * SwitchingProviders. As in the singleton graph, no get() runs here, so the order of
         * assignments does not matter.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
            // AddEditNoteViewModel is the only view model that reads this holder.
            toggleStateHolderProvider = DoubleCheck.provider((Provider) (toggleStateHolderImplProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 1)));
            // PdfGeneratorImpl is built once per component, with one AssetRepository made at that
            // time.
            pdfGeneratorProvider = DoubleCheck.provider((Provider) (pdfGeneratorImplProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 2)));
            analyticsTrackerProvider = DoubleCheck.provider((Provider) (analyticsTrackerImplProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 3)));
            // Not wrapped: each get() builds a new AddEditNoteViewModel. Keeping a view model
            // alive is left to whoever calls this provider. The same holds for every view-model
            // provider below.
            addEditNoteViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 0);
            // One NumPadModel per component, read by AddPinViewModel and EnterPinViewModel.
            pinSetterProvider = DoubleCheck.provider((Provider) (pinSetterImplProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 5)));
            addPinViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 4);
            appThemeViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 6);
            // One selection model per component, read by Archive, Trash and Home view models.
            noteSelectionProvider = DoubleCheck.provider((Provider) (noteSelectionImplProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 8)));
            archiveViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 7);
            backgroundPickerViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 9);
            backupViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 10);
            calendarViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 11);
            categoryManagerViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 12);
            changePinViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 13);
            customizationViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 14);
            drawingViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 15);
            earnedRewardViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 16);
            enterPinViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 17);
            galleryViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 18);
            hiddenInfoViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 19);
            hiddenNotesViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 20);
            homeActivityViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 21);
            homeViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 22);
            selrenixViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 23);
            lightModePickerViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 24);
            noteBackgroundColorPickerViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 25);
            notesLayoutPickerViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 26);
            pinHintViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 27);
            pinSettingsViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 28);
            recorderViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 29);
            recordingsViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 30);
            remindPinViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 31);
            reminderManagerViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 32);
            rewardViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 33);
            searchViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 34);
            stickerEmojiViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 35);
            tagsViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 36);
            textStyleViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 37);
            trashViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 38);
            unlockByFingerPrintViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 39);
            widgetViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, viewModelCImpl, 40);
        }

        /**
         * Reads notes by category from the shared note repository; HomeViewModel is the caller.
         */
        private app.home.usecase.GetNotesByCategoryUseCase observeNotesUseCase() {
            return new app.home.usecase.GetNotesByCategoryUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        /**
         * Reads the app theme through the settings repository. AppThemeViewModel and
         * CustomizationViewModel each receive one.
         */
        private notepad.usecases.GetAppThemeUseCase getAppThemeUseCase() {
            return new notepad.usecases.GetAppThemeUseCase(singletonImpl.settingsRepositoryProvider.get());
        }

        /**
         * Sets the ThemeManager after the factory has built the model, so the view model's
         * constructor runs before this field is set. It receives the same cached ThemeManagerImpl
         * as the application.
         */
        private AppThemeViewModel injectAppThemeViewModel(AppThemeViewModel model) {
            preferencesdi.AppThemeViewModelInjector.injectThemeManager(model, singletonImpl.themeManagerProvider.get());
            return model;
        }

        /**
         * Counts notes through the shared note repository; HomeViewModel is the caller.
         */
        private homeusecase.ObserveNotesCountUseCase observeNotesCountUseCase() {
            return new homeusecase.ObserveNotesCountUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        /**
         * Reads archived notes from the shared note repository. It is the only dependency that
         * differs between Archive and Trash view models.
         */
        private usecase2.GetAllItemsUseCase observeArchivedNotesUseCase() {
            return new usecase2.GetAllItemsUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        /**
         * Same after-construction order as injectAppThemeViewModel, with the same ThemeManager
         * instance.
         */
        private LightModePickerViewModel injectLightModePickerViewModel(LightModePickerViewModel model) {
            preferencesdi.LightModePickerViewModelInjector.injectThemeManager(model, singletonImpl.themeManagerProvider.get());
            return model;
        }

        /**
         * Writes hidden positions through the shared note repository; HiddenNotesViewModel is the
         * caller.
         */
        private usecase.UpdateNotesHiddenPositionUseCase unhideNotesUseCase() {
            return new usecase.UpdateNotesHiddenPositionUseCase(singletonImpl.noteRepositoryProvider.get());
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Builds a new map on each call with 36 entries, keyed by the fully qualified class
            // name. The providers are the shared fields, cast raw to Provider<ViewModel>.
            // ImmutableMap.Builder.build throws IllegalArgumentException if two keys are equal, so
            // each key must be unique.
            return ImmutableMap.<String, Provider<ViewModel>>builder()
                    .put("pl.weldevo.notepad.features.addEditNote.editor.viewModel.AddEditNoteViewModel", (Provider) addEditNoteViewModelProvider)
                    .put("pl.weldevo.notepad.features.lock.addPin.viewModel.AddPinViewModel", (Provider) addPinViewModelProvider)
                    .put("pl.weldevo.notepad.features.preferences.viewModel.AppThemeViewModel", (Provider) appThemeViewModelProvider)
                    .put("pl.weldevo.notepad.features.archive.viewModel.ArchiveViewModel", (Provider) archiveViewModelProvider)
                    .put("pl.weldevo.notepad.features.addEditNote.background.viewModel.BackgroundPickerViewModel", (Provider) backgroundPickerViewModelProvider)
                    .put("pl.weldevo.notepad.features.backup.viewModel.BackupViewModel", (Provider) backupViewModelProvider)
                    .put("pl.weldevo.notepad.features.calendar.viewModel.CalendarViewModel", (Provider) calendarViewModelProvider)
                    .put("pl.weldevo.notepad.features.category.viewModel.CategoryManagerViewModel", (Provider) categoryManagerViewModelProvider)
                    .put("pl.weldevo.notepad.features.lock.changePin.viewModel.ChangePinViewModel", (Provider) changePinViewModelProvider)
                    .put("pl.weldevo.notepad.features.preferences.viewModel.CustomizationViewModel", (Provider) customizationViewModelProvider)
                    .put("pl.weldevo.notepad.features.drawing.viewModel.DrawingViewModel", (Provider) drawingViewModelProvider)
                    .put("pl.weldevo.notepad.features.premium.viewModel.EarnedRewardViewModel", (Provider) earnedRewardViewModelProvider)
                    .put("pl.weldevo.notepad.features.lock.enterPin.viewModel.EnterPinViewModel", (Provider) enterPinViewModelProvider)
                    .put("pl.weldevo.notepad.features.addEditNote.gallery.viewModel.GalleryViewModel", (Provider) galleryViewModelProvider)
                    .put("pl.weldevo.notepad.features.hidden.viewModel.HiddenInfoViewModel", (Provider) hiddenInfoViewModelProvider)
                    .put("pl.weldevo.notepad.features.hidden.viewModel.HiddenNotesViewModel", (Provider) hiddenNotesViewModelProvider)
                    .put("pl.weldevo.notepad.features.home.HomeActivityViewModel", (Provider) homeActivityViewModelProvider)
                    .put("pl.weldevo.notepad.features.home.viewModel.HomeViewModel", (Provider) homeViewModelProvider)
                    .put("pl.weldevo.notepad.features.selrenix.viewModel.SelrenixViewModel", (Provider) selrenixViewModelProvider)
                    .put("pl.weldevo.notepad.features.preferences.viewModel.LightModePickerViewModel", (Provider) lightModePickerViewModelProvider)
                    .put("pl.weldevo.notepad.features.preferences.viewModel.NoteBackgroundColorPickerViewModel", (Provider) noteBackgroundColorPickerViewModelProvider)
                    .put("pl.weldevo.notepad.features.preferences.viewModel.NotesLayoutPickerViewModel", (Provider) notesLayoutPickerViewModelProvider)
                    .put("pl.weldevo.notepad.features.lock.pinHint.viewModel.PinHintViewModel", (Provider) pinHintViewModelProvider)
                    .put("pl.weldevo.notepad.features.lock.settings.viewModel.PinSettingsViewModel", (Provider) pinSettingsViewModelProvider)
                    .put("pl.weldevo.notepad.features.addEditNote.record.viewModel.RecorderViewModel", (Provider) recorderViewModelProvider)
                    .put("pl.weldevo.notepad.features.recordings.viewModel.RecordingsViewModel", (Provider) recordingsViewModelProvider)
                    .put("pl.weldevo.notepad.features.lock.remindPin.viewModel.RemindPinViewModel", (Provider) remindPinViewModelProvider)
                    .put("pl.weldevo.notepad.features.reminder.viewModel.ReminderManagerViewModel", (Provider) reminderManagerViewModelProvider)
                    .put("pl.weldevo.notepad.features.reward.viewModel.RewardViewModel", (Provider) rewardViewModelProvider)
                    .put("pl.weldevo.notepad.features.search.viewModel.SearchViewModel", (Provider) searchViewModelProvider)
                    .put("pl.weldevo.notepad.features.addEditNote.stickerEmoji.viewModel.StickerEmojiViewModel", (Provider) stickerEmojiViewModelProvider)
                    .put("pl.weldevo.notepad.features.addEditNote.tags.viewModel.TagsViewModel", (Provider) tagsViewModelProvider)
                    .put("pl.weldevo.notepad.features.addEditNote.style.viewModel.TextStyleViewModel", (Provider) textStyleViewModelProvider)
                    .put("pl.weldevo.notepad.features.trash.viewModel.TrashViewModel", (Provider) trashViewModelProvider)
                    .put("pl.weldevo.notepad.features.lock.fingerprint.viewModel.UnlockByFingerPrintViewModel", (Provider) unlockByFingerPrintViewModelProvider)
                    .put("pl.weldevo.notepad.features.widget.viewModel.WidgetViewModel", (Provider) widgetViewModelProvider).build();
        }

        /**
         * The handle is stored before initialize runs. The lifecycle is used only during setup and
         * is not kept as a field.
         */
        private ViewModelCImpl(SingletonImpl singletonImpl, ActivityRetainedImpl activityRetainedImpl, SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            savedStateHandle = savedStateHandleParam;
            initialize(savedStateHandleParam, viewModelLifecycleParam);
        }

        /**
         * Provider for the view-model graph. It builds helpers, with ids 1, 2, 3, 5 and 8, and
         * view models, with the remaining ids from 0 to 40. It reads use cases and cached helpers
         * through viewModelCImpl, and singleton bindings through singletonImpl.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonImpl singletonImpl;
            private final ActivityRetainedImpl activityRetainedImpl;
            private final ViewModelCImpl viewModelCImpl;
            private final int id;

            SwitchingProvider(SingletonImpl singletonImpl, ActivityRetainedImpl activityRetainedImpl, ViewModelCImpl viewModelCImpl, int id) {
                this.singletonImpl = singletonImpl;
                this.activityRetainedImpl = activityRetainedImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Each case builds a new object; caching applies only to the five helper ids,
                // through their DoubleCheck wrappers. Constructor arguments are passed by
                // position, so their order must match each view model's constructor.
                switch (id) {
                    case 0:
                        // AddEditNoteViewModel takes 26 arguments. Positions 8 and 11 are both
                        // DeleteNoteByIdUseCase (deleteNotesUseCase, then moveNoteToTrashUseCase),
                        // so the compiler would not catch those two being swapped.
                        return (T) new AddEditNoteViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.getAttachmentsUseCase(), viewModelCImpl.observeNoteUseCase(), viewModelCImpl.duplicateNoteUseCase(), viewModelCImpl.saveNoteUseCase(), viewModelCImpl.isPinSetUseCase(),
                                singletonImpl.reminderSchedulerProvider.get(), viewModelCImpl.deleteNotesUseCase(), viewModelCImpl.archiveNoteUseCase(), viewModelCImpl.deleteNoteUseCase(), viewModelCImpl.moveNoteToTrashUseCase(), viewModelCImpl.getNoteUseCase(), viewModelCImpl.getCategoriesForNoteUseCase(), viewModelCImpl.getNoteCategoryUseCase(),
                                viewModelCImpl.toggleStateHolderProvider.get(),
                                viewModelCImpl.pdfGeneratorProvider.get(), viewModelCImpl.analyticsTrackerProvider.get(), viewModelCImpl.deleteAttachmentUseCase(), viewModelCImpl.addAttachmentUseCase(), viewModelCImpl.shouldShowHiddenInfoUseCase(), viewModelCImpl.updateNoteUseCase(), viewModelCImpl.getDefaultNoteBackgroundUseCase(),
                                viewModelCImpl.isPremiumUseCase(), viewModelCImpl.getPremiumOfferUseCase(), viewModelCImpl.observePremiumUseCase(), singletonImpl.userConfigProvider.get());
                    case 1:
                        // Takes no dependencies; it is cached per component by
                        // toggleStateHolderProvider.
                        return (T) new pl.weldevo.notepad.features.addEditNote.editor.viewModel.ToggleStateHolderImpl();
                    case 2:
                        // Takes the Context, a new AssetRepository, the shared note repository and
                        // the shared FileUriProvider. It is cached per component by
                        // pdfGeneratorProvider.
                        return (T) new pl.weldevo.notepad.features.pdf.PdfGeneratorImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule), viewModelCImpl.exportDirectoryProvider(), singletonImpl.noteRepositoryProvider.get(),
                                singletonImpl.imageStorageProvider.get());
                    case 3:
                        // Takes no dependencies; it is cached per component by
                        // analyticsTrackerProvider.
                        return (T) new analytics.AnalyticsTrackerImpl();
                    case 4:
                        // The handle comes first and the per-component NumPadModel last.
                        return (T) new AddPinViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.savePinUseCase(), viewModelCImpl.getPinUseCase(), viewModelCImpl.setLockedUseCase(), viewModelCImpl.resetPinAttemptsUseCase(), viewModelCImpl.pinSetterProvider.get());
                    case 5:
                        // Takes no dependencies; it is cached per component by pinSetterProvider.
                        return (T) new io.NumPadModelImpl();
                    case 6:
                        // Built by the factory first, then given the ThemeManager through
                        // injectAppThemeViewModel.
                        return (T) viewModelCImpl.injectAppThemeViewModel(preferencesdi.AppThemeViewModelFactory.newInstance(viewModelCImpl.getAppThemeUseCase(), viewModelCImpl.setAppThemeUseCase()));
                    case 7:
                        // Takes the same seven arguments as TrashViewModel (case 38) except the
                        // fifth, and shares the per-component selection model with it.
                        return (T) new ArchiveViewModel(viewModelCImpl.noteSelectionProvider.get(), viewModelCImpl.trashNotesUseCase(), viewModelCImpl.unarchiveNotesUseCase(), viewModelCImpl.restoreItemsUseCase(), viewModelCImpl.observeArchivedNotesUseCase(), viewModelCImpl.archiveNoteUseCase(),
                                viewModelCImpl.getNotesLayoutUseCase());
                    case 8:
                        // Takes no dependencies; it is cached per component by
                        // noteSelectionProvider.
                        return (T) new selection.NoteSelectionModelImpl();
                    case 9:
                        // Five of these arguments each build their own BackgroundRepository
                        // through backgroundRepository().
                        return (T) new BackgroundPickerViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.observeNoteUseCase(), viewModelCImpl.observeBackgroundsUseCase(), viewModelCImpl.downloadBackgroundUseCase(), viewModelCImpl.getBackgroundCategoriesUseCase(), viewModelCImpl.unlockBackgroundUseCase(), viewModelCImpl.setNoteBackgroundUseCase(),
                                viewModelCImpl.analyticsTrackerProvider.get());
                    // Takes 25 arguments. The three import strategies (add, replace and ignore
                    // duplicates) sit at positions 16 to 18 and take identical dependency lists.
                    case 10:
                        // Takes the singleton event bus, so events it posts reach the same bus
                        // that HomeActivityViewModel holds. The last two read and store the last
                        // Drive backup's date.
                        return (T) new BackupViewModel(viewModelCImpl.importBackupFileUseCase(), viewModelCImpl.exportBackupFileUseCase(), viewModelCImpl.uploadToGoogleDriveUseCase(), viewModelCImpl.signInToDriveUseCase(), viewModelCImpl.downloadDriveBackupUseCase(), viewModelCImpl.analyticsTrackerProvider.get(),
                                viewModelCImpl.signOutFromDriveUseCase(), singletonImpl.appEventBusProvider.get(), viewModelCImpl.getBackupReminderSettingUseCase(), viewModelCImpl.setBackupReminderSettingUseCase(), viewModelCImpl.signOutUseCase(), viewModelCImpl.firebaseAuthUseCase(), viewModelCImpl.firebaseAuthUseCase2(), viewModelCImpl.shouldRemindAboutBackupUseCase(), viewModelCImpl.readBackupFileUseCase(),
                                viewModelCImpl.restoreLocalBackupUseCase(), viewModelCImpl.replaceDuplicatesImportUseCase(), viewModelCImpl.restoreNotesUseCase(), viewModelCImpl.createLocalBackupUseCase(), viewModelCImpl.isPremiumUseCase(), viewModelCImpl.getPremiumOfferUseCase(), viewModelCImpl.observePremiumUseCase(), viewModelCImpl.createDriveBackupUseCase(),
                                viewModelCImpl.getLastBackupDateUseCase(), viewModelCImpl.setLastBackupDateUseCase());
                    case 11:
                        // Three use cases; getNotesLayoutUseCase is built new here, as in six
                        // other view models.
                        return (T) new CalendarViewModel(viewModelCImpl.observeNoteDatesUseCase(), viewModelCImpl.getNotesLayoutUseCase(), viewModelCImpl.observeNotesForDateUseCase());
                    case 12:
                        // Takes twelve use cases, all built new. The last one, deleteNotesUseCase,
                        // needs the reminder scheduler as well.
                        return (T) new CategoryManagerViewModel(viewModelCImpl.getCategoriesUseCase(), viewModelCImpl.addCategoryUseCase(), viewModelCImpl.deleteCategoryUseCase(), viewModelCImpl.renameCategoryItemUseCase(), viewModelCImpl.updateCategoryUseCase(), viewModelCImpl.reorderCategoriesUseCase(), viewModelCImpl.getNotesCountInCategoryUseCase(),
                                viewModelCImpl.removeCategoryFromNotesUseCase(), viewModelCImpl.getCategoryDisplaySettingsUseCase(), viewModelCImpl.restoreCategoryItemUseCase(), viewModelCImpl.moveNotesToCategoryUseCase(), viewModelCImpl.deleteNotesUseCase());
                    case 13:
                        // Reads and writes the PIN through two separate use cases over the one PIN
                        // repository.
                        return (T) new ChangePinViewModel(viewModelCImpl.getPinUseCase(), viewModelCImpl.savePinUseCase());
                    case 14:
                        // All five arguments only read settings, including
                        // getSelrenixSettingUseCase's boolean preference.
                        return (T) new CustomizationViewModel(viewModelCImpl.getLightModeUseCase(), viewModelCImpl.getAppThemeUseCase(), viewModelCImpl.getNotesLayoutUseCase(), viewModelCImpl.getDefaultNoteBackgroundUseCase(), viewModelCImpl.getSelrenixSettingUseCase());
                    case 15:
                        // The handle is passed last here, unlike most view models. The cached
                        // AndroidResources is the same one the AudioRecorder uses.
                        return (T) new DrawingViewModel(viewModelCImpl.analyticsTrackerProvider.get(), singletonImpl.fileStorageProvider.get(), viewModelCImpl.addDrawingToNoteUseCase(), viewModelCImpl.savedStateHandle);
                    case 16:
                        // Needs only the saved state handle.
                        return (T) new EarnedRewardViewModel(viewModelCImpl.savedStateHandle);
                    case 17:
                        // Takes nine arguments, including the singleton lock state manager shared
                        // with HomeActivity and the lock fragments, and the per-component
                        // NumPadModel.
                        return (T) new EnterPinViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.getPinUseCase(), viewModelCImpl.unlockNotesUseCase(), viewModelCImpl.isFingerprintEnabledUseCase(), viewModelCImpl.setFingerprintEnabledUseCase(), viewModelCImpl.setLockedUseCase(), viewModelCImpl.resetPinAttemptsUseCase(),
                                singletonImpl.lockStateManagerProvider.get(), viewModelCImpl.pinSetterProvider.get());
                    case 18:
                        // The audio player is the cached singleton that RecordingsViewModel also
                        // receives, so both share playback state.
                        return (T) new GalleryViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.observeNoteUseCase(), viewModelCImpl.getNoteImagesUseCase(), viewModelCImpl.getNoteRecordingsUseCase(), singletonImpl.imageStorageProvider.get(),
                                singletonImpl.audioPlayerProvider.get());
                    case 19:
                        // Only writes the hidden-info flag that AddEditNoteViewModel reads.
                        return (T) new HiddenInfoViewModel(viewModelCImpl.setHiddenInfoShownUseCase());
                    case 20:
                        // Takes three use cases; unhideNotesUseCase writes through the shared note
                        // repository.
                        return (T) new HiddenNotesViewModel(viewModelCImpl.observeHiddenNotesUseCase(), viewModelCImpl.getNotesLayoutUseCase(), viewModelCImpl.unhideNotesUseCase());
                    // Takes 30 arguments: the Context, four singletons (launch bar controller,
                    // lifecycle tracker, event bus and the mapper in pdfFileManagerProvider), two
                    // per-component helpers (analytics and the PDF generator), and 23 use cases
                    // built for this call.
                    case 21:
                        // Takes the application Context, not an Activity, so it does not hold on
                        // to any one activity instance. Several backup and premium use cases are
                        // new here even though the same classes are also built for
                        // BackupViewModel. The last two handle the sign-in result and the
                        // re-sign-in.
                        return (T) new HomeActivityViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule), singletonImpl.selrenixControllerProvider.get(), viewModelCImpl.analyticsTrackerProvider.get(),
                                singletonImpl.appLifecycleTrackerProvider.get(), viewModelCImpl.signOutUseCase(), viewModelCImpl.shouldRemindAboutBackupUseCase(), viewModelCImpl.firebaseAuthUseCase2(), viewModelCImpl.pdfGeneratorProvider.get(), viewModelCImpl.setSelectedCategoryUseCase(), viewModelCImpl.getSelectedCategoryUseCase(), viewModelCImpl.uploadToGoogleDriveUseCase(),
                                viewModelCImpl.createLocalBackupUseCase(), viewModelCImpl.getBackupReminderSettingUseCase(), viewModelCImpl.observeAppSettingsUseCase(), viewModelCImpl.setLastBackupDateUseCase(), viewModelCImpl.getLastBackupDateUseCase(), viewModelCImpl.clearNotesUseCase(), singletonImpl.appEventBusProvider.get(), singletonImpl.pdfFileManagerProvider.get(),
                                viewModelCImpl.isAppLockedUseCase(), viewModelCImpl.getWidgetThemeUseCase(), viewModelCImpl.importLegacyDataUseCase(), viewModelCImpl.setPremiumUseCase(), viewModelCImpl.isPremiumUseCase(), viewModelCImpl.observePremiumUseCase(), viewModelCImpl.getPremiumOfferUseCase(), viewModelCImpl.createDriveBackupUseCase(), viewModelCImpl.firebaseAuthUseCase(),
                                new app.backup.usecase.HandleSignInResultUseCase(singletonImpl.backupSettingsRepositoryProvider.get()), new app.backup.usecase.SignInWithIntentUseCase(singletonImpl.backupSettingsRepositoryProvider.get()));
                    case 22:
                        // Takes 18 arguments, including the per-component selection model shared
                        // with Archive and Trash.
                        return (T) new HomeViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.analyticsTrackerProvider.get(), viewModelCImpl.trashNotesUseCase(), viewModelCImpl.archiveNotesUseCase(), viewModelCImpl.updateNoteUseCase(), viewModelCImpl.getCategoriesUseCase(), viewModelCImpl.getNotesLayoutUseCase(),
                                viewModelCImpl.observeNotesUseCase(), viewModelCImpl.observeNotesCountUseCase(), viewModelCImpl.pinNotesUseCase(), viewModelCImpl.unpinNotesUseCase(), viewModelCImpl.noteSelectionProvider.get(), viewModelCImpl.getSortOrderUseCase(), viewModelCImpl.observeSortOrderUseCase(), viewModelCImpl.setSortOrderUseCase(), viewModelCImpl.isPremiumUseCase(),
                                viewModelCImpl.getPremiumOfferUseCase(), viewModelCImpl.observePremiumUseCase());
                    case 23:
                        // Takes four use cases that all read or write launch-bar settings through
                        // the settings repository.
                        return (T) new SelrenixViewModel(viewModelCImpl.getSelrenixVisibleUseCase(), viewModelCImpl.setSelrenixVisibleUseCase(), viewModelCImpl.getSelrenixItemsUseCase(), viewModelCImpl.setSelrenixItemsUseCase());
                    case 24:
                        // Built by the factory first, then given the ThemeManager through
                        // injectLightModePickerViewModel.
                        return (T) viewModelCImpl.injectLightModePickerViewModel(preferencesdi.LightModePickerViewModelFactory.newInstance(viewModelCImpl.getLightModeUseCase(), viewModelCImpl.setLightModeUseCase()));
                    case 25:
                        // getDefaultNoteBackgroundUseCase and getBackgroundColorsUseCase each
                        // build their own BackgroundRepository.
                        return (T) new NoteBackgroundColorPickerViewModel(viewModelCImpl.getBackgroundColorsUseCase(), viewModelCImpl.getDefaultNoteBackgroundUseCase(), viewModelCImpl.setDefaultNoteBackgroundUseCase());
                    case 26:
                        // Reads and writes the notes layout through the settings repository.
                        return (T) new NotesLayoutPickerViewModel(viewModelCImpl.getNotesLayoutUseCase(), viewModelCImpl.setNotesLayoutUseCase());
                    case 27:
                        // The handle is passed last. verifyPinHintAnswerUseCase builds a
                        // FingerprintHelper along with it.
                        return (T) new PinHintViewModel(viewModelCImpl.updatePinQandAUseCase(), viewModelCImpl.verifyPinHintAnswerUseCase(), viewModelCImpl.savedStateHandle);
                    case 28:
                        // Receives the Application object from the module, not a plain Context.
                        return (T) new PinSettingsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonImpl.applicationContextModule), viewModelCImpl.isPinSetUseCase(), viewModelCImpl.isFingerprintEnabledUseCase(), viewModelCImpl.setFingerprintEnabledUseCase(), viewModelCImpl.removePinUseCase(), viewModelCImpl.setLockedUseCase(),
                                viewModelCImpl.getFingerprintStateUseCase());
                    case 29:
                        // Gets a new AudioRecorder from singletonImpl.audioRecorder(); it is not
                        // shared between recorder view models.
                        return (T) new RecorderViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.saveRecordingUseCase(), singletonImpl.audioRecorder(), viewModelCImpl.analyticsTrackerProvider.get());
                    case 30:
                        // Shares the singleton audio player with GalleryViewModel.
                        return (T) new RecordingsViewModel(viewModelCImpl.observeRecordingsUseCase(), viewModelCImpl.savedStateHandle, singletonImpl.audioPlayerProvider.get(), viewModelCImpl.analyticsTrackerProvider.get(), viewModelCImpl.deleteRecordingUseCase());
                    case 31:
                        // Both use cases read from the one PIN repository.
                        return (T) new RemindPinViewModel(viewModelCImpl.getPinUseCase(), viewModelCImpl.getPinHintUseCase());
                    case 32:
                        // All four use cases go through the shared reminder repository.
                        return (T) new ReminderManagerViewModel(viewModelCImpl.observeRemindersUseCase(), viewModelCImpl.deleteReminderUseCase(), viewModelCImpl.updateReminderUseCase(), viewModelCImpl.deletePastRemindersUseCase());
                    case 33:
                        // Both use cases go through the cached RewardsRepositoryImpl.
                        return (T) new RewardViewModel(viewModelCImpl.observeRewardsUseCase(), viewModelCImpl.claimRewardUseCase());
                    case 34:
                        // Takes eleven use cases. Eight of them share the filter store of id 45,
                        // so a filter set by one affects the others' results.
                        return (T) new SearchViewModel(viewModelCImpl.getCategoriesUseCase(), viewModelCImpl.observeAllNotesUseCase(), viewModelCImpl.getNotesLayoutUseCase(), viewModelCImpl.searchNotesUseCase(), viewModelCImpl.searchByTagUseCase(), viewModelCImpl.searchByCategoryUseCase(), viewModelCImpl.getSearchQueryUseCase(), viewModelCImpl.setSearchFilterUseCase(),
                                viewModelCImpl.setSearchQueryUseCase(), viewModelCImpl.clearSearchFiltersUseCase(), viewModelCImpl.searchByColorUseCase());
                    case 35:
                        // Takes eight arguments, including three sticker use cases over the shared
                        // sticker repository.
                        return (T) new StickerEmojiViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.observeNoteUseCase(), viewModelCImpl.getEmojisUseCase(), viewModelCImpl.observeStickerPacksUseCase(), viewModelCImpl.downloadStickerPackUseCase(), viewModelCImpl.unlockStickerPackUseCase(), viewModelCImpl.addStickerToNoteUseCase(),
                                viewModelCImpl.analyticsTrackerProvider.get());
                    case 36:
                        // Reads and writes tags through the shared note repository.
                        return (T) new TagsViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.getNoteTagsUseCase(), viewModelCImpl.setNoteTagsUseCase());
                    case 37:
                        // Takes the font use case and three premium use cases over the one
                        // PremiumPreferences.
                        return (T) new TextStyleViewModel(viewModelCImpl.getFontsUseCase(), viewModelCImpl.isPremiumUseCase(), viewModelCImpl.observePremiumUseCase(), viewModelCImpl.getPremiumOfferUseCase());
                    case 38:
                        // Matches ArchiveViewModel except for observeTrashedNotesUseCase in fifth
                        // place.
                        return (T) new TrashViewModel(viewModelCImpl.noteSelectionProvider.get(), viewModelCImpl.trashNotesUseCase(), viewModelCImpl.unarchiveNotesUseCase(), viewModelCImpl.restoreItemsUseCase(), viewModelCImpl.observeTrashedNotesUseCase(), viewModelCImpl.archiveNoteUseCase(),
                                viewModelCImpl.getNotesLayoutUseCase());
                    case 39:
                        // Shares the singleton lock state manager with EnterPinViewModel and the
                        // lock fragments.
                        return (T) new UnlockByFingerPrintViewModel(viewModelCImpl.getFingerprintStateUseCase(), singletonImpl.lockStateManagerProvider.get());
                    case 40:
                        // Reads through the PreferencesDao and writes through the settings
                        // repository; both reach the same DAO.
                        return (T) new WidgetViewModel(viewModelCImpl.getWidgetThemeUseCase(), viewModelCImpl.setWidgetThemeUseCase());
                    default:
                        // Reached only if an id outside 0 to 40 is ever wired.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Activity graph. It keeps no provider of its own. It reads singleton bindings and hands out
     * builders for the fragment and view-model graphs.
     */
    private static final class ActivityImpl extends ActivityC {
        private final ActivityImpl activityImpl = this;
        private final SingletonImpl singletonImpl;
        private final ActivityRetainedImpl activityRetainedImpl;

        /**
         * HomeActivity receives the singleton lock state manager and the ItemRepositoryImpl from
         * id 5, not the one behind noteRepositoryProvider.
         */
        private HomeActivity injectHomeActivityMembers(HomeActivity activity) {
            pl.weldevo.notepad.features.home.HomeActivityInjector.injectLockStateManager(activity, singletonImpl.lockStateManagerProvider.get());
            pl.weldevo.notepad.features.home.HomeActivityInjector.injectNoteAccessHelper(activity, singletonImpl.noteAccessHelperProvider.get());
            return activity;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Each call builds a new factory with the key set and a new ViewModelCBuilder.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonImpl, activityRetainedImpl));
        }

        @Override
        public void injectHomeActivity(HomeActivity activity) {
            injectHomeActivityMembers(activity);
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Each call returns a new builder for the same singleton and retained graphs.
            return new ViewModelCBuilder(singletonImpl, activityRetainedImpl);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Each call returns a new FragmentBuilder tied to this activity graph.
            return new FragmentBuilder(singletonImpl, activityRetainedImpl, activityImpl);
        }

        @Override
        public Set<String> getViewModelKeys() {
            // Builds a new set on each call. Six entries come from method calls that run every
            // time rather than from literals. ImmutableSet.of drops a repeated value, so the set
            // has 36 entries only if those calls return distinct names.
            return ImmutableSet.of("pl.weldevo.notepad.features.addEditNote.editor.viewModel.AddEditNoteViewModel", "pl.weldevo.notepad.features.lock.addPin.viewModel.AddPinViewModel", "pl.weldevo.notepad.features.preferences.viewModel.AppThemeViewModel",
                    "pl.weldevo.notepad.features.archive.viewModel.ArchiveViewModel", "pl.weldevo.notepad.features.addEditNote.background.viewModel.BackgroundPickerViewModel", backup.names.BackupViewModelNameProvider.getName(),
                    new String[]{"pl.weldevo.notepad.features.calendar.viewModel.CalendarViewModel", "pl.weldevo.notepad.features.category.viewModel.CategoryManagerViewModel", viewmodel.ChangePinViewModelNameProvider.provideClassName(), "pl.weldevo.notepad.features.preferences.viewModel.CustomizationViewModel", notepad.drawing.names.DrawingViewModelKey.getDrawingViewModelKey(), "pl.weldevo.notepad.features.premium.viewModel.EarnedRewardViewModel", "pl.weldevo.notepad.features.lock.enterPin.viewModel.EnterPinViewModel",
                    "pl.weldevo.notepad.features.addEditNote.gallery.viewModel.GalleryViewModel", hidden.HiddenInfoViewModelQualifier.getKey(), hidden.HiddenNotesViewModelQualifier.getKey(), "pl.weldevo.notepad.features.home.HomeActivityViewModel", "pl.weldevo.notepad.features.home.viewModel.HomeViewModel",
                    "pl.weldevo.notepad.features.selrenix.viewModel.SelrenixViewModel", "pl.weldevo.notepad.features.preferences.viewModel.LightModePickerViewModel", "pl.weldevo.notepad.features.preferences.viewModel.NoteBackgroundColorPickerViewModel", "pl.weldevo.notepad.features.preferences.viewModel.NotesLayoutPickerViewModel", "pl.weldevo.notepad.features.lock.pinHint.viewModel.PinHintViewModel", app.lock.settings.PinSettingsViewModelKey.get(), app.viewmodel2.ViewModelNameResolver.resolveRecorderViewModelName(), "pl.weldevo.notepad.features.recordings.viewModel.RecordingsViewModel",
                    "pl.weldevo.notepad.features.lock.remindPin.viewModel.RemindPinViewModel", "pl.weldevo.notepad.features.reminder.viewModel.ReminderManagerViewModel", "pl.weldevo.notepad.features.reward.viewModel.RewardViewModel", "pl.weldevo.notepad.features.search.viewModel.SearchViewModel", "pl.weldevo.notepad.features.addEditNote.stickerEmoji.viewModel.StickerEmojiViewModel", "pl.weldevo.notepad.features.addEditNote.tags.viewModel.TagsViewModel", "pl.weldevo.notepad.features.addEditNote.style.viewModel.TextStyleViewModel", trash.names.TrashViewModelNameProvider.getName(),
                    "pl.weldevo.notepad.features.lock.fingerprint.viewModel.UnlockByFingerPrintViewModel", "pl.weldevo.notepad.features.widget.viewModel.WidgetViewModel"});
        }

        /**
         * The Activity argument is not stored; no binding in this graph reads it.
         */
        private ActivityImpl(SingletonImpl singletonImpl, ActivityRetainedImpl activityRetainedImpl, Activity activity) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
        }
    }

    /**
     * Fragment graph. Its own binding is a RewardAdManager, cached per FragmentImpl. Every other
     * member it sets comes from the singleton graph. Fragments without members have empty inject
     * methods.
     */
    private static final class FragmentImpl extends FragmentC {
        private Provider<ads.RewardAdManager> rewardAdControllerImplProvider;
        /**
         * Cached by DoubleCheck, so each fragment graph gets its own RewardAdManager, built on
         * first request.
         */
        private Provider<ads.RewardAdManager> rewardAdControllerProvider;
        private final FragmentImpl fragmentImpl = this;
        private final SingletonImpl singletonImpl;
        private final ActivityRetainedImpl activityRetainedImpl;
        private final ActivityImpl activityImpl;

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(Fragment fragment) {
            // Wires the only fragment-scoped binding, id 0.
            rewardAdControllerProvider = DoubleCheck.provider((Provider) (rewardAdControllerImplProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, activityImpl, fragmentImpl, 0)));
        }

        private AddPinFragment injectAddPinFragmentMembers(AddPinFragment fragment) {
            // Hands the fragment the singleton lock state manager.
            app.lock.injection.AddPinFragmentInjector.setPresenter(fragment, singletonImpl.lockStateManagerProvider.get());
            return fragment;
        }

        private ArchiveFragment injectArchiveFragmentMembers(ArchiveFragment fragment) {
            // The same setter is used for ArchiveFragment, ArchiveNotesListFragment and
            // TrashFragment, all with the singleton lock state manager.
            archive.ArchiveFieldSetter.assign(fragment, singletonImpl.lockStateManagerProvider.get());
            return fragment;
        }

        /**
         * Sets nothing; the fragment is returned unchanged.
         */
        private BackgroundPickerFragment injectBackgroundPickerFragmentMembers(BackgroundPickerFragment fragment) {
            return fragment;
        }

        private CalendarFragment injectCalendarFragmentMembers(CalendarFragment fragment) {
            calendarui.CalendarFragmentInjector.injectLockStateManager(fragment, singletonImpl.lockStateManagerProvider.get());
            return fragment;
        }

        private DrawingFragment injectDrawingFragmentMembers(DrawingFragment fragment) {
            // Receives the singleton CounterImpl.
            DrawingFragmentInjector.injectUserConfig(fragment, singletonImpl.userConfigProvider.get());
            return fragment;
        }

        private EnterPinFragment injectEnterPinFragmentMembers(EnterPinFragment fragment) {
            enterpinui.EnterPinFragmentInjector.injectLockStateManager(fragment, singletonImpl.lockStateManagerProvider.get());
            return fragment;
        }

        private HiddenNotesFragment injectHiddenNotesFragmentMembers(HiddenNotesFragment fragment) {
            hiddenui.HiddenNotesFragmentInjector.injectLockStateManager(fragment, singletonImpl.lockStateManagerProvider.get());
            return fragment;
        }

        private HomeFragment injectHomeFragmentMembers(HomeFragment fragment) {
            homeui.HomeFragmentInjector.injectLockStateManager(fragment, singletonImpl.lockStateManagerProvider.get());
            return fragment;
        }

        private pl.weldevo.notepad.features.archive.presentation.ArchiveNotesListFragment injectArchiveNotesListFragmentMembers(pl.weldevo.notepad.features.archive.presentation.ArchiveNotesListFragment fragment) {
            archive.ArchiveFieldSetter.assign(fragment, singletonImpl.lockStateManagerProvider.get());
            return fragment;
        }

        private SelrenixFragment injectSelrenixFragmentMembers(SelrenixFragment fragment) {
            selrenix.SelrenixFragmentInjector.injectSelrenixController(fragment, singletonImpl.selrenixControllerProvider.get());
            return fragment;
        }

        private pl.weldevo.notepad.features.addEditNote.editor.presentation.BaseNoteEditorFragment injectBaseNoteEditorFragmentMembers(pl.weldevo.notepad.features.addEditNote.editor.presentation.BaseNoteEditorFragment fragment) {
            // Sets two members in order: the mapper held by pdfFileManagerProvider, then the
            // singleton CounterImpl.
            NoteEditorFragmentInjector.injectPdfFileManager(fragment, singletonImpl.pdfFileManagerProvider.get());
            NoteEditorFragmentInjector.injectUserConfig(fragment, singletonImpl.userConfigProvider.get());
            return fragment;
        }

        private PinHintFragment injectPinHintFragmentMembers(PinHintFragment fragment) {
            pinhintui.PinHintFragmentInjector.injectLockStateManager(fragment, singletonImpl.lockStateManagerProvider.get());
            return fragment;
        }

        private RecordSourceDialogFragment injectRecordSourceDialogFragmentMembers(RecordSourceDialogFragment fragment) {
            pl.weldevo.notepad.features.addEditNote.record.presentation.RecordSourceDialogFragmentInjector.injectUserConfig(fragment, singletonImpl.userConfigProvider.get());
            return fragment;
        }

        private RecorderFragment injectRecorderFragmentMembers(RecorderFragment fragment) {
            pl.weldevo.notepad.features.addEditNote.record.presentation.RecorderFragmentInjector.injectUserConfig(fragment, singletonImpl.userConfigProvider.get());
            return fragment;
        }

        private RecordingsFragment injectRecordingsFragmentMembers(RecordingsFragment fragment) {
            // Passes the singleton CounterImpl to the fragment through setFactory.
            recordings.base.RecordingsFragmentWiring.setFactory(fragment, singletonImpl.userConfigProvider.get());
            return fragment;
        }

        private ReminderManagerFragment injectReminderManagerFragmentMembers(ReminderManagerFragment fragment) {
            reminderui.ReminderManagerFragmentInjector.injectLockStateManager(fragment, singletonImpl.lockStateManagerProvider.get());
            return fragment;
        }

        private RewardFragment injectRewardFragmentMembers(RewardFragment fragment) {
            // Receives the RewardAdManager cached for this fragment graph, not a singleton.
            rewardui.RewardFragmentInjector.injectRewardAdController(fragment, rewardAdControllerProvider.get());
            return fragment;
        }

        private SearchFragment injectSearchFragmentMembers(SearchFragment fragment) {
            searchui.SearchFragmentInjector.injectLockStateManager(fragment, singletonImpl.lockStateManagerProvider.get());
            return fragment;
        }

        private TagsFragment injectTagsFragmentMembers(TagsFragment fragment) {
            // Passes the singleton CounterImpl through injectPresenter.
            notepad.tags.hilt.TagsFragmentInjector.injectPresenter(fragment, singletonImpl.userConfigProvider.get());
            return fragment;
        }

        private emojiui.EmojiPickerFragment injectEmojiPickerFragmentMembers(emojiui.EmojiPickerFragment fragment) {
            // Sets nothing; the fragment is returned unchanged.
            return fragment;
        }

        private TrashFragment injectTrashFragmentMembers(TrashFragment fragment) {
            archive.ArchiveFieldSetter.assign(fragment, singletonImpl.lockStateManagerProvider.get());
            return fragment;
        }

        private UnlockByFingerPrintFragment injectUnlockByFingerPrintFragmentMembers(UnlockByFingerPrintFragment fragment) {
            // Hands the fragment the singleton lock state manager through
            // UnlockFingerprintFieldSetter.
            fingerprint.UnlockFingerprintFieldSetter.assign(fragment, singletonImpl.lockStateManagerProvider.get());
            return fragment;
        }

        /**
         * Empty: BackupFragment has no members set here. The same holds for the other empty inject
         * methods below.
         */
        @Override
        public void injectBackupFragment(BackupFragment fragment) {}

        @Override
        public void injectAddPinFragment(AddPinFragment fragment) {
            injectAddPinFragmentMembers(fragment);
        }

        @Override
        public void injectRecorderFragment(RecorderFragment fragment) {
            injectRecorderFragmentMembers(fragment);
        }

        @Override
        public void injectRewardFragment(RewardFragment fragment) {
            injectRewardFragmentMembers(fragment);
        }

        @Override
        public void injectHomeFragment(HomeFragment fragment) {
            injectHomeFragmentMembers(fragment);
        }

        @Override
        public void injectGalleryFragment(GalleryFragment fragment) {}

        @Override
        public void injectEmojiPickerFragment(emojiui.EmojiPickerFragment fragment) {
            injectEmojiPickerFragmentMembers(fragment);
        }

        /**
         * The sticker and emoticon picker has no members; it gets only Hilt's view-model factory.
         */
        @Override
        public void injectEmoticonFragment(emoticon.EmoticonFragment fragment) {
        }

        @Override
        public void injectReminderManagerFragment(ReminderManagerFragment fragment) {
            injectReminderManagerFragmentMembers(fragment);
        }

        @Override
        public void injectBackgroundPickerFragment(BackgroundPickerFragment fragment) {
            injectBackgroundPickerFragmentMembers(fragment);
        }

        @Override
        public void injectRecordingsFragment(RecordingsFragment fragment) {
            injectRecordingsFragmentMembers(fragment);
        }

        @Override
        public void injectRemindPinFragment(RemindPinFragment fragment) {}

        @Override
        public void injectTrashFragment(TrashFragment fragment) {
            injectTrashFragmentMembers(fragment);
        }

        @Override
        public void injectArchiveNotesListFragment(pl.weldevo.notepad.features.archive.presentation.ArchiveNotesListFragment fragment) {
            injectArchiveNotesListFragmentMembers(fragment);
        }

        @Override
        public void injectSelrenixFragment(SelrenixFragment fragment) {
            injectSelrenixFragmentMembers(fragment);
        }

        @Override
        public void injectChangePinFragment(ChangePinFragment fragment) {}

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the activity graph, so a fragment's view models use a factory built
            // with that activity's key set.
            return activityImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectHiddenNotesFragment(HiddenNotesFragment fragment) {
            injectHiddenNotesFragmentMembers(fragment);
        }

        @Override
        public void injectPinHintFragment(PinHintFragment fragment) {
            injectPinHintFragmentMembers(fragment);
        }

        @Override
        public void injectWidgetFragment(WidgetFragment fragment) {}

        @Override
        public void injectAnyColorPicker(AnyColorPicker picker) {}

        @Override
        public void injectAppThemePickerDialog(preferences.AppThemePickerDialog dialog) {}

        @Override
        public void injectBuyPremiumDialogFragment(BuyPremiumDialogFragment fragment) {}

        @Override
        public void injectColorPickerDialogFragment(ColorPickerDialogFragment fragment) {}

        @Override
        public void injectArchiveFragment(ArchiveFragment fragment) {
            injectArchiveFragmentMembers(fragment);
        }

        @Override
        public void injectNoteBackgroundColorPickerDialog(NoteBackgroundColorPickerDialog dialog) {}

        @Override
        public void injectSearchFragment(SearchFragment fragment) {
            injectSearchFragmentMembers(fragment);
        }

        @Override
        public void injectBaseNoteEditorFragment(pl.weldevo.notepad.features.addEditNote.editor.presentation.BaseNoteEditorFragment fragment) {
            injectBaseNoteEditorFragmentMembers(fragment);
        }

        @Override
        public void injectEnterPinFragment(EnterPinFragment fragment) {
            injectEnterPinFragmentMembers(fragment);
        }

        @Override
        public void injectPinSettingsFragment(PinSettingsFragment fragment) {}

        @Override
        public void injectHiddenInfoFragment(HiddenInfoFragment fragment) {}

        @Override
        public void injectCustomizationFragment(CustomizationFragment fragment) {}

        @Override
        public void injectTagsFragment(TagsFragment fragment) {
            injectTagsFragmentMembers(fragment);
        }

        @Override
        public void injectNotesLayoutPickerDialog(NotesLayoutPickerDialog dialog) {}

        @Override
        public void injectCategoryManagerFragment(CategoryManagerFragment fragment) {}

        @Override
        public void injectCalendarFragment(CalendarFragment fragment) {
            injectCalendarFragmentMembers(fragment);
        }

        @Override
        public void injectUnlockByFingerPrintFragment(UnlockByFingerPrintFragment fragment) {
            injectUnlockByFingerPrintFragmentMembers(fragment);
        }

        @Override
        public void injectRecordSourceDialogFragment(RecordSourceDialogFragment fragment) {
            injectRecordSourceDialogFragmentMembers(fragment);
        }

        @Override
        public void injectDrawingFragment(DrawingFragment fragment) {
            injectDrawingFragmentMembers(fragment);
        }

        @Override
        public void injectCropFragment(crop.CropFragment fragment) {
            // Assigns the singleton CounterImpl directly to the public keyboardHelper field, with
            // no separate members method.
            fragment.keyboardHelper = singletonImpl.userConfigProvider.get();
        }

        @Override
        public void injectLightModePickerDialog(preferences.LightModePickerDialog dialog) {}

        /**
         * The graphs are stored before initialize runs.
         */
        private FragmentImpl(SingletonImpl singletonImpl, ActivityRetainedImpl activityRetainedImpl, ActivityImpl activityImpl, Fragment fragment) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activityImpl = activityImpl;
            initialize(fragment);
        }

        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonImpl singletonImpl;
            private final ActivityRetainedImpl activityRetainedImpl;
            private final ActivityImpl activityImpl;
            private final FragmentImpl fragmentImpl;
            private final int id;

            SwitchingProvider(SingletonImpl singletonImpl, ActivityRetainedImpl activityRetainedImpl, ActivityImpl activityImpl, FragmentImpl fragmentImpl, int id) {
                this.singletonImpl = singletonImpl;
                this.activityRetainedImpl = activityRetainedImpl;
                this.activityImpl = activityImpl;
                this.fragmentImpl = fragmentImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Only id 0 exists here; any other id is an AssertionError.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                // Takes no dependencies; it is cached per fragment graph by
                // rewardAdControllerProvider.
                return (T) new ads.RewardAdManager();
            }
        }
    }

    /**
     * Collects a SavedStateHandle and a ViewModelLifecycle, then builds one ViewModelCImpl. Both
     * values are required; the setters reject null immediately.
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;
        private final SingletonImpl singletonImpl;
        private final ActivityRetainedImpl activityRetainedImpl;

        @Override
        public ViewModelC build() {
            // Throws if savedStateHandle was never set; the same check follows for the lifecycle.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl(singletonImpl, activityRetainedImpl, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            // checkNotNull throws NullPointerException here, so a null handle never reaches
            // build().
            savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
            return this;
        }

        private ViewModelCBuilder(SingletonImpl singletonImpl, ActivityRetainedImpl activityRetainedImpl) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
        }
    }

    /**
     * Collects the Fragment and builds a FragmentImpl bound to this builder's activity graph.
     */
    private static final class FragmentBuilder implements FragmentComponentBuilder {
        private Fragment fragment;
        private final SingletonImpl singletonImpl;
        private final ActivityRetainedImpl activityRetainedImpl;
        private final ActivityImpl activityImpl;

        @Override
        public FragmentC build() {
            // Throws if fragment() was never called.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentImpl(singletonImpl, activityRetainedImpl, activityImpl, fragment);
        }

        @Override
        public FragmentBuilder fragment(Fragment fragment) {
            // A null fragment fails here with NullPointerException.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        private FragmentBuilder(SingletonImpl singletonImpl, ActivityRetainedImpl activityRetainedImpl, ActivityImpl activityImpl) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activityImpl = activityImpl;
        }
    }

    /**
     * Collects the Activity and builds an ActivityImpl under this retained graph.
     */
    private static final class ActivityBuilder implements ActivityComponentBuilder {
        private Activity activity;
        private final SingletonImpl singletonImpl;
        private final ActivityRetainedImpl activityRetainedImpl;

        @Override
        public ActivityBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityC build() {
            // Throws if activity() was never called. The activity is then passed on, though
            // ActivityImpl does not keep it.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityImpl(singletonImpl, activityRetainedImpl, activity);
        }

        private ActivityBuilder(SingletonImpl singletonImpl, ActivityRetainedImpl activityRetainedImpl) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
        }
    }

    /**
     * Needs no inputs; each build() creates a new ActivityRetainedImpl over the same singleton
     * graph.
     */
    private static final class ActivityRetainedBuilder implements ActivityRetainedComponentBuilder {
        private final SingletonImpl singletonImpl;

        @Override
        public ActivityRetainedC build() {
            return new ActivityRetainedImpl(singletonImpl);
        }

        private ActivityRetainedBuilder(SingletonImpl singletonImpl) {
            this.singletonImpl = singletonImpl;
        }
    }

    /**
     * Collects the modules for the singleton graph. Each build() creates a new SingletonImpl with
     * its own caches, so building twice gives two databases and two sets of singletons.
     */
    public static final class Builder {
        private ApplicationContextModule applicationContextModule;
        private DatabaseModule databaseModule;

        public Builder applicationModule(ApplicationContextModule applicationModule) {
            // A null module fails here with NullPointerException.
            applicationContextModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public SingletonC build() {
            // applicationContextModule is required; without it this throws before any graph is
            // made.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            // The database module is optional; when it is absent, build creates a new
            // DatabaseModule.
            if (databaseModule == null) {
                databaseModule = new DatabaseModule();
            }
            return new SingletonImpl(applicationContextModule, databaseModule);
        }

        /**
         * Private: instances come only from AppComponent.builder().
         */
        private Builder() {}
    }
}
