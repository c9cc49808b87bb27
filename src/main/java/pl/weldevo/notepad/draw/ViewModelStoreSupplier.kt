/*
 * Supplies the hosting activity's ViewModelStore, so view models created with it are shared across
 * that activity's fragments.
 */
package pl.weldevo.notepad.draw

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
