package fragment

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate for a value of type [T] held for a [Fragment].
 */
class FragmentBindingDelegate<T>() : ReadWriteProperty<Fragment, T> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        TODO()
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        TODO()
    }
}
