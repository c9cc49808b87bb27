/*
 * Shows the splash layout and, when onFinished runs, reads the PIN settings once and picks the
 * next screen. A first value of pinFlow other than true goes to the pin route; true with a stored
 * PIN sends a Default event and marks the manager unlocked before opening unlock; true without a
 * stored PIN turns the setting off, then goes to the pin route.
 */
package pl.weldevo.notepad.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import pl.weldevo.notepad.R
import pl.weldevo.notepad.lock.settings.PinPrefsRepository
import pl.weldevo.notepad.pin.navigation.PinNavigationEvent
import pl.weldevo.notepad.pin.navigation.PinNavigationManager
import pl.weldevo.notepad.utils.extensions.NavControllerExtensions

class SplashFragment : BaseFragment() {

    @Inject
    lateinit var pinPrefsRepository: PinPrefsRepository

    @Inject
    lateinit var pinNavigationManager: PinNavigationManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.splash_activity, container, false)
    }

    override fun onFinished() {
        super.onFinished()
        // The block waits until the lifecycle is at least CREATED and is cancelled with the
        // fragment's lifecycle.
        lifecycleScope.launchWhenCreated {
            // first() suspends until pinFlow emits, takes that one value and stops collecting, so
            // later changes do not re-route.
            val isPinEnabled = pinPrefsRepository.pinFlow().first()
            // Comparing with true sends both false and null down this branch.
            if (isPinEnabled != true) {
                NavControllerExtensions.navigate(findNavController(), SplashDirections.toPin(), R.id.splashFragment)
                return@launchWhenCreated
            }
            // Reached only when the lock is on; the else branch takes the same route as a disabled lock.
            if (pinPrefsRepository.isPinSet()) {
                pinNavigationManager.navigateTo(
                    PinNavigationEvent.Default
                )
                pinNavigationManager.setUnlocked(true)
                NavControllerExtensions.navigate(findNavController(), SplashDirections.toUnlock("Unlock app"), R.id.splashFragment)
            } else {
                // PIN is enabled but none was set, so switch the lock off
                pinPrefsRepository.setPinEnabled(false)
                NavControllerExtensions.navigate(findNavController(), SplashDirections.toPin(), R.id.splashFragment)
            }
        }
    }
}
