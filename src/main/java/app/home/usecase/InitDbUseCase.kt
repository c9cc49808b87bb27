/*
 * Seeds and migrates the app's local data when the use case runs. run first makes sure the fonts
 * listed in the bundled JSON exist in the font store. It then reads the migration state once: with
 * no saved state it runs the full init, notes and records chain, otherwise it runs only the steps
 * whose flag is still false. Each step re-reads the state and saves it with its own flag set, so
 * finished steps are skipped on later runs. Finally it adds the JSON colors once, guarded by a
 * shared-preferences flag, and preloads emoji for cached reward items using the scope and context
 * from params.
 */
package app.home.usecase

import android.content.Context
import android.graphics.Color
import app.files.AndroidResources
import app.font.FontRepository
import app.lock.migration.MigrationStateStore
import logging.Logger
import app.notes.repository.ItemRepository
import app.preferences.PreferencesStore
import app.recordings.repository.RecordingsRepository
import app.resources.AssetRepository
import app.resources.ColorPalette
import app.reward.repository.RewardItemsRepository
import repository.RewardsRepository
import app.sharedprefs.SharedPreferencesHelper
import app.ui.base.UseCase
import background.NoteBackgroundRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import editor.adapters.NoteTextTool
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.background.domain.model.BackgroundColor
import pl.weldevo.notepad.features.addEditNote.background.domain.model.BackgroundPicture
import pl.weldevo.notepad.features.addEditNote.background.domain.model.NoteBackground
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.backup.data.local.JsonHelper
import pl.weldevo.notepad.features.lock.data.local.model.MigrationState
import pl.weldevo.notepad.features.reward.data.local.model.RewardResourceCached

