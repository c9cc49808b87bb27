/*
 * Immutable auth screen state. Its defaults describe a fresh screen: network on, nothing loading,
 * logged out, an empty navigation event and an Error outcome.
 */
package notepad.ui.state

import app.navigation.NoteAction
import app.ui.base.UiState

/**
 * Being a data class, updates go through copy and equality compares all ten fields.
 */
data class State(
    val noAds: Boolean = false,
    val adBannerEnabled: Boolean = false,
    val isDrawerOpen: Boolean = false,
    val isNetworkOn: Boolean = true,
    val loadingVisible: Boolean = false,
    val showNonPremiumFeatures: Boolean = false,
    val isLoggedIn: Boolean = false,
    val userPhotoPath: String? = null,
    val navEvent: NoteAction = NoteAction.EmptyEvent,
    val appState: Outcome = Outcome.Error
) : UiState
