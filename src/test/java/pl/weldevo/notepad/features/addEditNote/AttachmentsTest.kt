/*
 * Builds the attachment view models and use cases by hand over one DatabaseModule database, feeds
 * them events and waits until their state shows the result. Each test then reads the note back
 * from the repositories to check what was stored. A dynamic proxy makes every ContentApi call
 * throw IOException, so the background and sticker repositories work only from local rows. A fake
 * FileUriProvider records each file it is asked to share in `shared`. `setUp` inserts one note,
 * and every test attaches its drawings, photos, recordings, backgrounds and stickers to its id.
 */
package pl.weldevo.notepad.features.addEditNote

import analytics.AnalyticsTracker
import android.media.MediaMetadataRetriever
import java.util.TimeZone
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import pl.weldevo.notepad.awaitMain
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.displayable.DrawingDisplayable
import app.displayable.Event
import app.displayable.PhotoDisplayable
import app.displayable.RecordingDisplayable
import app.event.State
import app.files.AndroidResourcesImpl
import app.files.FileUriProvider
import app.navigation.NoteAction
import app.notes.usecase.AddImageResourceUseCase
import app.recording.AudioRecorder
import app.repository.ItemRepositoryImpl
import app.usecase.DeleteNoteImageUseCase
import app.usecase.DeleteNoteRecordingUseCase
import app.usecase.GetItemAndResourcesUseCase
import audioplayer.AudioPlayerImpl
import audioplayer.PlayState
import backgrounddata.BackgroundRepository
import backgroundpicker.BackgroundPickerEvent
import backgrounds.GetBackgroundColorsFlowUseCase
import backgrounds.GetBackgroundPicturesFlowUseCase
import backgrounds.GetItemBackgroundUseCase
import backgrounds.SetItemBackgroundUseCase
import backgrounds.UnlockBackgroundUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.features.addEditNote.background.domain.model.BackgroundColor
import pl.weldevo.notepad.features.addEditNote.background.domain.model.BackgroundPicture
import pl.weldevo.notepad.features.addEditNote.background.domain.model.NoteBackground
import pl.weldevo.notepad.features.addEditNote.background.viewModel.BackgroundPickerViewModel
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.addEditNote.gallery.viewModel.GalleryViewModel
import pl.weldevo.notepad.features.addEditNote.record.viewModel.RecorderViewModel
import pl.weldevo.notepad.features.drawing.domain.usecase.AddDrawingToNoteUseCase
import pl.weldevo.notepad.features.drawing.viewModel.DrawingViewModel
import pl.weldevo.notepad.features.recordings.presentation.data.DeviceRecordingDisplayable
import pl.weldevo.notepad.features.recordings.viewModel.RecordingsViewModel
import recorder.RecorderEvent
import recorderusecase.SaveRecordingUseCase
import recordingdata.RecordingRepositoryImpl
import recordingsscreen.RecordingsEvent
import recordingusecase.AddRecordingUseCase
import recordingusecase.SearchRecordingsUseCase
import pl.weldevo.notepad.features.addEditNote.stickerEmoji.viewModel.StickerEmojiViewModel
import pl.weldevo.notepad.features.reward.data.local.model.RewardResourceCached
import resource.local.ResourceLocalDataSource
import rewarddata.StickerRepositoryImpl
import stickeremoji.GetEmojisUseCase
import stickeremoji.StickerEmojiEvent

/**
 * A note's attachments (drawings, photos, recordings, its background) over the real database, as
 * the app builds them; the content server is out of reach.
 */
