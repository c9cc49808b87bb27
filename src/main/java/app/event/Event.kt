/*
 * Two UI events: a bitmap to save, and a change in ad state.
 */
package app.event

import android.graphics.Bitmap
import app.ui.base.UiEvent

sealed class Event : UiEvent {
    data class SaveBitmap(val bitmap: Bitmap) : Event()
    data class AdsStateChanged(val noAds: Boolean) : Event()
}
