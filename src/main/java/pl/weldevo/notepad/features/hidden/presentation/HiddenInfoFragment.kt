/*
 * Shows a screen where the system back press does not leave. Instead it shakes the logo image, and
 * tapping the logo sends Effect.None to HiddenInfoViewModel. The screen leaves only when render
 * receives a DismissState whose dismiss flag is true, and it then pops itself off the navigation
 * back stack.
 */
package pl.weldevo.notepad.features.hidden.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.ui.base.BaseFragment
import app.ui.binding.HiddenInfoBinding
import pl.weldevo.notepad.R
import notedisplay.DismissState
import notedisplay.Effect
import pl.weldevo.notepad.features.hidden.viewModel.HiddenInfoViewModel

@AndroidEntryPoint
class HiddenInfoFragment :
    Hilt_HiddenInfoFragment<HiddenInfoBinding, DismissState, Effect, HiddenInfoViewModel>() {
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): HiddenInfoBinding = HiddenInfoBinding.inflate(inflater, container, false)

    override val viewModel by viewModels<HiddenInfoViewModel>()

    /**
     * Enabled from creation, so back never leaves this screen. The shake hints that the user must
     * act, and the exit happens only in render.
     */
    override val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val animationShake = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)
                binding.logoImg.startAnimation(animationShake)
            }
        }

    override fun render(state: DismissState) {
        // The pop runs on every rendered state with dismiss true, and nothing here resets the
        // flag.
        if (state.dismiss) {
            findNavController().popBackStack()
        }
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {}

    override fun initView() {
        binding.logoImg.setOnClickListener { onNavigateClicked(it) }
    }

    private fun onNavigateClicked(it: View) = handleEvent(Effect.None)
}
