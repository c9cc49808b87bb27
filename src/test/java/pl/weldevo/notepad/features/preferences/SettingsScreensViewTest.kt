/*
 * Inflates the layouts behind the customization, launch bar, backup, premium and reward screens
 * through their generated binding classes, and checks that each view looked up through them
 * exists. Every inflation goes through one inflater built on a light-themed context, so theme
 * attributes in the layouts resolve. Where a layout's views take values from data binding,
 * executePendingBindings runs before any text is read. The plain non-null checks need no such
 * step.
 */
package pl.weldevo.notepad.features.preferences

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.ui.binding.BackupChooseDialogBinding
import app.ui.binding.BuyPremiumDialogBinding
import app.ui.binding.DialogBottomAppThemePickerBinding
import app.ui.binding.DialogBottomLayoutPickerBinding
import app.ui.binding.DialogBottomLightPickerBinding
import app.ui.binding.DialogBuyPremiumOrAdBinding
import app.ui.binding.DialogColorPickerBinding
import app.ui.binding.DriveFileListBinding
import app.ui.binding.FragmentBackupBinding
import app.ui.binding.FragmentCustomizationBinding
import app.ui.binding.FragmentRewardBinding
import app.ui.binding.ItemBgColorBinding
import app.ui.binding.ItemDriveFileBinding
import app.ui.binding.RewardEarnedDialogBinding
import app.ui.binding.RewardItemBinding
import app.ui.binding.SelrenixBinding
import app.ui.binding.SelrenixItemBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.weldevo.notepad.R

/**
 * The layouts of the customization, launch bar, backup, premium and reward screens hold every view
 * their bindings look up, and the data bindings wire their included rows.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensViewTest {

    /**
     * Wrapping the application in NotepadTheme_Light gives every inflated layout that style's
     * theme attributes.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.NotepadTheme_Light)
    /**
     * Built from the wrapper, so every inflate call in the class uses the same theme.
     */
    private val inflater = LayoutInflater.from(context)

    @Test
    fun customizationScreensBindTheirRowsAndSheets() {
        // A null parent with attachToRoot false returns a detached root, which is enough to look
        // views up.
        val customization = FragmentCustomizationBinding.inflate(inflater, null, false)
        // Evaluates the binding expressions now instead of on the next frame, so the included rows
        // are filled before they are read.
        customization.executePendingBindings()
        // Included rows surface as nested bindings, so reaching a nested field shows that both the
        // include and its inner view are present.
        assertNotNull(customization.customizeSelrenix.chevron)
        assertNotNull(customization.customizeWidget.summaryText)
        assertNotNull(customization.customizeLightMode.subtitle)
        assertNotNull(customization.customizeNotesLayout.title)
        assertNotNull(customization.customizeTheme.color)
        assertNotNull(customization.customizeNotesColor.color)
        assertNotNull(customization.customizeClickToChange)
        assertNotNull(customization.backButton)

        val selrenix = SelrenixBinding.inflate(inflater, null, false)
        assertNotNull(selrenix.switchItem.toggle)
        assertNotNull(selrenix.toolbarItem.iconImage)
        assertNotNull(selrenix.recyclerView)
        // The list row layout is inflated on its own, outside any list.
        assertNotNull(SelrenixItemBinding.inflate(inflater, null, false).imgLocked)

        val light = DialogBottomLightPickerBinding.inflate(inflater, null, false)
        // The option texts compared below are set by binding, so the bindings are run first.
        light.executePendingBindings()
        assertNotNull(light.lightOption.root)
        assertNotNull(light.darkOption.root)
        assertNotNull(light.defaultOption.root)
        assertNotNull(light.headerLayout.iconView)
        // Each option and the header read what they choose.
        assertEquals(listOf("Light", "Dark", "Light mode"), listOf(light.lightOption.root as TextView, light.darkOption.root as TextView, light.headerLayout.titleView).map { it.text.toString() })

        val theme = DialogBottomAppThemePickerBinding.inflate(inflater, null, false)
        assertNotNull(theme.color5.lock)
        assertNotNull(theme.header.titleView)

        // Both layout choices, tile and list, need their selectors.
        val layout = DialogBottomLayoutPickerBinding.inflate(inflater, null, false)
        assertNotNull(layout.tileSelector)
        assertNotNull(layout.listSelector)

        val colors = DialogColorPickerBinding.inflate(inflater, null, false)
        assertNotNull(colors.recyclerView)
        assertNotNull(colors.header.iconView)
        // The colour list's row layout is checked apart from the dialog that lists it.
        assertNotNull(ItemBgColorBinding.inflate(inflater, null, false).selectorImage)
    }

    @Test
    fun backupScreenBindsItsViewsAndToolbar() {
        val backup = FragmentBackupBinding.inflate(inflater, null, false)
        // The toolbar title is bound data, so the bindings run before it is read.
        backup.executePendingBindings()
        // The expected title is read from the string resource, so the check holds in whatever
        // locale the test runs.
        assertEquals(context.getString(R.string.menu_backup_short), backup.includeToolbar.titleText.text.toString())
        assertNotNull(backup.loadingBg)
        assertNotNull(backup.signInContainer)
        assertNotNull(backup.logoutContainer)
        assertNotNull(backup.localBackupButton)
        assertNotNull(backup.localRestoreButton)
        assertNotNull(backup.autoSyncSwitch)
        assertNotNull(backup.exportAudioSwitch)
        assertNotNull(backup.exportImagesSwitch)
        assertNotNull(backup.exportImagesContainer)
        assertNotNull(backup.importImagesContainer)
        assertNotNull(backup.logoutText)
        // The dialogs and list row used from the backup screen are inflated separately, and each
        // is checked for one view.
        assertNotNull(BackupChooseDialogBinding.inflate(inflater, null, false).duplicateButton)
        assertNotNull(DriveFileListBinding.inflate(inflater, null, false).filesList)
        assertNotNull(ItemDriveFileBinding.inflate(inflater, null, false).selectBtn)
    }

    @Test
    fun premiumAndRewardScreensFindAllTheirViews() {
        // The two premium dialogs are checked only for their cards.
        assertNotNull(BuyPremiumDialogBinding.inflate(inflater, null, false).buyPremiumCard)
        assertNotNull(DialogBuyPremiumOrAdBinding.inflate(inflater, null, false).watchAdCard)
        val reward = FragmentRewardBinding.inflate(inflater, null, false)
        assertNotNull(reward.pager)
        // The reward toolbar is an include, and its items are reached through its own nested
        // binding.
        assertNotNull(reward.rewardToolbar.rewardedItem5)
        assertNotNull(reward.toolbar.iconImage)
        assertNotNull(reward.panoramicView)
        assertNotNull(reward.container)
        val earned = RewardEarnedDialogBinding.inflate(inflater, null, false)
        assertNotNull(earned.fifthImage)
        // The earned dialog's include exposes its root, which is checked alongside the dialog's
        // own image.
        assertNotNull(earned.includedLayout.root)
        assertNotNull(RewardItemBinding.inflate(inflater, null, false).rewardedItem1)
    }
}
