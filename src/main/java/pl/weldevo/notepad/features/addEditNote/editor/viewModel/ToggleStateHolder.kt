/*
 * On/off toggle that can be flipped, read, forced off or observed as a flow.
 */
package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import kotlinx.coroutines.flow.Flow

interface ToggleStateHolder {
     val toggleFlow: Flow<Boolean>
     fun toggle()

    fun isToggled():Boolean

    fun turnOffIfOn()
}
