package pl.weldevo.notepad.utils.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegate valid only while the fragment's view exists; assign it after each view creation, since
 * the previous value is dropped.
 */
class AutoClearedValue<T : Any>(val fragment: Fragment, private val initializer: (() -> T)? = null) :
    ReadWriteProperty<Fragment, T> {

    private var _value: T? = null


    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Without an initializer, throws if read before the first assignment, or after the view was
        // destroyed until a new value is set; with one, a fresh value is made for each view.
        return _value ?: initializer?.invoke()?.also { _value = it } ?: error(
            "should never call auto-cleared-value get " +
                    "when it might not be available"
        )
    }

    override fun setValue(
        thisRef: Fragment, property: KProperty<*>,
        value: T
    ) {
        _value = value
    }

    init {
        // Drops the held value whenever the fragment's view is destroyed.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Uses the fragment as owner, so each view recreated across its life gets its own
                // clearing observer.
                fragment.viewLifecycleOwnerLiveData.observe(fragment, Observer {
                    // Null means no view yet or it is gone, so nothing is attached.
                    it?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            _value = null
                        }
                    })
                })
            }

        })
    }
}

/**
 * A value held only while the fragment's view exists; the initializer, when given, makes it on
 * first read for each view.
 */
fun <T : Any> Fragment.autoCleared(initializer: (() -> T)? = null) = AutoClearedValue(this, initializer)
