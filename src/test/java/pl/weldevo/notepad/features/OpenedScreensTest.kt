/*
 * Drives HomeActivity to a screen through its nav controller, then through the clicks and touches
 * a user would make. The activity is created lazily on first use, and open() waits out the start
 * before navigating, so the return to home that ends the start cannot pop the opened screen.
 * current reads the nav host's primary fragment on every access. Each wait runs awaitMain with a
 * 20-second limit and names the screen on top in its failure. Some tests set platform state before
 * the first use of the activity: a granted camera permission, a biometric manager that cannot
 * authenticate, or a content server started and stopped around the test.
 */
package pl.weldevo.notepad.features

import android.hardware.biometrics.BiometricManager
import pl.weldevo.notepad.awaitMain
import pl.weldevo.notepad.awaitStart
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.ViewModelProvider
import app.peltebex.PermissionHelper.cameraPermissions
import crop.CropFragment
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.view.MotionEvent
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.theartofdev.edmodo.cropper.CropImageView
import crop.DialogManager
import content.ContentServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import pl.weldevo.notepad.features.premium.presentation.EarnedRewardsDialogFragment
import ui.RewardBatchAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import pl.weldevo.notepad.R
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.features.drawing.presentation.DrawingFragment
import pl.weldevo.notepad.features.home.HomeActivity
import pl.weldevo.notepad.features.lock.addPin.presentation.AddPinFragment
import pl.weldevo.notepad.features.lock.enterPin.presentation.EnterPinFragment
import pl.weldevo.notepad.features.lock.enterPin.viewModel.EnterPinViewModel
import pl.weldevo.notepad.features.lock.pinHint.presentation.PinHintFragment
import pl.weldevo.notepad.features.lock.settings.presentation.PinSettingsFragment
import pl.weldevo.notepad.features.preferences.presentation.CustomizationFragment
import pl.weldevo.notepad.features.reward.presentation.RewardFragment
import pl.weldevo.notepad.features.widget.presentation.WidgetFragment

/**
 * Screens opened the way the app opens them: the rewards with their batches and a claim, the crop
 * dialog from the drawing screen cropping a picked picture, the widget theme from the customization, and the PIN flow without a
 * fingerprint reader.
 */
@RunWith(RobolectricTestRunner::class)
class OpenedScreensTest {

    /**
     * Lazy, so anything a test sets up before its first use of the activity is already in place
     * when the activity is created.
     */
    private val activity by lazy { Robolectric.buildActivity(HomeActivity::class.java).setup().get() }
    /**
     * A getter, so the fragment is looked up again on each use.
     */
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private val current: Fragment? get() = host.childFragmentManager.primaryNavigationFragment

    private fun await(condition: () -> Boolean) = awaitMain(20_000, { "condition never met on ${current?.javaClass?.simpleName}" }) { condition() }

    /**
     * Waits until the top fragment is a resumed F, with F kept at run time by reified, then
     * returns that fragment as F.
     */
    private inline fun <reified F : Fragment> awaitScreen(): F {
        await { (current as? F)?.isResumed == true }
        return current as F
    }

    /**
     * Every screen opens only after the start has ended; opening it earlier would let the start's
     * return to home pop it.
     */
    private fun open(destination: Int, args: android.os.Bundle? = null) {
        activity.awaitStart()
        host.navController.navigate(destination, args)
    }

    @Test
    fun aClaimOnTheShownPackUnlocksIt() {
        // The content stand-in's locked pack comes in as the app starts.
        ContentServer.start(File("stubs/content/files"))
        // The storage URL is read once per process; another test may have read it already.
        Class.forName("config.StorageConfigKt").getDeclaredField("baseUrl").apply { isAccessible = true }.set(null, null)
        // The server is stopped even when an assertion fails, so it does not outlive this test.
        try { claimOnTheShownPack() } finally { ContentServer.stop() }
    }

    private fun claimOnTheShownPack() {
        val rewardDao = DatabaseModule().run { provideRewardDao(provideNotepadDatabase(RuntimeEnvironment.getApplication())) }
        // Reads every reward resource row on IO, so the lock flags can be checked from the main
        // thread.
        fun stored() = runBlocking(Dispatchers.IO) { rewardDao.getAllResources() }
        open(R.id.rewardFragment)
        val rewards = awaitScreen<RewardFragment>()
        // The pager lays its page out; a page that does not fill it throws.
        await { (rewards.binding.pager.getChildAt(0) as RecyclerView).childCount > 0 }
        // The images of the batch on show are captured before the claim, because the claimed pack
        // leaves the pager afterwards.
        val shown = (rewards.binding.pager.adapter as RewardBatchAdapter).items[rewards.binding.pager.currentItem].images

        // No rewarded ad loads, and the claim goes on without one.
        rewards.binding.claimButton.performClick()
        // The earned-rewards dialog is a child of the rewards fragment, not of the activity.
        await { rewards.childFragmentManager.fragments.any { it is EarnedRewardsDialogFragment && it.isResumed } }
        // Every stored resource whose path is among the shown images must now be unlocked.
        assertTrue(stored().filter { it.path in shown }.none { it.isLocked })
        // The claimed pack has left the pager; its earned rewards close.
        (rewards.childFragmentManager.fragments.first { it is EarnedRewardsDialogFragment } as EarnedRewardsDialogFragment).binding.firstText.performClick()
        await { rewards.childFragmentManager.fragments.none { it is EarnedRewardsDialogFragment } }

        // With no pack on show, a claim finds nothing to unlock.
        runBlocking(Dispatchers.IO) { rewardDao.updateResources(rewardDao.getAllResources().map { it.copy(isLocked = false) }) }
        // Once every resource is unlocked, the pager has no batches left; this wait shows that the
        // pager follows the stored rows.
        await { rewards.binding.pager.adapter?.itemCount == 0 }
        rewards.binding.claimButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After idling, the rewards screen must still be resumed, with no earned-rewards dialog
        // opened by the second claim.
        assertTrue(rewards.isResumed && rewards.childFragmentManager.fragments.none { it is EarnedRewardsDialogFragment })
    }

