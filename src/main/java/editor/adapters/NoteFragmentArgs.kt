/*
 * Holds a note screen's navigation arguments and rebuilds them from a Bundle. Each value is read
 * only if its key is present. A missing key falls back to the constructor's default: -1 for id,
 * noteType and categoryId, 0 for createdAt, false for hidden and null for postAction.
 */
package editor.adapters

import android.os.Bundle
import androidx.navigation.NavArgs

data class NoteFragmentArgs(
    val id: Long = -1,
    val noteType: Int = -1,
    val postAction: String? = null,
    val hidden: Boolean = false,
    val createdAt: Long = 0L,
    val categoryId: Int = -1
) :
    NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): NoteFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = NoteFragmentArgs::class.java.classLoader

            val id: Long = when {
                bundle.containsKey("id") -> bundle.getLong("id")
                else -> -1L
            }

            val noteType: Int = when {
                bundle.containsKey("noteType") -> bundle.getInt("noteType")
                else -> -1
            }

            // A key that is present but holds null also yields null.
            val postAction: String? = when {
                bundle.containsKey("postAction") -> bundle.getString("postAction")
                else -> null
            }

            val hidden: Boolean = when {
                bundle.containsKey("hidden") -> bundle.getBoolean("hidden")
                else -> false
            }

            val createdAt: Long = when {
                bundle.containsKey("createdAt") -> bundle.getLong("createdAt")
                else -> 0L
            }

            val categoryId: Int = when {
                bundle.containsKey("categoryId") -> bundle.getInt("categoryId")
                else -> -1
            }

            return NoteFragmentArgs(id, noteType, postAction, hidden, createdAt, categoryId)
        }
    }

}
