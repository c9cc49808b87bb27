/*
 * Customization screen with rows for light mode, theme, notes layout and note color, plus links to
 * two other screens. initView wires each row to a back press, a navigation action or a picker
 * dialog, and the base class calls render with each ThemeState to fill subtitles and color
 * swatches. Ad state is reported through NoAdsEvent: connectivity changes send NoAdsActive with
 * the connection flag, while onResume and onDismissed send NoAdsInactive.
 */
package pl.weldevo.notepad.features.preferences.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseBottomSheetDialogFragment
import app.ui.binding.FragmentCustomizationBinding
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.preferences.viewModel.CustomizationViewModel
import preferences.CustomizationHiltFragment
import preferences.LightModePickerDialog as FirstOptionsDialog
import preferences.NoteBackgroundColorPickerDialog as RewardBindingBase
import preferences.AppThemePickerDialog as SecondOptionsDialog
import preferences.NotesLayoutPickerDialog as ThirdOptionsDialog
import app.settings.NoAdsEvent
import app.settings.ThemeConfig
import app.settings.ThemeState

class CustomizationFragment :
    CustomizationHiltFragment<FragmentCustomizationBinding, ThemeState, NoAdsEvent, CustomizationViewModel>(),
    BaseBottomSheetDialogFragment.DismissCallback {

    /**
     * Created lazily and scoped to this fragment; the base class reaches it only through the
     * viewModel override below.
     */
    private val customizationViewModel: CustomizationViewModel by viewModels()

    private fun onBackClicked(view: View) {
        // The safe call makes this a no-op when the fragment is detached and activity is null.
        activity?.onBackPressed()
    }

    private fun onSelrenixClicked(view: View) {
        // The action id must exist on the current destination, or the Navigation library throws
        // IllegalArgumentException.
        findNavController().navigate(CustomizationNavigation.selrenixDirections())
    }

    private fun onWidgetClicked(view: View) {
        findNavController().navigate(CustomizationNavigation.widgetDirections())
    }

    /**
     * attachToParent is false because the fragment machinery adds the returned root view itself.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCustomizationBinding.inflate(
            inflater, container, false
        )

    /**
     * The handlers ignore their View parameter, but they need it so the method references fit
     * View.OnClickListener.
     */
    override fun initView() {
        with(binding) {
            backButton.setOnClickListener(::onBackClicked)
            customizeSelrenix.root.setOnClickListener(::onSelrenixClicked)
            customizeWidget.root.setOnClickListener(::onWidgetClicked)
            customizeLightMode.root.setOnClickListener(::showFirstOptionsDialog)
            customizeTheme.root.setOnClickListener(::showSecondOptionsDialog)
            customizeNotesLayout.root.setOnClickListener(::showThirdOptionsDialog)
            customizeNotesColor.root.setOnClickListener(::showFourthOptionsDialog)
        }
    }

    override fun render(state: ThemeState) {
        with(binding) {
            // Light mode is stored as 0 = light, 1 = dark, 2 = follow the system
            customizeLightMode.setSubtitle(
                when (state.lightMode) {
                    0 -> getString(R.string.customize_light)
                    1 -> getString(R.string.customize_dark)
                    2 -> getString(R.string.customize_auto)
                    else -> null
                }
            )

            // The entry is a color resource id resolved against the current theme; when the lookup
            // yields null, the swatch keeps its previous color.
            ThemeConfig.primaryColors[state.appTheme]?.let {
                customizeTheme.color.setBackgroundColor(
                    ResourcesCompat.getColor(resources, it, requireContext().theme)
                )
            }

            // isGrid true picks the tails string, false picks the list string.
            customizeNotesLayout.setSubtitle(
                getString(if (state.isGrid) R.string.customize_notes_layout_tails else R.string.customize_notes_layout_list)
            )
            // noteColor is applied directly as a color int, not as a resource id.
            customizeNotesColor.color.setBackgroundColor(state.noteColor)
        }
    }

    override val viewModel get() = customizationViewModel

    private fun showFirstOptionsDialog(view: View) {
        // Shown in childFragmentManager, so the dialog belongs to this fragment; the empty tag
        // means it cannot be looked up by tag.
        FirstOptionsDialog().show(childFragmentManager, "")
    }

    private fun showSecondOptionsDialog(view: View) {
        SecondOptionsDialog().show(childFragmentManager, "")
    }

    private fun showThirdOptionsDialog(view: View) {
        ThirdOptionsDialog().show(childFragmentManager, "")
    }

    private fun showFourthOptionsDialog(view: View) {
        RewardBindingBase().show(childFragmentManager, "")
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        // Passes the connection flag on, for example NoAdsActive(false) when offline.
        handleEvent(NoAdsEvent.NoAdsActive(isConnected))
    }

    override fun onDismissed(childFragment: BaseBottomSheetDialogFragment<*, *, *, *>) {
        // Sends the same event as onResume whenever a bottom sheet reports its dismissal through
        // this callback.
        handleEvent(NoAdsEvent.NoAdsInactive)
    }

    override fun onResume() {
        super.onResume()
        handleEvent(NoAdsEvent.NoAdsInactive)
    }
}
