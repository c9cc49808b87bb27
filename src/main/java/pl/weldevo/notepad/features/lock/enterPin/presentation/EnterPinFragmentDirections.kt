/*
 * Builds the navigation directions used to leave the enter-PIN screen, one factory per outgoing
 * action in the companion object. Actions that carry arguments use private data classes whose
 * fields are packed into a fresh Bundle each time `arguments` is read. Actions with no arguments
 * reuse ActionOnlyNavDirections. Callers only ever receive the NavDirections interface, so the
 * concrete classes stay hidden.
 */
package pl.weldevo.notepad.features.lock.enterPin.presentation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import pl.weldevo.notepad.R

/**
 * The private constructor keeps this class from being created, so the companion factories are the
 * only entry point.
 */
public class EnterPinFragmentDirections private constructor() {
  private data class ActionEnterPinFragmentToHomeFragment(
    public val categoryId: Int = -1,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_EnterPinFragment_to_homeFragment

    /**
     * A new Bundle is built on every read, so changing it never touches the data class. The key
     * strings must match the argument names the destination reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("categoryId", this.categoryId)
        return result
      }
  }

  private data class ActionEnterPinFragmentToNoteFragment(
    public val id: Long = -1,
    public val noteType: Int = -1,
    public val postAction: String? = null,
    public val hidden: Boolean = false,
    public val createdAt: Long = 0L,
    public val categoryId: Int = -1,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_EnterPinFragment_to_NoteFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("id", this.id)
        result.putInt("noteType", this.noteType)
        // Bundle.putString accepts null, so the default null postAction is stored as a null entry
        // under its key rather than left out.
        result.putString("postAction", this.postAction)
        result.putBoolean("hidden", this.hidden)
        result.putLong("createdAt", this.createdAt)
        result.putInt("categoryId", this.categoryId)
        return result
      }
  }

  private data class ActionEnterPinFragmentToUnlockCategory(
    public val categoryId: Int = -1,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_EnterPinFragment_to_UnlockCategory

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("categoryId", this.categoryId)
        return result
      }
  }

  /**
   * The factory defaults mirror the data class defaults, so calling with no arguments yields the
   * same values as the class defaults.
   */
  public companion object {
    public fun actionToHomeFragment(categoryId: Int = -1): NavDirections =
        ActionEnterPinFragmentToHomeFragment(categoryId)

    public
        fun actionToNoteFragment(
        id: Long = -1,
        noteType: Int = -1,
        postAction: String? = null,
        hidden: Boolean = false,
        createdAt: Long = 0L,
        categoryId: Int = -1,
    ): NavDirections = ActionEnterPinFragmentToNoteFragment(id, noteType, postAction, hidden, createdAt, categoryId)

    /**
     * Unlike the other factories, this one has no default for categoryId, so every caller must
     * pass one.
     */
    public fun actionToUnlockCategory(categoryId: Int): NavDirections =
        ActionEnterPinFragmentToUnlockCategory(categoryId)

    /**
     * ActionOnlyNavDirections carries only the action ID and an empty arguments Bundle.
     */
    public fun actionToRemindPinFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_EnterPinFragment_to_RemindPinFragment)

    public fun actionToUnlockByFingerPrint(): NavDirections =
        ActionOnlyNavDirections(R.id.action_EnterPinFragment_to_unlockByFingerPrint)
  }
}
