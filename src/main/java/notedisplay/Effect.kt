/*
 * Side-effect event type whose only variant, None, carries no data.
 */
package notedisplay

import app.ui.base.UiEvent

sealed class Effect : UiEvent {
    object None : Effect()
}
