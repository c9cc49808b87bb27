/*
 * Carries pin-screen navigation arguments and rebuilds them from a Bundle, using the declared
 * defaults for absent keys.
 */
package pin

import android.os.Bundle
import androidx.navigation.NavArgs

data class EnterPinFragmentArgs(
    val label: String = "UNLOCK",
    val isAddingPin: Boolean = false,
) : NavArgs {
    @Suppress("CanBeVal", "LocalVariableName")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnterPinFragmentArgs {
            // Sets the class loader before any values are read from the bundle.
            bundle.setClassLoader(EnterPinFragmentArgs::class.java.classLoader)
            val __label: String = if (bundle.containsKey("label")) {
                val label: String?
                label = bundle.getString("label")
                // A present key holding null fails here instead of falling back: omitting "label"
                // yields "UNLOCK", but putString("label", null) throws.
                if (label == null) {
                    throw IllegalArgumentException(
                        "Argument \"label\" is marked as" +
                            " non-null but was passed a null value."
                    )
                } else {
                    label
                }
            } else {
                "UNLOCK"
            }
            val __isAddingPin: Boolean = if (bundle.containsKey("isAddingPin")) {
                // getBoolean is reached only when the key exists, so absence maps to false.
                bundle.getBoolean("isAddingPin")
            } else {
                false
            }
            return EnterPinFragmentArgs(__label, __isAddingPin)
        }
    }
}
