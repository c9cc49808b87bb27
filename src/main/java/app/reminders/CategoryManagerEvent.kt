/*
 * Closed set of category-manager UI events, so a when over them can be exhaustive without an else
 * branch.
 */
package app.reminders

import app.ui.base.UiEvent

sealed class CategoryManagerEvent : UiEvent {
    data class SetReminder(val noteId: Int, val whenToRemind: Long) : CategoryManagerEvent()
    data class AdsStateChanged(val noAds: Boolean) : CategoryManagerEvent()
    object Refresh : CategoryManagerEvent()
    object Reset : CategoryManagerEvent()
}
