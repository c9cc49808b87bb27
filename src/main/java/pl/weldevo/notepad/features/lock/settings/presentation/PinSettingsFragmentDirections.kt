/*
 * Builds the two actions that leave the PIN settings screen. The hint action carries an
 * isAddingPin flag in its arguments; the change-PIN action carries none. The hint screen's view
 * model reads the flag to choose between going on to the number pad and going back.
 */
package pl.weldevo.notepad.features.lock.settings.presentation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import pl.weldevo.notepad.R

class PinSettingsFragmentDirections private constructor() {
    private data class ActionToAddPinHint(val isAddingPin: Boolean) : NavDirections {
        override val actionId: Int = R.id.action_pinSettingsFragment_to_AddPinHint

        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("isAddingPin", isAddingPin) }
    }

    companion object {
        fun actionToAddPinHint(isAddingPin: Boolean): NavDirections = ActionToAddPinHint(isAddingPin)

        fun actionToChangePin(): NavDirections =
            ActionOnlyNavDirections(R.id.action_pinSettingsFragment_to_changePinFragment)
    }
}
