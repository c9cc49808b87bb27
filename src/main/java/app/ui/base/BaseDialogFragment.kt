package app.ui.base

import androidx.fragment.app.DialogFragment

/**
 * Plain dialog base (no binding): the style passed to setStyle by dialogs that pick one.
 */
abstract class BaseDialogFragment : DialogFragment() {

    open fun getDialogStyle(): Int = 0
}