@RunWith(RobolectricTestRunner::class)
class AttachmentsTest {
    /**
     * All repositories below share this one database, so what one view model stores the others and
     * `note()` can read.
     */
    private val module = DatabaseModule()
    private val context = RuntimeEnvironment.getApplication()
    private val database = module.provideNotepadDatabase(context)
    private val items = ItemRepositoryImpl(context, module.provideItemDao(database))
    private val resources = ResourceLocalDataSource(module.provideResourceDao(database))
    private val recordings = RecordingRepositoryImpl(context, module.provideRecordDao(database))
    /**
     * Every method called on this ContentApi throws IOException("offline"), whatever its
     * arguments, so remote fetches fail at once.
     */
    private val offline = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(app.network.ContentApi::class.java)) { _, _, _ ->
        throw java.io.IOException("offline")
    } as app.network.ContentApi
    /**
     * The background repository gets the offline API plus the local background store, so the
     * picker test relies only on rows it saves itself.
     */
    private val backgrounds = BackgroundRepository(offline, module.provideNoteBackgroundRepository(database))
    /**
     * Events are dropped; the view models need a tracker but no test checks it.
     */
    private val analytics = object : AnalyticsTracker { override fun track(event: analytics.AnalyticsEvent) = Unit }
    /**
     * One player shared by the gallery view models and the playback test.
     */
    private val player = AudioPlayerImpl()
    /**
     * Holds "type/name" for each `createUri` call; the share test expects exactly one entry,
     * "Music/c.m4a".
     */
    private val shared = mutableListOf<String>()
    private val uris = object : FileUriProvider {
        // Returns a content Uri built from the type and name and records that pair in `shared`.
        override fun createUri(name: String, type: String): Uri = Uri.parse("content://files/$type/$name").also { shared += "$type/$name" }
    }
    /**
     * Set in `setUp` to the inserted note's row id.
     */
    private var noteId = 0L

    /**
     * The note starts with RED, the colour of the first background the picker test saves; that
     * test waits for that background, ids[0], to be selected.
     */
    @Before
    fun setUp() = io { database.clearAllTables(); noteId = items.insertItem(Item(title = "trip", note = Note("<p>trip</p>"), backgroundColor = RED)) }

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Waits through `awaitMain` for up to 5_000 with a fixed failure message.
     */
    private fun await(condition: () -> Boolean) = awaitMain(5_000, { "never happened" }) { condition() }

    /**
     * Loads the note together with its resources and records; `!!` fails if the row is missing.
     */
    private fun note() = io { items.getItemWithResourcesById(noteId)!! }

    /**
     * The SavedStateHandle keys "itemId" and "resId" name the note and the item to open on. Given
     * the photo's id, the first test expects `currentItemIndex` 1.
     */
    private fun gallery(resId: Long = -1) = GalleryViewModel(
        SavedStateHandle(mapOf("itemId" to noteId, "resId" to resId)), GetItemAndResourcesUseCase(items),
        DeleteNoteImageUseCase(resources), DeleteNoteRecordingUseCase(recordings), uris, player,
    )

    @Test
    fun drawingPhotoAndRecordingsBecomeTheNotesAttachmentsInItsGallery() {
        val drawing = DrawingViewModel(analytics, AndroidResourcesImpl(context), AddDrawingToNoteUseCase(resources), SavedStateHandle(mapOf("noteId" to noteId)))
        // An 8x8 bitmap is enough to write a drawing file; saving ends with a state that only asks
        // to navigate up.
        drawing.sendEvent(app.event.Event.SaveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        await { drawing.state == State(navigateUp = true) }
        // The photo is added directly with its path; no file exists at that path.
        io { AddImageResourceUseCase(resources).run(Triple(noteId, "/files/Pictures/photo.jpg", false)) }

        val recorder = RecorderViewModel(SavedStateHandle(mapOf("itemId" to noteId)), SaveRecordingUseCase(recordings), AudioRecorder(AndroidResourcesImpl(context)), analytics)
        // Start, wait until recording is under way and accept is enabled, then accept; a saved
        // recording reports RecordSaved.
        recorder.onEvent(RecorderEvent.StartStopClicked)
        await { recorder.state.isRecording && recorder.state.acceptEnabled }
        recorder.onEvent(RecorderEvent.AcceptClicked)
        await { recorder.state.action == NoteAction.RecordSaved }

        val picked = RecordingsViewModel(SearchRecordingsUseCase(recordings), SavedStateHandle(mapOf("itemId" to noteId)), player, analytics, AddRecordingUseCase(recordings))
        // Importing a device file adds it as a recording under its own path, then asks to navigate
        // back.
        picked.sendEvent(RecordingsEvent.ImportFromGallery(DeviceRecordingDisplayable.from(java.io.File("/music/song.mp3"))))
        await { picked.state.message == NoteAction.NavigateBack }

        val stored = note()
        // The drawing's type comes first and the photo's second, in the order they were added.
        assertEquals(listOf(4, 2), stored.resources.map { it.resourceType })
        // `File.length()` is 0 for a missing file, so this proves the drawing was written with
        // content.
        assertEquals(true, java.io.File(stored.resources[0].path).length() > 0)
        assertEquals(2, stored.records.size)
        // The recorder's file is first and the imported one second, its path kept as given.
        assertEquals("/music/song.mp3", stored.records[1].path)

        val viewModel = gallery(resId = stored.resources[1].id)
        await { viewModel.state.items.size == 4 }
        assertEquals(listOf(DrawingDisplayable::class, PhotoDisplayable::class, RecordingDisplayable::class, RecordingDisplayable::class),
            viewModel.state.items.map { it::class })
        // Opened on the photo: index 1, with counter (2, 4) meaning the second of four items.
        assertEquals(1 to (2 to 4), viewModel.state.currentItemIndex to viewModel.state.counter)
        // Only the item opened on, the photo, is marked selected.
        assertEquals(listOf(false, true, false, false), viewModel.state.items.map { it.isItemSelected })
    }

    // A recording's length is its duration, whatever the phone's time zone.
    @Test
    fun aRecordingsLengthIsItsDurationInAnyTimeZone() {
        // The default zone is global to the JVM, so it is saved here and restored in `finally` for
        // the tests that follow.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"))
        try {
            // The shadow retriever reports 65000 ms for this path: 65 s, or 1 minute 5 seconds.
            // Formatting 65000 as a clock time in GMT+05:30 would give 05:31:05, so only a
            // duration-based format yields "01:05".
            ShadowMediaMetadataRetriever.addMetadata("/files/Music/d.m4a", MediaMetadataRetriever.METADATA_KEY_DURATION, "65000")
            io { AddRecordingUseCase(recordings).run("/files/Music/d.m4a" to noteId) }
            assertEquals("01:05", note().records.single().length)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun theGallerySharesAndDeletesTheShownAttachment() {
        io {
            // Two photos and one recording make three gallery items in the order photo, photo,
            // recording.
            AddImageResourceUseCase(resources).run(Triple(noteId, "/files/Pictures/a.jpg", true))
            AddImageResourceUseCase(resources).run(Triple(noteId, "/files/Pictures/b.jpg", false))
            AddRecordingUseCase(recordings).run("/files/Music/c.m4a" to noteId)
        }
        val viewModel = gallery()
        await { viewModel.state.items.size == 3 }

        // Pressing the recording's thumbnail moves the shown item to index 2.
        viewModel.sendEvent(Event.OnThumbnailPressed(viewModel.state.items[2]))
        await { viewModel.state.currentItemIndex == 2 }
        viewModel.sendEvent(Event.OnBackPressed)
        await { viewModel.state.navEvent is NoteAction.ShowShare }
        assertEquals("audio/*" to listOf("Music/c.m4a"), (viewModel.state.navEvent as NoteAction.ShowShare).type to shared)

        // The delete button asks first; the answer deletes the shown one and shows the one at its place.
        for ((left, shown) in listOf(listOf("a.jpg", "b.jpg") to "b.jpg", listOf("a.jpg") to "a.jpg")) {
            // `OnStarted` must bring the confirm dialog and `OnDismissed` then deletes. Pass one
            // removes the shown recording c.m4a, leaving a.jpg and b.jpg with b.jpg shown in its
            // place. Pass two removes b.jpg, leaving a.jpg shown.
            viewModel.sendEvent(Event.OnStarted)
            await { viewModel.state.navEvent is NoteAction.ShowConfirmDialog }
            viewModel.sendEvent(Event.OnDismissed)
            await { viewModel.state.items.size == left.size }
            val stored = note()
            // File names of the stored resources, then the stored records, compared with what
            // should be left.
            assertEquals(left, (stored.resources.map { it.path } + stored.records.map { it.path }).map { it.substringAfterLast('/') })
            // The selected item must be a photo or a drawing; any other kind makes the cast throw.
            assertEquals(shown, when (val selected = viewModel.state.items.single { it.isItemSelected }) {
                is PhotoDisplayable -> selected.imagePath
                else -> (selected as DrawingDisplayable).imagePath
            }.substringAfterLast('/'))
        }
    }

    @Test
    fun aPickedBackgroundIsStoredOnTheNoteAndLockedOnesAskForPremium() {
        val ids = io {
            // Saves a plain RED colour, a BLUE premium colour that is locked, and a RED colour
            // with a locked picture; ids are read back in the stored order.
            backgrounds.saveBackgrounds(listOf(
                NoteBackground(BackgroundColor(RED)),
                NoteBackground(BackgroundColor(BLUE, isPremiumColor = true, isLockedColor = true)),
                NoteBackground(BackgroundColor(RED), BackgroundPicture("file:///android_asset/decorations/leaf.webp", true, true)),
            ))
            backgrounds.getBackgrounds().map { it.bgId.toInt() }
        }
        val viewModel = BackgroundPickerViewModel(
            SavedStateHandle(mapOf("id" to noteId)), GetItemAndResourcesUseCase(items), GetItemBackgroundUseCase(backgrounds),
            GetBackgroundColorsFlowUseCase(backgrounds), GetBackgroundPicturesFlowUseCase(backgrounds), UnlockBackgroundUseCase(backgrounds),
            SetItemBackgroundUseCase(items, backgrounds), analytics,
        )
        // Two colour entries and one picture entry are shown, and the note's background, ids[0],
        // starts selected.
        await { viewModel.state.colors.size == 2 && viewModel.state.pictures.size == 1 && viewModel.state.selectedId == ids[0] }
        assertEquals(listOf(false, true), viewModel.state.colors.map { it.isLocked })
        assertEquals(true, viewModel.state.pictures.single().isLocked)

        val locked = viewModel.state.colors[1]
        // Clicking a locked colour asks for premium and leaves the selection unchanged.
        viewModel.sendEvent(BackgroundPickerEvent.BackgroundClicked(locked))
        await { viewModel.state.event == NoteAction.BackgroundPremium(locked) }
        assertEquals(ids[0], viewModel.state.selectedId)

        // Unlocked (by an ad watched), it is chosen, and saving puts it on the note.
        viewModel.sendEvent(BackgroundPickerEvent.UnlockBackground(locked))
        // Unlocking the colour also selects it, by id and by the entry's own flag.
        await { viewModel.state.selectedId == ids[1] && viewModel.state.colors[1].isSelected }
        viewModel.sendEvent(BackgroundPickerEvent.SaveBackground)
        // Saving ends with BackNoSave; the note row then holds BLUE and no decoration.
        await { viewModel.state.event == NoteAction.BackNoSave }
        val note = note().noteItem
        assertEquals(BLUE to null, note.backgroundColor to note.decorationPath)
        // The unlock is stored: the saved background is no longer locked.
        assertEquals(false, io { backgrounds.getBackgroundById(ids[1].toLong()) }!!.color.isLockedColor)
    }

    @Test
    fun aLockedStickerShowsItsLockUntilEarnedAndThePickedOnesAreStoredOnTheNote() {
        val rewards = module.provideRewardDao(database)
        io {
            // One free sticker, one locked sticker and one locked emoticon, split by resourceType
            // as the `shown` list below expects. The note's sticker is set to the free one, so
            // that one starts selected.
            rewards.insertResources(listOf(
                RewardResourceCached(isFree = true, path = "s/free.png", resourceType = 1),
                RewardResourceCached(isLocked = true, path = "s/paid.png", resourceType = 1),
                RewardResourceCached(isLocked = true, path = "e/paid.png", resourceType = 0),
            ))
            items.updateItem(items.findItemById(noteId).apply { stickerPath = "s/free.png" })
        }
        // The sticker repository is offline too, so only the three cached rows are listed.
        val stickers = StickerRepositoryImpl(offline, rewards)
        val viewModel = StickerEmojiViewModel(
            SavedStateHandle(mapOf("itemId" to noteId)), GetItemAndResourcesUseCase(items), GetEmojisUseCase(context),
            app.reward.usecase.ObserveRewardResourcesUseCase(stickers), app.reward.usecase.GetRewardResourcesUseCase(stickers),
            app.reward.usecase.UnlockRewardByPathUseCase(stickers), app.reward.usecase.UpdateNoteStickerAndEmojiUseCase(items), analytics,
        )
        // Stickers then emoticons, each reduced to path, lock and selection, so one equality check
        // covers the whole picker.
        fun shown() = viewModel.state.let { state -> (state.stickers + state.emoticons).map { Triple(it.imagePath, it.isLocked, it.isSelected) } }
        await { shown() == listOf(Triple("s/free.png", false, true), Triple("s/paid.png", true, false), Triple("e/paid.png", true, false)) }

        val paid = viewModel.state.stickers[1]
        // A locked sticker asks for premium; `Unlock` then clears its lock and it can be picked.
        viewModel.sendEvent(StickerEmojiEvent.ItemClicked(paid))
        await { viewModel.state.event == NoteAction.StickerPremium(paid) }
        viewModel.sendEvent(StickerEmojiEvent.Unlock(paid))
        await { !viewModel.state.stickers[1].isLocked }
        viewModel.sendEvent(StickerEmojiEvent.ItemClicked(viewModel.state.stickers[1]))
        // Without ads nothing is locked.
        viewModel.sendEvent(StickerEmojiEvent.AdsStateChanged(true))
        await { !viewModel.state.emoticons[0].isLocked }
        viewModel.sendEvent(StickerEmojiEvent.ItemClicked(viewModel.state.emoticons[0]))
        // Accept stores both picks on the note and ends with BackNoSave.
        viewModel.sendEvent(StickerEmojiEvent.Accept)
        await { viewModel.state.event == NoteAction.BackNoSave }
        val note = note().noteItem
        assertEquals("s/paid.png" to "e/paid.png", note.stickerPath to note.emoticonPath)
    }

    // A recording that cannot be loaded, asked for while another is paused, leaves the player
    // stopped, not paused on the old one.
    @Test
    fun aRecordingThatCannotLoadStopsThePausedOne() {
        // The shadow gives /a.m4a 1000 ms of media and makes loading /b.m4a throw IOException.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/a.m4a"), ShadowMediaPlayer.MediaInfo(1000, 0))
        ShadowMediaPlayer.addException(DataSource.toDataSource("/b.m4a"), java.io.IOException("unreadable"))
        // The first call plays and the second pauses the same path, so the state reads Paused.
        player.playPause("/a.m4a")
        player.playPause("/a.m4a")
        assertEquals(PlayState.Paused, player.state.value)
        // A different path is loaded; its failure must end in Stopped, not leave Paused on /a.m4a.
        player.playPause("/b.m4a")
        assertEquals(PlayState.Stopped, player.state.value)
    }

    private companion object {
        /**
         * Colour literals are Long in Kotlin; `toInt` keeps the low 32 bits, so 0xFFFF0000 becomes
         * -65536 and 0xFF0000FF becomes -16776961.
         */
        const val RED = 0xFFFF0000.toInt()
        const val BLUE = 0xFF0000FF.toInt()
    }
}
