/*
 * Builds the NavDirections that the home screen uses to reach other destinations. The constructor
 * is private, so the companion factories are the only way to get them. Destinations that take
 * arguments get a private data class that writes its fields into a Bundle under fixed keys.
 * Destinations without arguments reuse ActionOnlyNavDirections with only an action id. The
 * defaults, such as -1 ids and the "UNLOCK" label, appear in both the data classes and the
 * factories, so the two sets must change together.
 */
package pl.weldevo.notepad.features.home.presentation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import pl.weldevo.notepad.R

class HomeFragmentDirections private constructor() {
  /**
   * Each value is written into the Bundle under a key with the same name. The destination must
   * read each key back with the same type, long or int.
   */
  private data class ToNoteAction(
    private val id: Long = -1,
    private val noteType: Int = -1,
    private val postAction: String? = null,
    private val hidden: Boolean = false,
    private val createdAt: Long = 0L,
    private val categoryId: Int = -1,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_homeFragment_to_NoteFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("id", this.id)
        result.putInt("noteType", this.noteType)
        result.putString("postAction", this.postAction)
        result.putBoolean("hidden", this.hidden)
        result.putLong("createdAt", this.createdAt)
        result.putInt("categoryId", this.categoryId)
        return result
      }

    /**
     * Compares every argument field but not actionId, which is the same for all instances. The
     * class check rejects other NavDirections types even when their values match.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as ToNoteAction

      if (id != other.id) return false
      if (noteType != other.noteType) return false
      if (postAction != other.postAction) return false
      if (hidden != other.hidden) return false
      if (createdAt != other.createdAt) return false
      if (categoryId != other.categoryId) return false

      return true
    }

    public override fun hashCode(): Int {
      // Uses the usual multiply-by-31 scheme, in the same field order as equals. A hidden value of
      // true adds 1 before the next multiplication, and false adds 0.
      var result = id.hashCode()
      result = 31 * result + noteType
      result = 31 * result + (postAction?.hashCode() ?: 0)
      result = 31 * result + (if (hidden) 1 else 0)
      result = 31 * result + createdAt.hashCode()
      result = 31 * result + categoryId
      return result
    }

    public override fun toString(): String {
      return "ActionHomeFragmentToNoteFragment(id=$id, noteType=$noteType, postAction=$postAction, hidden=$hidden, createdAt=$createdAt, categoryId=$categoryId)"
    }
  }

  /**
   * With no factory arguments, label is "UNLOCK" and isAddingPin is false.
   */
  private data class ToEnterPinAction(
    private val label: String = "UNLOCK",
    private val isAddingPin: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_homeFragment_to_EnterPinFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("label", this.label)
        result.putBoolean("isAddingPin", this.isAddingPin)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as ToEnterPinAction

      if (label != other.label) return false
      if (isAddingPin != other.isAddingPin) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = label.hashCode()
      result = 31 * result + (if (isAddingPin) 1 else 0)
      return result
    }

    public override fun toString(): String {
      return "ActionHomeFragmentToEnterPinFragment(label=$label, isAddingPin=$isAddingPin)"
    }
  }

  private data class ToAddPinHintAction(
    private val isAddingPin: Boolean = false,
    private val id: Long = -1,
    private val isMigration: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_homeFragment_to_AddPinHint

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isAddingPin", this.isAddingPin)
        result.putLong("id", this.id)
        result.putBoolean("isMigration", this.isMigration)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as ToAddPinHintAction

      if (isAddingPin != other.isAddingPin) return false
      if (id != other.id) return false
      if (isMigration != other.isMigration) return false

      return true
    }

    public override fun hashCode(): Int {
      // The boolean starts the hash as 0 or 1. For example, isAddingPin=true, id=0L and
      // isMigration=false give 1, then 31*1+0=31, then 31*31+0=961.
      var result = if (isAddingPin) 1 else 0
      result = 31 * result + id.hashCode()
      result = 31 * result + (if (isMigration) 1 else 0)
      return result
    }

    public override fun toString(): String {
      return "ActionHomeFragmentToAddPinHint(isAddingPin=$isAddingPin, id=$id, isMigration=$isMigration)"
    }
  }

  public companion object {
    /**
     * Each default matches its data class field. Calling toNote() with no arguments gives id -1,
     * noteType -1, a null postAction, hidden false, createdAt 0 and categoryId -1.
     */
    public fun toNote(
      id: Long = -1,
      noteType: Int = -1,
      postAction: String? = null,
      hidden: Boolean = false,
      createdAt: Long = 0L,
      categoryId: Int = -1,
    ): NavDirections = ToNoteAction(id, noteType, postAction, hidden, createdAt, categoryId)

    public fun toEnterPin(label: String = "UNLOCK", isAddingPin: Boolean = false): NavDirections =
        ToEnterPinAction(label, isAddingPin)

    /**
     * ActionOnlyNavDirections carries only the action id and an empty arguments Bundle.
     */
    public fun toSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_searchFragment)

    public fun toCategoryManager(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_categoryManagerFragment)

    public fun toHiddenNotes(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_hiddenNotesFragment)

    public fun toAddPinHint(
      isAddingPin: Boolean = false,
      id: Long = -1,
      isMigration: Boolean = false,
    ): NavDirections = ToAddPinHintAction(isAddingPin, id, isMigration)

    public fun toRewardFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_rewardFragment)
  }
}
