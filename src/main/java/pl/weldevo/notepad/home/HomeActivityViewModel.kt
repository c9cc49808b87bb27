/*
 * Prepares the notepad's local Room database when the home screen starts, and keeps Google sign-in
 * and auto-sync state for that screen. initRoomIfNeeded is the entry point: it seeds fonts, then
 * reads the MigrationState row and runs only the setup and migration steps whose flags are still
 * false. Each step writes its flag back to MigrationState, so a step that completes is not
 * repeated on later launches. Seeding draws on JSON and asset files through JsonHelper and
 * AssetsHelper, and resolves color resource ids through ResourcesProvider. Network-listener calls
 * are forwarded to the injected NetworkConnectionListener.
 */
package pl.weldevo.notepad.home

import android.graphics.Color

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.crashlytics.FirebaseCrashlytics

import h.a.c.b
import j.a.a_2

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import pl.weldevo.notepad.backup.drive.BackupDriveHelper
import pl.weldevo.notepad.base.ViewModelBase
import pl.weldevo.notepad.data.Item
import pl.weldevo.notepad.data.model.MigrationState
import pl.weldevo.notepad.data.model.NotesLayoutPreference
import pl.weldevo.notepad.data.model.Preferences
import pl.weldevo.notepad.data.model.RewardResource
import pl.weldevo.notepad.data.model.background.BackgroundColor
import pl.weldevo.notepad.data.model.background.BackgroundPicture
import pl.weldevo.notepad.data.model.background.NoteBackground
import pl.weldevo.notepad.reward.repository.RewardResourcesRepository
import pl.weldevo.notepad.room.dao.BackgroundDao
import pl.weldevo.notepad.room.dao.ItemDao
import pl.weldevo.notepad.room.dao.MigrationStateDao
import pl.weldevo.notepad.room.dao.PreferencesDao
import pl.weldevo.notepad.room.dao.RecordDao
import pl.weldevo.notepad.room.dao.RewardResourceDao
import pl.weldevo.notepad.room.dao.StyleDao
import pl.weldevo.notepad.utils.AssetsHelper
import pl.weldevo.notepad.utils.JsonHelper
import pl.weldevo.notepad.utils.NoteColors
import pl.weldevo.notepad.utils.ResourcesProvider
import pl.weldevo.notepad.utils.SharedPreferencesHelper
import pl.weldevo.notepad.utils.extensions.BackgroundData
import pl.weldevo.notepad.utils.network.NetworkConnectionListener

