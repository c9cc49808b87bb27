/*
 * Registers a lambda observer on a LiveData, bound to a lifecycle owner, by forwarding straight to
 * observe.
 */
package app.ui.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T> LiveData<T>.observeNonNull(
    lifecycleOwner: LifecycleOwner,
    observer: (value: T) -> Unit
) = observe(lifecycleOwner, observer)
