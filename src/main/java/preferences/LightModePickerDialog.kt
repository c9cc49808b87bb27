/*
 * Maps three option rows to fixed mode codes sent as ModeEvent.Changed and shows DialogState.mode
 * by checking the matching row. The header icon sends Accepted with the mode read from
 * viewModel.state at the moment of the tap, not from the last rendered state.
 */
package preferences

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.viewModels
import app.settings.DialogState
import app.settings.ModeEvent
import app.ui.base.BaseBottomSheetDialogFragment
import app.ui.binding.DialogBottomLightPickerBinding
import dagger.hilt.android.AndroidEntryPoint
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.preferences.viewModel.LightModePickerViewModel

/**
 * Light/dark mode picker: 0 light, 1 dark, 2 follow the system. The header icon accepts the
 * checked mode; the sheet closes when the view model says so and the activity is recreated when
 * the theme changed.
 */
@AndroidEntryPoint
class LightModePickerDialog :
    OptionsDialogHiltFragment<DialogBottomLightPickerBinding, DialogState, ModeEvent, LightModePickerViewModel>() {

    override val viewModel: LightModePickerViewModel by viewModels()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogBottomLightPickerBinding.inflate(inflater, container, false)

    override fun initView() {
        with(binding) {
            headerLayout.setText(getString(R.string.customize_light_mode))
            lightOption.setLabel(getString(R.string.customize_light))
            darkOption.setLabel(getString(R.string.customize_dark))
            defaultOption.setLabel(getString(R.string.customize_auto))
            lightOption.root.setOnClickListener { sendEvent(ModeEvent.Changed(0)) }
            darkOption.root.setOnClickListener { sendEvent(ModeEvent.Changed(1)) }
            defaultOption.root.setOnClickListener { sendEvent(ModeEvent.Changed(2)) }
            headerLayout.iconView.setOnClickListener { sendEvent(ModeEvent.Accepted(viewModel.state.mode)) }
        }
    }

    override fun renderState(state: DialogState) {
        // Each row's root is cast to CompoundButton, and the cast throws if it is not one; a mode
        // outside 0 to 2, for example 3, leaves all three rows unchecked.
        with(binding) {
            (lightOption.root as CompoundButton).isChecked = state.mode == 0
            (darkOption.root as CompoundButton).isChecked = state.mode == 1
            (defaultOption.root as CompoundButton).isChecked = state.mode == 2
        }
        // The sheet is closed before the activity is recreated; recreate is ignored unless dismiss
        // is set, and a detached fragment has no activity to recreate.
        if (state.dismiss) {
            dismissDialog()
            if (state.recreate) activity?.recreate()
        }
    }

    override fun setOnline(isOnline: Boolean) = Unit
}
