/*
 * Makes a fragment's ViewModel requests resolve against its host activity's ViewModelStore,
 * throwing when the fragment has no activity.
 */
package pl.weldevo.notepad.picker

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
