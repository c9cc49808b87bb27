package pl.weldevo.notepad.features

import android.hardware.biometrics.BiometricManager
import pl.weldevo.notepad.awaitMain
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.ViewModelProvider
import app.peltebex.PermissionHelper.cameraPermissions
import crop.CropFragment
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
import pl.weldevo.notepad.features.reward.data.local.model.RewardResourceCached
import pl.weldevo.notepad.features.reward.presentation.RewardFragment
import pl.weldevo.notepad.features.widget.presentation.WidgetFragment

/**
 * Screens opened the way the app opens them: the rewards with their batches, the crop dialog from
 * the drawing screen, the widget theme from the customization, and the PIN flow without a
 * fingerprint reader.
 */
@RunWith(RobolectricTestRunner::class)
class OpenedScreensTest {

    private val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private val current: Fragment? get() = host.childFragmentManager.primaryNavigationFragment

    private fun await(condition: () -> Boolean) = awaitMain(20_000, { "condition never met on ${current?.javaClass?.simpleName}" }) { condition() }

    private inline fun <reified F : Fragment> awaitScreen(): F {
        await { (current as? F)?.isResumed == true }
        return current as F
    }

    private fun open(destination: Int, args: android.os.Bundle? = null) {
        await { host.navController.currentDestination != null }
        host.navController.navigate(destination, args)
    }

    @Test
    fun theRewardScreenShowsItsBatches() {
        val module = DatabaseModule()
        runBlocking(Dispatchers.IO) {
            module.provideRewardDao(module.provideNotepadDatabase(RuntimeEnvironment.getApplication()))
                .insertResources((9001L..9005L).map { RewardResourceCached(it, isLocked = true, path = "s$it", resourceType = 1) })
        }
        open(R.id.rewardFragment)
        val rewards = awaitScreen<RewardFragment>()
        // The pager lays its page out; a page that does not fill it throws.
        await { (rewards.binding.pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView).childCount > 0 }
    }

    @Test
    fun theCropDialogOpensFromTheDrawingScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*cameraPermissions())
        open(R.id.drawFragment, bundleOf("noteId" to 0L))
        val drawing = awaitScreen<DrawingFragment>()
        drawing.binding.addPhotoButton.performClick()
        await { drawing.childFragmentManager.fragments.any { it is CropFragment && it.isResumed } }
        assertNotNull((drawing.childFragmentManager.fragments.first { it is CropFragment } as CropFragment).keyboardHelper)
    }

    @Test
    fun theWidgetThemeOpensFromTheCustomization() {
        open(R.id.customizationFragment)
        awaitScreen<CustomizationFragment>().binding.customizeWidget.root.performClick()
        awaitScreen<WidgetFragment>()
    }

    @Test
    fun withoutAFingerprintReaderTheConfirmedPinReturnsToThePinSettings() {
        val biometrics = RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)
        Shadow.extract<ShadowBiometricManager>(biometrics).setCanAuthenticate(false)
        open(R.id.pinSettingsFragment)
        val settings = awaitScreen<PinSettingsFragment>()
        await { settings.binding.addPinCodeText.visibility == View.VISIBLE }
        settings.binding.addPinCodeText.performClick()
        with(awaitScreen<PinHintFragment>().binding) {
            questionEt.setText("Pet?")
            answerEt.setText("Rex")
            confirmBtn.performClick()
        }
        val addPin = awaitScreen<AddPinFragment>()
        with(addPin.binding) { listOf(oneButton, twoButton, threeButton, fourButton).forEach { it.performClick() } }
        await { addPin.binding.pinButtons.confirmButton.isEnabled }
        addPin.binding.pinButtons.confirmButton.performClick()
        val enterPin = awaitScreen<EnterPinFragment>()
        // The stored PIN is read before the entered one is compared.
        await { ViewModelProvider(enterPin)[EnterPinViewModel::class.java].state.currentPin == "1234" }
        with(enterPin.binding) { listOf(btnOne, btnTwo, btnThree, btnFour).forEach { it.performClick() } }
        awaitScreen<PinSettingsFragment>()
    }
}
