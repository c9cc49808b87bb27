/*
 * Covers two paths. In the first, locked sticker rows seeded in the database are grouped by
 * RewardViewModel into packages of five. Closing asks for a reward ad, a granted reward unlocks
 * the shown package, and navigation events step through showing it and going back. In the second,
 * JSON lists and one image are written under a temporary folder and served with ContentServer. The
 * app's network module and repositories load them into the database, and the test checks paths,
 * lock flags and resource types.
 */
package pl.weldevo.notepad.features.reward

import android.os.Looper
import pl.weldevo.notepad.awaitMain
import app.navigation.NoteAction
import app.network.NetworkModule
import app.reward.RewardEvent
import backgrounddata.BackgroundRepository
import content.ContentServer
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.core.database.NotepadDatabase
import pl.weldevo.notepad.features.reward.data.local.model.RewardResourceCached
import pl.weldevo.notepad.features.reward.viewModel.RewardViewModel
import reward.RewardResourceDao
import rewarddata.StickerRepositoryImpl
import rewards.RewardsRepositoryImpl
import rewardusecase.ClaimRewardUseCase
import rewardusecase.ObserveRewardsUseCase

/**
 * Reward packages over the real database, and the content lists from the stand-in content server.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsAndContentTest {
    /**
     * The served content root, removed after each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val module = DatabaseModule()
    private lateinit var database: NotepadDatabase
    private lateinit var rewardDao: RewardResourceDao

    @Before
    fun setUp() = runBlocking(Dispatchers.IO) {
        // The database is built and cleared before each test, and the reward DAO is taken from it.
        database = module.provideNotepadDatabase(RuntimeEnvironment.getApplication())
        database.clearAllTables()
        rewardDao = module.provideRewardDao(database)
    }

    @After
    fun tearDown() = ContentServer.stop()

    private fun await(condition: () -> Boolean) = awaitMain(5_000, { "never happened" }) { condition() }

    /**
     * Reads every stored reward resource on the IO dispatcher.
     */
    private fun stored() = runBlocking(Dispatchers.IO) { rewardDao.getAllResources() }

    @Test
    fun aGrantedRewardUnlocksThePackageOnShow() {
        // 12 locked stickers make two packages of five (the last two wait); a free one is in none.
        runBlocking(Dispatchers.IO) {
            // Ids 1 to 12 are locked stickers with paths s1 to s12 and type 1, and id 13 is free.
            rewardDao.insertResources((1L..12L).map { RewardResourceCached(it, isLocked = true, path = "s$it", resourceType = 1) } +
                RewardResourceCached(13, isFree = true, path = "free", resourceType = 1))
        }
        val repository = RewardsRepositoryImpl(rewardDao)
        val viewModel = RewardViewModel(ObserveRewardsUseCase(repository), ClaimRewardUseCase(repository))
        await { viewModel.state.batches.size == 2 }
        // The first package holds the lowest five ids in order.
        assertEquals(listOf("s1", "s2", "s3", "s4", "s5"), viewModel.state.batches[0].images)

        // Closing while packages are still locked asks for a reward ad.
        viewModel.onEvent(RewardEvent.OnClose)
        await { viewModel.state.navEvent == NoteAction.ShowRewardAd }
        val shown = viewModel.state.batches[0]
        // Granting the reward for the shown package unlocks it and asks to show it.
        viewModel.onEvent(RewardEvent.RewardGranted(shown))
        await { viewModel.state.navEvent == NoteAction.ShowReward(shown) }
        // Only ids 1 to 5 are now unlocked and not free.
        assertEquals((1L..5L).toList(), stored().filter { !it.isLocked && !it.isFree }.map { it.id })
        // Seven locked stickers remain, which make one package of five.
        await { viewModel.state.batches.size == 1 }

        // Reporting the navigation as done clears the event back to NoAction.
        viewModel.onEvent(RewardEvent.OnRewardNavigationDone(NoteAction.ShowReward(shown)))
        await { viewModel.state.navEvent == NoteAction.NoAction }
        viewModel.onEvent(RewardEvent.OnDismiss)
        // Dismissing navigates back.
        await { viewModel.state.navEvent == NoteAction.NavigateBack }
    }

    @Test
    fun contentListsLoadFromTheContentServerIntoTheDatabase() {
        val root = folder.root
        // The JSON lists live under api and the images under img, with paths relative to the
        // server root.
        File(root, "api").mkdirs()
        // Sticker 1 is free and sticker 2 paid, while the emoticon and the background are both
        // paid.
        File(root, "api/stickers.json").writeText("""[{"id":1,"paid":false,"image_1_url":"/img/s1.png"},{"id":2,"paid":true,"image_1_url":"/img/s2.png"}]""")
        File(root, "api/emoticons.json").writeText("""[{"id":3,"paid":true,"image_1_url":"/img/e3.png"}]""")
        File(root, "api/backgrounds.json").writeText("""[{"id":4,"paid":true,"color":"#FF0000","image_1_url":"/img/b4.webp"}]""")
        File(root, "img").mkdirs()
        // Only s1.png is written, the image fetched back at the end.
        File(root, "img/s1.png").writeBytes(byteArrayOf(1, 2, 3))
        // start returns the server's base URL, which prefixes every relative path below.
        val base = ContentServer.start(root)
        // The storage URL is read once per process; another test may have read it already.
        Class.forName("config.StorageConfigKt").getDeclaredField("baseUrl").apply { isAccessible = true }.set(null, null)

        val api = NetworkModule.provideContentApi(NetworkModule.provideRetrofit(NetworkModule.provideMoshi()))
        runBlocking(Dispatchers.IO) {
            // Two stickers and one emoticon make three resources, and first waits for an emission
            // that holds all three.
            StickerRepositoryImpl(api, rewardDao).getRewardResources().first { it.data?.size == 3 }
            val backgrounds = BackgroundRepository(api, module.provideNoteBackgroundRepository(database))
            backgrounds.observeBackgroundStream().first { it.data?.size == 1 }
            // The background's relative image path is stored with the server base in front.
            assertEquals("$base/img/b4.webp", backgrounds.getBackgrounds().single().picture!!.picPath)
        }
        // paid becomes isLocked, stickers are stored with type 1 and the emoticon with type 0.
        assertEquals(
            listOf(Triple("$base/img/s1.png", false, 1), Triple("$base/img/s2.png", true, 1), Triple("$base/img/e3.png", true, 0)),
            stored().sortedBy { it.id }.map { Triple(it.path, it.isLocked, it.resourceType) })
        // The server returns the written bytes for the served image.
        assertEquals(listOf<Byte>(1, 2, 3), URL("$base/img/s1.png").readBytes().toList())
    }
}
