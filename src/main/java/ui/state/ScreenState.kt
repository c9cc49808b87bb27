/*
 * Groups as one immutable value the PIN, hint, fingerprint and app-lock flags and a pending
 * navigation event. That event defaults to NoteAction.EmptyEventH0, so updates are made through
 * copy.
 */
package ui.state

import app.navigation.NoteAction
import app.ui.base.UiState

data class ScreenState(
    val isPinSet: Boolean = false,
    val isHintSet: Boolean = false,
    val addPinVisible: Boolean = false,
    val changePinVisible: Boolean = false,
    val addPinHintVisible: Boolean = false,
    val fingerprintVisible: Boolean = false,
    val fingerprintChecked: Boolean = false,
    val isAppLocked: Boolean = false,
    val appLockVisible: Boolean = false,
    val navEvent: NoteAction = NoteAction.EmptyEventH0
) : UiState