class InitDbUseCase @Inject constructor(
    private val jsonHelper: JsonHelper,
    private val migrationStateRepository: MigrationStateStore,
    private val rewardsRepository: RewardsRepository,
    private val backgroundRepo: NoteBackgroundRepository,
    private val itemRepository: ItemRepository,
    private val recordingsRepository: RecordingsRepository,
    private val fontRepository: FontRepository,
    private val resourcesProvider: AndroidResources,
    private val assetsHelper: AssetRepository,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val rewardItemsRepository: RewardItemsRepository,
    private val preferencesRepository: PreferencesStore
) : UseCase<Unit, Pair<CoroutineScope, Context>>() {
    /**
     * params.first is the scope and params.second the context; both are used only for the emoji
     * downloads at the end.
     */
    override suspend fun run(params: Pair<CoroutineScope, Context>) {
        insertFontsIfNeeded()
        // Only the first emission is read. A null result, whether from no stored state or a flow
        // that completes empty, is treated as a fresh install.
        val migState = migrationStateRepository.observeState().firstOrNull()
        Logger.tree.log("IMAPROPREM migState=$migState")
        if (migState == null) {
            // This path does not call updateBackgrounds. Whether backgroundsUpdated is then
            // handled on a later run depends on how MigrationState defaults that field.
            migrate()
        } else {
            if (!migState.initDone) {
                initRoom()
            }
            if (!migState.itemsMigrated) {
                migrateNotes()
            }
            if (!migState.recordsMigrated) {
                migrateRecords()
            }
            if (!migState.backgroundsUpdated) {
                Logger.tree.log("updating bgs")
                updateBackgrounds(migState)
            }
        }
        if (!sharedPreferencesHelper.isColorsAdded()) {
            addNewColors()
        }
        // first keeps collecting until the predicate returns true, so run suspends until an
        // emission carries a non-empty item list. Each emission that has items starts one download
        // per item path. Emissions with a null or empty list download nothing, and collection
        // waits for the next one.
        rewardItemsRepository.getRewardResources().first { resource ->
            val itemsCache = resource.data
            itemsCache?.forEach {
                NoteTextTool
                    .downloadEmoji(
                        params.second,
                        params.first,
                        it.path
                    ) {
                        Logger.tree.log("IMAPRO preload ${it.path} DONE")
                    }
            }
            !itemsCache.isNullOrEmpty()
        }
    }

    /**
     * Builds one picture background per decoration asset, using background.json for its color and
     * premium flag, plus one color background per palette resource. Both are saved in a single
     * call, colors first.
     */
    private suspend fun refreshBackgrounds() {
        Logger.tree.log("updating backgrounds")
        val data = jsonHelper.readBackgroundData("background.json")
        Logger.tree.log("data $data")
        val decorations = assetsHelper.getDecorations()
        val backgrounds = decorations.map { pic ->
            buildBackgroundForPath(data, pic)
        }

        val colorBackgrounds = ColorPalette.colorToResource.values.map {
            createColorBackground(it)
        }
        backgroundRepo.saveBackgrounds(colorBackgrounds + backgrounds)
    }

    private suspend fun initRoom() {
        Logger.tree.log("IMAPROPREM initRoom")
        recordingsRepository.getItemRecordCrossRefs()

        // Re-checked here because initRoom is also reached through migrate, which does not look at
        // the flags first.
        val migState = migrationStateRepository.observeState().firstOrNull()
        if (migState?.initDone == true) {
            return
        }
        // Preferences are reset before the grid layout and light blue defaults are written, so
        // those defaults are not wiped by the reset.
        preferencesRepository.resetPreferences()
        preferencesRepository.setGridLayout(true)
        preferencesRepository.setColor(resourcesProvider.getColor(R.color.light_blue))
        // Failures while seeding are only logged. The finally block still marks initDone, so a
        // failed seed is not retried on later runs.
        try {
            val rewardList = rewardsRepository.getAll()
            // Stickers (type 1) and emoticons (type 0) are seeded only when the rewards store is
            // completely empty, which avoids duplicate inserts.
            if (rewardList.isNotEmpty()) {
                Logger.tree.log("IMAPROPREM rewardResourceDao not empty")
            } else {
                seedRewardStickersWithLog(assetsHelper)
                seedRewardStickers(assetsHelper)
            }
            val bgs = backgroundRepo.observeBackgrounds().first()
            // Backgrounds are built only when the store has none, so existing user-visible
            // backgrounds are not replaced.
            if (bgs.isEmpty()) {
                refreshBackgrounds()
            }
        } catch (e: Exception) {
            Logger.tree.error(e)
        } finally {
            migrationStateRepository.saveState(
                migState?.copy(initDone = true) ?: MigrationState(initDone = true)
            )
        }
    }

    private suspend fun migrate() {
        initRoom()
        migrateNotes()
        migrateRecords()
    }

    private suspend fun migrateNotes() {
        ColorPalette.palette.forEach {
            for (key in ColorPalette.colorToResource.keys) {
                Logger.tree.log((it == key).toString())
                if (it == key) break
            }
            Logger.tree.log(ColorPalette.colorToResource[it].toString())
        }
        val migState = migrationStateRepository.observeState().firstOrNull()
        if (migState?.itemsMigrated == true) {
            return
        }
        // Each item's stored backgroundColor is used as a palette key and replaced by the resolved
        // color value. Every item is then written back with its decoration removed.
        val items = itemRepository.getAllItems()
        val newItems = items.map {
            assignColorToItem(it)
        }
        // Every migrated item has its decoration picture cleared.
        itemRepository.insertItems(newItems.map {
            it.copy(
                decorationPath = null
            )
        })
        // The state is copied from the value read above, which keeps initDone if initRoom set it
        // earlier in the same run.
        migrationStateRepository.saveState(
            migState?.copy(itemsMigrated = true) ?: MigrationState(itemsMigrated = true)
        )
    }

    private suspend fun migrateRecords() {
        val migState = migrationStateRepository.observeState().firstOrNull()
        if (migState?.recordsMigrated == true) {
            return
        }

        // For each record, the first cross-ref whose recordId matches the record's id supplies the
        // new itemId. For example, record 7 with ref {recordId 7, id 3} gets itemId 3. Records
        // with no matching ref are saved unchanged.
        val refs = recordingsRepository.getItemRecordCrossRefs()
        val recs = recordingsRepository.getAllRecords()
        val newRecords = recs.map {
            val ref = refs.find { r -> r.recordId == it.id }
            if (ref != null) {
                it.copy(itemId = ref.id)
            } else {
                it
            }
        }
        recordingsRepository.saveRecords(newRecords)
        migrationStateRepository.updateState(
            migState?.copy(recordsMigrated = true) ?: MigrationState(recordsMigrated = true)
        )
    }

    /**
     * A backgroundColor that is not a key in colorToResource falls back to the light_blue
     * resource, so every item ends up with a resolved color.
     */
    private fun assignColorToItem(
        it: Item
    ): Item {
        val colorResource = ColorPalette.colorToResource[it.backgroundColor] ?: R.color.light_blue
        val resolvedColor = resourcesProvider.getColor(colorResource)
        Logger.tree.log(resolvedColor.toString())
        return it.copy(backgroundColor = resolvedColor)
    }

    private fun createColorBackground(colorRes: Int): NoteBackground {
        // These palette colors are premium-only
        val isPremium = when (colorRes) {
            R.color.orange, R.color.pale_green, R.color.pale_turquoise, R.color.periwinkle -> true
            else -> false
        }
        // The lock flag and the premium flag always share one value here.
        return NoteBackground(
            color = BackgroundColor(
                colorValue = resourcesProvider.getColor(colorRes),
                isLockedColor = isPremium,
                isPremiumColor = isPremium
            ),
        )
    }

    private fun buildBackgroundForPath(
        bgsData: List<JsonHelper.BackgroundData>?,
        path: String
    ): NoteBackground {
        // Metadata is matched by exact path, taking the first match. A null list or no match gives
        // a light blue, unlocked, non-premium picture. parseColor throws on a malformed color
        // string, and during initRoom that exception lands in its catch block.
        val matchingData = bgsData?.firstOrNull { it.path == path }
        if (matchingData != null) {
            return NoteBackground(
                BackgroundColor(Color.parseColor(matchingData.color)),
                BackgroundPicture(
                    path,
                    matchingData.isPremium,
                    matchingData.isPremium,
                )
            )
        } else {
            return NoteBackground(
                BackgroundColor(resourcesProvider.getColor(R.color.light_blue)),
                BackgroundPicture(
                    path,
                    false,
                    false
                )
            )
        }
    }

    private suspend fun updateBackgrounds(migState: MigrationState) {
        val backgrounds = backgroundRepo.observeBackgrounds().first()
        // Only the last background with this asset path is changed. Its color is set to the
        // fallback and it is saved alone.
        val bg = backgrounds.lastOrNull { it.picture?.picPath == "file:///android_asset/decorations/butterbur_3469942_1920.webp" }
        if (bg != null) {
            val updatedBg = bg.copy(
                color = BackgroundColor(ColorPalette.fallbackColor)
            )
            backgroundRepo.saveBackgrounds(listOf(updatedBg))
        }
        // The state is re-read so flags saved earlier in this run are kept. The passed state is
        // used only when nothing is stored.
        val currentState = migrationStateRepository.observeState().firstOrNull() ?: migState
        migrationStateRepository.updateState(
            currentState.copy(backgroundsUpdated = true)
        )
    }

    private suspend fun seedRewardStickersWithLog(assetsHelper: AssetRepository) {
        // Free stickers are unlocked and rewarded ones locked, all with resourceType 1. Free
        // entries come first in the single insert.
        val free = assetsHelper.getFreeStickers().map {
            RewardResourceCached(
                isFree = true,
                isLocked = false,
                path = it,
                resourceType = 1
            )
        }.toMutableList()
        val rewarded = assetsHelper.getRewardedStickers().map {
            RewardResourceCached(
                isFree = false,
                isLocked = true,
                path = it,
                resourceType = 1
            )
        }
        free.addAll(rewarded)
        Logger.tree.log("IMAPROPREM list=$free")
        rewardsRepository.insert(
            free
        )
    }

    private suspend fun seedRewardStickers(assetsHelper: AssetRepository) {
        // Same shape as the sticker seeding, but for emoticons with resourceType 0.
        val free = assetsHelper.getFreeEmoticons().map {
            RewardResourceCached(
                isFree = true,
                isLocked = false,
                path = it,
                resourceType = 0
            )
        }.toMutableList()
        val rewarded = assetsHelper.getRewardedEmoticons().map {
            RewardResourceCached(
                isFree = false,
                isLocked = true,
                path = it,
                resourceType = 0
            )
        }
        free.addAll(rewarded)
        rewardsRepository.insert(
            free
        )
    }

    private suspend fun tryInsertingFontsAgain() {
        // Waits 500 ms and then calls insertFontsIfNeeded again, which can schedule another retry.
        // run does not continue until fonts are read and stored.
        delay(500)
        insertFontsIfNeeded()
    }

    private suspend fun insertFontsIfNeeded() {
        try {
            val jsonFonts = jsonHelper.readFonts()
            // A null or empty font list counts as a failed read and triggers a retry.
            val list = jsonFonts?.takeIf { it.isNotEmpty() }
            if (list == null) {
                tryInsertingFontsAgain()
                return
            }
            // The predicate always returns true, so only the first emission is used. Fonts are
            // added when their name is missing from the store. For example, JSON A, B, C against
            // stored B adds A and C. A null result means the flow ended without emitting.
            val firstFonts = fontRepository.observeFonts().firstOrNull { currentFonts ->
                val fontsToAdd = list.toMutableList()
                fontsToAdd.removeIf { fromAll -> currentFonts.find { it.name == fromAll.name } != null }
                if (fontsToAdd.isNotEmpty()) {
                    fontRepository.addFonts(fontsToAdd)
                }
                true
            }
            if (firstFonts == null) {
                tryInsertingFontsAgain()
            }
        } catch (e: Exception) {
            // Exceptions from reading or storing fonts are reported to Crashlytics and then
            // retried.
            FirebaseCrashlytics.getInstance().recordException(e)
            tryInsertingFontsAgain()
        }
    }

    private suspend fun addNewColors() {
        try {
            // A null read produces an empty list, which is still saved, and the flag is still set.
            // An exception, such as one from parseColor, leaves the flag unset, so the colors are
            // attempted again on the next run.
            val list = jsonHelper.readColorData("colors.json")?.map {
                NoteBackground(
                    BackgroundColor(
                        colorValue = Color.parseColor(it.color),
                        isLockedColor = it.isPremium,
                        isPremiumColor = it.isPremium
                    )
                )
            } ?: emptyList()

            backgroundRepo.saveBackgrounds(
                list
            )
            sharedPreferencesHelper.setColorsAdded(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
