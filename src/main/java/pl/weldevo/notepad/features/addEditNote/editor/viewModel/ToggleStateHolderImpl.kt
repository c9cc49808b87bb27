/*
 * Keeps the toggle in a private Boolean and mirrors each flip into a StateFlow that starts at
 * false, so collectors see every change.
 */
package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger

class ToggleStateHolderImpl @Inject constructor() : ToggleStateHolder {
    private val toggleState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val toggleFlow: StateFlow<Boolean> = toggleState.asStateFlow()
    private var toggled = false
    override fun toggle() {
        Logger.log("clicked ${isToggled()}")
        // The flow is set from the old value before toggled is flipped, so both end up equal.
        toggleState.value = !isToggled()
        toggled = !isToggled()
    }

    override fun isToggled(): Boolean {
        return toggled
    }

    override fun turnOffIfOn() {
        if (isToggled()) toggle()
    }
}
