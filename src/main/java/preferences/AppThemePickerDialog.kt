/*
 * Binds ThemeState to five fixed swatch views and turns taps into ThemeEvents for
 * AppThemeViewModel. initView reports the current premium status once, as AdsStateChanged. Each
 * renderState rebinds every swatch and then handles the premium prompt. When dismiss is set it
 * also closes the sheet, and it recreates the activity if recreate is set too.
 */
package preferences

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.ext.showBuyPremiumDialog
import app.peltebex.PremiumHelperUtils
import app.settings.ThemeConfig
import app.settings.ThemeConfig.State as ThemeState
import app.settings.ThemeConfig.ThemeEvent
import app.ui.base.BaseBottomSheetDialogFragment
import app.ui.binding.DialogBottomAppThemePickerBinding
import dagger.hilt.android.AndroidEntryPoint
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.home.HomeActivity
import pl.weldevo.notepad.features.preferences.viewModel.AppThemeViewModel

/**
 * App colour theme picker: five swatches in the view model's order, premium ones locked without
 * noAds. The header icon applies the selected theme; a locked pick shows the premium prompt.
 */
@AndroidEntryPoint
class AppThemePickerDialog :
    SubCustomizationHiltFragment<DialogBottomAppThemePickerBinding, ThemeState, ThemeEvent, AppThemeViewModel>() {

    override val viewModel: AppThemeViewModel by viewModels()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogBottomAppThemePickerBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.header.setText(getString(R.string.customize_theme))
        binding.header.iconView.setOnClickListener { sendEvent(ThemeEvent.Start) }
        sendEvent(ThemeEvent.AdsStateChanged(PremiumHelperUtils.hasPremium()))
    }

    override fun renderState(state: ThemeState) {
        with(binding) {
            // zip stops at the shorter list: with four themes the fifth swatch stays unbound, and
            // with six themes the sixth is not shown.
            listOf(color1, color2, color3, color4, color5).zip(state.appThemes).forEach { (item, theme) ->
                ThemeConfig.primaryColors[theme.id]?.let {
                    item.color.setBackgroundColor(ResourcesCompat.getColor(resources, it, requireContext().theme))
                }
                item.lock.isVisible = theme.isLocked
                item.root.isSelected = theme.selected
                item.root.setOnClickListener { sendEvent(ThemeEvent.Changed(theme.id)) }
            }
        }
        if (state.showPremium) {
            // Dismiss is sent first; the prompt then appears only when the host is a HomeActivity.
            sendEvent(ThemeEvent.Dismiss)
            (activity as? HomeActivity)?.let {
                it.showBuyPremiumDialog(getString(R.string.premium_info_theme)) { it.launchFromHomeActivity() }
            }
        }
        if (state.dismiss) {
            dismissDialog()
            // recreate is read only when dismiss is set.
            if (state.recreate) activity?.recreate()
        }
    }

    override fun setOnline(isOnline: Boolean) = Unit
}
