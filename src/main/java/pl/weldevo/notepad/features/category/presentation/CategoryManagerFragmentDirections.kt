/*
 * Builds the navigation action from the category manager to the add-PIN hint screen, packing its
 * two flags and the id into the Bundle the destination reads.
 */
package pl.weldevo.notepad.features.category.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import pl.weldevo.notepad.R

class CategoryManagerFragmentDirections private constructor() {
  companion object {
    fun createView(
      isAddingPin: Boolean = false,
      id: Long = -1L,
      isMigration: Boolean = false,
    ): NavDirections = ActionToAddPinHintFragment(isAddingPin, id, isMigration)

    /**
     * Being a data class, two actions with equal arguments compare equal.
     */
    private data class ActionToAddPinHintFragment(
      private val isAddingPin: Boolean = false,
      private val id: Long = -1L,
      private val isMigration: Boolean = false,
    ) : NavDirections {
      override val arguments: Bundle
        get() {
          // A new Bundle is built on every read; the keys must match the destination's argument
          // names, and id is -1 when the caller gives none.
          val result = Bundle()
          result.putBoolean("isAddingPin", this.isAddingPin)
          result.putLong("id", this.id)
          result.putBoolean("isMigration", this.isMigration)
          return result
        }

      override val actionId: Int =
          R.id.action_categoryManagerFragment_to_AddPinHintFragment

      override fun toString(): String =
          "ActionCategoryManagerFragmentToAddPinHintFragment(isAddingPin=$isAddingPin, id=$id, isMigration=$isMigration)"
    }
  }
}
