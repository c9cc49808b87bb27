/*
 * Events the background picker screen sends to its view model. The objects carry no data; the data
 * classes carry the tapped BackgroundItem or the loading flag.
 */
package backgroundpicker

import app.background.BackgroundItem
import app.ui.base.UiEvent

/**
 * What the background picker's screen reports.
 */
sealed class BackgroundPickerEvent : UiEvent {
    object Close : BackgroundPickerEvent()
    object Cancel : BackgroundPickerEvent()
    object GetPremium : BackgroundPickerEvent()
    object SaveBackground : BackgroundPickerEvent()
    data class BackgroundClicked(val item: BackgroundItem) : BackgroundPickerEvent()
    data class NavigateToPreview(val item: BackgroundItem) : BackgroundPickerEvent()
    data class SetLoading(val loading: Boolean) : BackgroundPickerEvent()
    data class UnlockBackground(val item: BackgroundItem) : BackgroundPickerEvent()
}
