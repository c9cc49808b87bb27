/*
 * Declares an empty abstract LiveData subclass that adds no members of its own.
 */
package app.ui.extensions

import androidx.lifecycle.LiveData

abstract class ObservableLiveData<T> : LiveData<T>()
