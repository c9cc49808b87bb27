package fragment

import androidx.fragment.app.Fragment
import kotlin.properties.d_2
import sh.k_2

/**
 * Property delegate for a value of type [T] held for a [Fragment].
 */
class FragmentBindingDelegate<T>() : d_2<Fragment, T> {

    override fun getValue(thisRef: Fragment, property: k_2<*>): T {
        TODO()
    }

    override fun setValue(thisRef: Fragment, property: k_2<*>, value: T) {
        TODO()
    }
}
