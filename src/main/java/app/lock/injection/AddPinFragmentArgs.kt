/*
 * Navigation arguments holding one Long id, built from a Bundle by fromBundle, which uses -1 when
 * the id key is absent.
 */
package app.lock.injection

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddPinFragmentArgs(
        val id: Long = -1
): NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddPinFragmentArgs {
      bundle.classLoader = AddPinFragmentArgs::class.java.classLoader
      val __id:Long
      if (bundle.containsKey("id")) {
        __id = bundle.getLong("id")
      } else {
        __id = -1
      }
      return AddPinFragmentArgs(__id)
    }
  }
}