    @Test
    fun aCropToADraggedRectangleGivesAPictureOfThatSize() {
        // The permissions are granted before the lazy activity is first created in open() below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*cameraPermissions())
        open(R.id.drawFragment, bundleOf("noteId" to 0L))
        val drawing = awaitScreen<DrawingFragment>()
        drawing.binding.addPhotoButton.performClick()
        await { drawing.childFragmentManager.fragments.any { it is CropFragment && it.isResumed } }
        val cropFragment = drawing.childFragmentManager.fragments.first { it is CropFragment } as CropFragment
        // The crop fragment's keyboardHelper is already set once the fragment has resumed.
        assertNotNull(cropFragment.keyboardHelper)

        // A 200 x 100 picture from the gallery.
        val picture = File(activity.cacheDir, "picked.png")
        picture.outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The source dialog sits in the activity's fragment manager, not in the drawing screen's.
        await { activity.supportFragmentManager.fragments.any { it is DialogManager.SourceDialog && it.isResumed } }
        val source = activity.supportFragmentManager.fragments.first { it is DialogManager.SourceDialog } as DialogManager.SourceDialog
        (source.dialog as AlertDialog).listView.performItemClick(null, 1, 1)
        // List item 1 of the source dialog is the entry that starts the gallery pick, which the
        // next check confirms by the ACTION_GET_CONTENT action.
        val picking = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picking.intent.action)
        // The pick result hands the file's URI to the crop screen, as the gallery would.
        shadowOf(activity).receiveResult(picking.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val crop = cropFragment.requireView().findViewById<CropImageView>(R.id.cropImageView)
        // Touches need a laid-out view that has an image, so both are awaited.
        await { crop.width > 0 && crop.drawable != null }

        // The window's top-left corner is dragged to (50, 20) and its bottom-right one to (170, 90).
        val scale = crop.drawable.intrinsicWidth / 200f
        // Points are given in picture pixels. They are scaled to the drawable's size, mapped
        // through imageMatrix to view coordinates, and then sent as down, move and up.
        fun drag(fromX: Float, fromY: Float, toX: Float, toY: Float) {
            val (from, to) = listOf(floatArrayOf(fromX * scale, fromY * scale), floatArrayOf(toX * scale, toY * scale)).onEach(crop.imageMatrix::mapPoints)
            listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to).forEach { (action, at) ->
                crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0], at[1], 0))
            }
        }
        // Each drag starts on a picture corner, (0, 0) and then (200, 100), so the crop window is
        // expected to start over the whole picture.
        drag(0f, 0f, 50f, 20f)
        drag(200f, 100f, 170f, 90f)
        // single() below fails when saving leaves zero or several jpg files in this folder.
        val pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        cropFragment.requireView().findViewById<View>(R.id.cropSaveButton).performClick()
        await { drawing.childFragmentManager.fragments.none { it is CropFragment } }
        val saved = BitmapFactory.decodeFile(pictures.listFiles()!!.single { it.name.endsWith(".jpg") }.path)
        // The window runs from (50, 20) to (170, 90), so the saved picture is 170 - 50 = 120 wide
        // and 90 - 20 = 70 high.
        assertEquals(120 to 70, saved.width to saved.height)
    }

    @Test
    fun theWidgetThemeOpensFromTheCustomization() {
        open(R.id.customizationFragment)
        // The customize-widget row is clicked through its root view.
        awaitScreen<CustomizationFragment>().binding.customizeWidget.root.performClick()
        awaitScreen<WidgetFragment>()
    }

    @Test
    fun withoutAFingerprintReaderTheConfirmedPinReturnsToThePinSettings() {
        val biometrics = RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)
        // Set before open(), so the activity is created with a biometric manager that cannot
        // authenticate.
        Shadow.extract<ShadowBiometricManager>(biometrics).setCanAuthenticate(false)
        open(R.id.pinSettingsFragment)
        val settings = awaitScreen<PinSettingsFragment>()
        // The add-PIN text becomes visible only after the settings have loaded.
        await { settings.binding.addPinCodeText.visibility == View.VISIBLE }
        settings.binding.addPinCodeText.performClick()
        with(awaitScreen<PinHintFragment>().binding) {
            questionEt.setText("Pet?")
            answerEt.setText("Rex")
            confirmBtn.performClick()
        }
        val addPin = awaitScreen<AddPinFragment>()
        with(addPin.binding) { listOf(oneButton, twoButton, threeButton, fourButton).forEach { it.performClick() } }
        // Confirm is enabled only after the four digits have been entered.
        await { addPin.binding.pinButtons.confirmButton.isEnabled }
        addPin.binding.pinButtons.confirmButton.performClick()
        // With no biometrics, confirming the new PIN leads to the enter-PIN screen.
        val enterPin = awaitScreen<EnterPinFragment>()
        // The stored PIN is read before the entered one is compared.
        await { ViewModelProvider(enterPin)[EnterPinViewModel::class.java].state.currentPin == "1234" }
        // The same four digits match the stored PIN, and the flow ends on the PIN settings again.
        with(enterPin.binding) { listOf(btnOne, btnTwo, btnThree, btnFour).forEach { it.performClick() } }
        awaitScreen<PinSettingsFragment>()
    }
}