class HomeActivityViewModel @Inject constructor(
    private val jsonHelper: JsonHelper,
    private val migrationStateDao: MigrationStateDao,
    private val rewardResourceDao: RewardResourceDao,
    private val backgroundDao: BackgroundDao,
    private val itemDao: ItemDao,
    private val recordDao: RecordDao,
    private val fontDao: StyleDao,
    private val resourcesProvider: ResourcesProvider,
    private val preferencesDao: PreferencesDao,
    private val assetsHelper: AssetsHelper,
    private val googleDriveHelper: BackupDriveHelper,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val networkConnectionListener: NetworkConnectionListener,
    rewardItemsRepository: RewardResourcesRepository,
) : ViewModelBase(),
    NetworkConnectionListener by networkConnectionListener {

    /**
     * Only setGoogleSignInAccount writes this; observers see it through the read-only
     * signedInAccount.
     */
    private val _signedInAccount = MutableLiveData<GoogleSignInAccount>()
    val signedInAccount: LiveData<GoogleSignInAccount>
        get() = _signedInAccount

    /**
     * Becomes true only through enableAutoSync; nothing shown sets it back to false.
     */
    var isSyncEnabled: Boolean = false
        private set

    /**
     * Writes false whatever the stored value is, so calling it when auto-sync is already off is
     * harmless.
     */
    fun disableAutoSyncIfActive() {
        b {
            preferencesDao.setAutoSyncEnabled(false)
        }
    }

    /**
     * Uses LiveData.value, so it must be called on the main thread; passing null clears the
     * account for observers.
     */
    fun setGoogleSignInAccount(account: GoogleSignInAccount?) {
        a_2.a("acc $account")
        _signedInAccount.value = account
    }

    fun enableAutoSync() {
        isSyncEnabled = true
    }

    /**
     * Reads only the first emission of the preferences flow; a missing preferences row counts as
     * auto-sync off, so no sync runs.
     */
    fun performAutoSyncIfEnabled(googleSignInAccount: GoogleSignInAccount) {
        b {
            val isAutoSyncEnabled = preferencesDao.getPreferences()
                .map { it?.isAutoSyncEnabled ?: false }
                .first()
            a_2.a(isAutoSyncEnabled.toString())
            if (isAutoSyncEnabled) {
                googleDriveHelper.performSync(googleSignInAccount)
            }
        }
    }

    fun initRoomIfNeeded() {
        b {
            // Fonts are seeded before the migration-state check, so they are handled even on
            // launches that skip every migration step.
            insertFontsIfNeeded()
            val migrationState = migrationStateDao.get().firstOrNull()
            // With no state row yet, the full sequence runs (init, notes, records); the background
            // update in the else branch is skipped on that launch.
            if (migrationState == null) {
                migrate()
            } else {
                if (!migrationState.isRoomInitialized) {
                    initRoom()
                }
                if (!migrationState.isNotesMigrated) {
                    migrateNotes()
                }
                if (!migrationState.isRecordsMigrated) {
                    migrateRecords()
                }
                if (!migrationState.isBackgroundsUpdated) {
                    a_2.a("updating bgs")
                    // The row is read again because migrateNotes or migrateRecords may have just
                    // rewritten it; copying the older snapshot would drop their true flags.
                    updateBackgrounds(migrationStateDao.get().firstOrNull() ?: migrationState)
                }
            }
            // This is guarded by a shared-preferences flag rather than MigrationState, so it runs
            // once independently of the Room migration flags.
            if (!sharedPreferencesHelper.areNewColorsAdded()) {
                addNewColors()
            }
        }
    }

    private suspend fun migrate() {
        initRoom()
        migrateNotes()
        migrateRecords()
    }

    private suspend fun migrateNotes() {
        // Logs which legacy colors have a mapping
        NoteColors.oldColors().forEach { oldColor ->
            for (color in NoteColors.colorMap().keys) {
                a_2.a((oldColor == color).toString())
                if (oldColor == color) break
            }
            a_2.a(NoteColors.colorMap()[oldColor].toString())
        }
        val migrationState = migrationStateDao.get().firstOrNull()
        // Re-checked here because migrate calls this without looking at the flag first.
        if (migrationState?.isNotesMigrated == true) return
        // Each item gets its mapped background color and loses its background picture before
        // everything is written back in one update.
        val items = itemDao.getAllItems()
            .map { it.applyBackgroundColor() }
            .map { it.copy(backgroundPicture = null) }
        itemDao.updateAll(items)
        // If no state row exists, a new one is created with only isNotesMigrated set.
        migrationStateDao.insert(
            migrationState?.copy(isNotesMigrated = true)
                ?: MigrationState(isNotesMigrated = true)
        )
    }

    private suspend fun migrateRecords() {
        val migrationState = migrationStateDao.get().firstOrNull()
        if (migrationState?.isRecordsMigrated == true) return
        val recordsInfo = recordDao.getRecordsInfo()
        val records = recordDao.getRecords()
        // Each record takes the color of the first info entry whose id equals its infoId; records
        // with no match are kept unchanged.
        val migratedRecords = records.map { record ->
            recordsInfo.firstOrNull { it.id == record.infoId }
                ?.let { recordInfo -> record.copy(color = recordInfo.color) }
                ?: record
        }
        recordDao.updateAll(migratedRecords)
        migrationStateDao.update(
            migrationState?.copy(isRecordsMigrated = true)
                ?: MigrationState(isRecordsMigrated = true)
        )
    }

    private suspend fun initRoom() {
        recordDao.getRecordsInfo()
        val migrationState = migrationStateDao.get().firstOrNull()
        // The early return means a second call, for example from migrate after a partial run,
        // inserts no defaults twice.
        if (migrationState?.isRoomInitialized == true) return
        val preferences = preferencesDao.getPreferences().firstOrNull()
        // Default preferences are grid layout with the light_blue resource color, written only
        // when no preferences row exists.
        if (preferences == null) {
            preferencesDao.insert(
                Preferences(
                    layout = NotesLayoutPreference.Grid,
                    notesBackgroundColor = resourcesProvider.getColor(pl.weldevo.notepad.R.color.light_blue)
                )
            )
        }
        try {
            // Sticker variants are inserted before plain stickers, and only when the reward table
            // is completely empty.
            if (rewardResourceDao.getRewardResources().isEmpty()) {
                insertStickersVariant(assetsHelper)
                insertStickers(assetsHelper)
            }
            if (backgroundDao.getBackgrounds().first().isEmpty()) {
                updateBackgroundsFromJson()
            }
        } catch (e: Exception) {
            a_2.c(e)
        } finally {
            migrationStateDao.insert(
                migrationState?.copy(isRoomInitialized = true)
                    ?: MigrationState(isRoomInitialized = true)
            )
        }
    }

    private suspend fun insertFontsIfNeeded() {
        try {
            // An empty JSON list becomes null here, so the elvis below retries both when the list
            // is empty and when it is null.
            val fonts = jsonHelper.getFonts().takeIf { it.isNotEmpty() }
            // also returns the font list itself, so when fonts were already stored the elvis does
            // not fire and no retry happens.
            fonts?.also { jsonFonts ->
                fontDao.getFonts().first().takeIf { it.isEmpty() }?.let { storedFonts ->
                    a_2.a("fonts $storedFonts")
                    fontDao.upsertAll(jsonFonts)
                }
            } ?: tryInsertingFontsAgain()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            tryInsertingFontsAgain()
        }
    }

    private suspend fun addNewColors() {
        try {
            // A null color list becomes an empty insert, and the added flag is still set, so that
            // file is not read again.
            val colors = jsonHelper.getColors("colors.json")
                ?.map { colorData ->
                    NoteBackground(
                        color = BackgroundColor(
                            isPremium = colorData.isPremium,
                            isLocked = colorData.isPremium,
                            color = Color.parseColor(colorData.color)
                        )
                    )
                }
                ?: emptyList()
            backgroundDao.insertAll(colors)
            sharedPreferencesHelper.setNewColorsAdded(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun updateBackgrounds(migrationState: MigrationState) {
        val backgrounds = backgroundDao.getBackgrounds().first()
        // If several backgrounds use this picture path, only the last one is changed; if none
        // does, nothing is updated but the flag is still set.
        backgrounds.lastOrNull { it.picture?.picPath == "file:///android_asset/decorations/butterbur_3469942_1920.webp" }
            ?.copy(
                color = BackgroundColor(
                    color = Color.parseColor("#CDFFAC")
                )
            )
            ?.let {
                backgroundDao.update(it)
            }
        migrationStateDao.update(migrationState.copy(isBackgroundsUpdated = true))
    }

    private suspend fun updateBackgroundsFromJson() {
        a_2.a("updating backgrounds")
        val data = jsonHelper.getBackgroundData("background.json")
        a_2.a("data $data")
        // Every background asset path becomes one NoteBackground, using the JSON entry with the
        // same path when one exists.
        val assets = assetsHelper.getBackgroundPaths().map {
            buildNoteBackground(data, it)
        }
        // colorMap values are resource ids stored as numbers, so toInt turns them back into ids
        // for colorBackground.
        val colors = NoteColors.colorMap().values.map {
            colorBackground(it.toInt())
        }
        // Plain color backgrounds are listed before picture backgrounds in the single insert.
        backgroundDao.insertAll(
            colors + assets
        )
    }

    /**
     * Looks up the item's legacy color in colorMap and resolves the matching resource id; an
     * unmapped color falls back to light_blue. Example: a legacy color not among the map's keys
     * gives a null lookup, so the item is saved with the light_blue color.
     */
    private fun Item.applyBackgroundColor() = NoteColors.colorMap()[backgroundColor]
        .let {
            resourcesProvider
                .getColor(it ?: pl.weldevo.notepad.R.color.light_blue)
        }
        .also { a_2.a(it.toString()) }
        .let { copy(backgroundColor = it) }

    private fun buildNoteBackground(
        data: List<BackgroundData>?,
        s: String
    ): NoteBackground {
        // A JSON entry whose path equals s supplies the premium and locked flags and the parsed
        // color; premium pictures start locked.
        return (data?.firstOrNull {
            it.path == s
        }?.let { jsonBackground ->
            NoteBackground(
                picture = BackgroundPicture(
                    picPath = s,
                    isLocked = jsonBackground.isPremium,
                    isPremium = jsonBackground.isPremium
                ),
                color = BackgroundColor(
                    color = Color.parseColor(jsonBackground.color)
                )
            )
        })
            ?: let {
                NoteBackground(
                    picture = BackgroundPicture(
                        picPath = s,
                        isLocked = false,
                        isPremium = false
                    ),
                    color = BackgroundColor(
                        color = resourcesProvider.getColor(pl.weldevo.notepad.R.color.light_blue)
                    )
                )
            }
    }

    private fun colorBackground(i: Int): NoteBackground {
        // Exactly these four resource ids are premium and locked; every other color is free.
        // Example: periwinkle gives isPremium = true and isLocked = true.
        val isPremium = when (i) {
            pl.weldevo.notepad.R.color.orange,
            pl.weldevo.notepad.R.color.pale_green,
            pl.weldevo.notepad.R.color.pale_turquoise,
            pl.weldevo.notepad.R.color.periwinkle -> true
            else -> false
        }
        return NoteBackground(
            color = BackgroundColor(
                isLocked = isPremium,
                isPremium = isPremium,
                color = resourcesProvider.getColor(i)
            )
        )
    }

    /**
     * Waits 500 ms and then runs insertFontsIfNeeded again, which can in turn schedule another
     * retry.
     */
    private suspend fun tryInsertingFontsAgain() {
        delay(500)
        insertFontsIfNeeded()
    }

    private suspend fun insertStickers(assetsHelper: AssetsHelper) {
        // Free stickers are built with the boolean pair (true, false) and rewarded ones with
        // (false, true); the last argument is 0 here and 1 for variants.
        val freeSigns = assetsHelper.getFreeStickers().map { s ->
            RewardResource(0L, true, false, s, 0)
        }.toMutableList()
        val rewardedSigns = assetsHelper.getRewardedStickers().map { s ->
            RewardResource(0L, false, true, s, 0)
        }
        freeSigns.addAll(rewardedSigns)
        // Free and rewarded stickers are written in a single insert call, with free ones first.
        rewardResourceDao.insertResources(freeSigns.toList())
    }

    private suspend fun insertStickersVariant(assetsHelper: AssetsHelper) {
        val freeSigns = assetsHelper.getFreeStickerVariants().map { s ->
            RewardResource(0L, true, false, s, 1)
        }.toMutableList()
        val rewardedSigns = assetsHelper.getRewardedStickerVariants().map {
            RewardResource(0L, false, true, it, 1)
        }
        freeSigns.addAll(rewardedSigns)
        rewardResourceDao.insertResources(freeSigns.toList())
    }

    /**
     * These overrides forward each call unchanged to the injected listener.
     */
    override fun getConnectionLiveData(): LiveData<Boolean> =
        networkConnectionListener.getConnectionLiveData()

    override fun isConnected() =
        networkConnectionListener.isConnected()

    override fun startListening() {
        networkConnectionListener.startListening()
    }

    override fun stopListening() {
        networkConnectionListener.stopListening()
    }

    init {
        a_2.a("init")
        // Only the first emission of the reward items flow is awaited, and its value is discarded;
        // the collection runs in viewModelScope and stops when the ViewModel is cleared.
        viewModelScope.launch {
            rewardItemsRepository.getRewardItems().first()
        }
    }
}
