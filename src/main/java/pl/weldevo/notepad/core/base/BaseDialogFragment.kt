package pl.weldevo.notepad.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import pl.weldevo.notepad.utils.extensions.autoCleared

/**
 * Dialog with a view binding (the generic base the Hilt_ dialog leaves extend): the binding is
 * made in onCreateView, and the window is set up on every start through setDialogWindow and
 * setDialogSize, which dialogs with their own window settings override.
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    private var _binding: VB by autoCleared()

    val binding: VB get() = _binding

    protected abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = getViewBinding(inflater, container)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        setDialogWindow()
        setDialogSize()
    }

    open fun setDialogWindow() {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    open fun setDialogSize() {
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
