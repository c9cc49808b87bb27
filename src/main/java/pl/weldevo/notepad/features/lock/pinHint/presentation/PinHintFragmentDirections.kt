package pl.weldevo.notepad.features.lock.pinHint.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import pl.weldevo.notepad.R

class PinHintFragmentDirections private constructor() {
    private data class ActionToAddPin(val id: Long) : NavDirections {
        override val actionId: Int = R.id.action_pinHintFragment_to_addPinFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("id", id)
                // The hint goes on to the number pad only while a PIN is being added.
                putBoolean("isAddingPin", true)
            }
    }

    companion object {
        /** id is the note to lock once the PIN is set, or -1 for none. */
        fun actionToAddPin(id: Long): NavDirections = ActionToAddPin(id)
    }
}
