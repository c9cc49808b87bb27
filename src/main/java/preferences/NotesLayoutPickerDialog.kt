/*
 * Sends GridEvent.Changed(true) for the tile image and Changed(false) for the list image, and
 * marks the current choice from LayoutState.isGrid. The header icon sends Accepted with isGrid
 * read from viewModel.state at tap time. dismiss closes the sheet without recreating the activity.
 */
package preferences

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.settings.GridEvent
import app.settings.LayoutState
import app.ui.base.BaseBottomSheetDialogFragment
import app.ui.binding.DialogBottomLayoutPickerBinding
import dagger.hilt.android.AndroidEntryPoint
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.preferences.viewModel.NotesLayoutPickerViewModel

/**
 * Notes layout picker: tiles (grid) or list. The header icon accepts the choice, and the sheet
 * closes once it is stored.
 */
@AndroidEntryPoint
class NotesLayoutPickerDialog :
    SettingsHiltFragment<DialogBottomLayoutPickerBinding, LayoutState, GridEvent, NotesLayoutPickerViewModel>() {

    override val viewModel: NotesLayoutPickerViewModel by viewModels()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogBottomLayoutPickerBinding.inflate(inflater, container, false)

    override fun initView() {
        with(binding) {
            header.setText(getString(R.string.customize_notes_layout))
            tailImg.setOnClickListener { sendEvent(GridEvent.Changed(true)) }
            listImg.setOnClickListener { sendEvent(GridEvent.Changed(false)) }
            header.iconView.setOnClickListener { sendEvent(GridEvent.Accepted(viewModel.state.isGrid)) }
        }
    }

    override fun renderState(state: LayoutState) {
        with(binding) {
            // The two selectors always take opposite values, so exactly one is visible for either
            // value of isGrid.
            tileSelector.isVisible = state.isGrid
            listSelector.isVisible = !state.isGrid
        }
        // Closing depends only on dismiss; nothing else in the state ends the sheet.
        if (state.dismiss) dismissDialog()
    }

    override fun setOnline(isOnline: Boolean) = Unit
}
