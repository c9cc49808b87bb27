/*
 * Builds the navigation step from the add-PIN screen to the enter-PIN screen, carrying a label and
 * an isAddingPin flag in a Bundle. The action class is private, so the companion factory is the
 * only way to create it.
 */
package pl.weldevo.notepad.features.lock.addPin.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import pl.weldevo.notepad.R

class AddPinFragmentDirections {
  private data class AddPinToEnterPinAction(
    val label: String = "UNLOCK",
    val isAddingPin: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_addPinFragment_to_enterPinFragment

    /**
     * A new Bundle is built on every read. AddPinViewModel reads the "isAddingPin" key back from
     * its SavedStateHandle.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("label", this.label)
        result.putBoolean("isAddingPin", this.isAddingPin)
        return result
      }

    override fun toString(): String =
        "ActionAddPinFragmentToEnterPinFragment(label=$label, isAddingPin=$isAddingPin)"
  }

  public companion object {
    /**
     * currentDestination becomes label and newPin becomes isAddingPin, so actionConfirmPin("SET",
     * true) carries label "SET" and isAddingPin true.
     */
    public fun actionConfirmPin(currentDestination: String, newPin: Boolean): NavDirections =
        AddPinToEnterPinAction(currentDestination, newPin)
  }
}
