package notepad.ui.state

import android.content.Intent
import app.firebase.FirebaseAuthUiProxy
import app.navigation.NoteAction
import app.ui.base.UiEvent

/**
 * Closed set of events for the auth screen. It covers lifecycle signals, sign-in and re-auth,
 * account actions, navigation, and assorted menu and dialog actions. Events that need platform
 * access carry a FirebaseAuthUiProxy or an Intent. The rest are singleton objects, so a when over
 * AuthEvent can match them by identity.
 */
sealed class AuthEvent : UiEvent {
    object Initialize : AuthEvent()
    object Start : AuthEvent()
    object Stop : AuthEvent()
    object Resume : AuthEvent()
    object Pause : AuthEvent()
    object Reset : AuthEvent()
    /**
     * Data-class events compare by payload, so two SignIn events with the same proxy are equal.
     */
    data class SignIn(val proxy: FirebaseAuthUiProxy) : AuthEvent()
    data class DeleteUserData(val firebaseAuthUiProxy: FirebaseAuthUiProxy) : AuthEvent()
    /**
     * The Intent is nullable because a result can arrive with no data.
     */
    data class HandleSignInResult(val firebaseAuthUiProxy: FirebaseAuthUiProxy, val intent: android.content.Intent?) :
        AuthEvent()

    data class HandleReAuthResult(val intent: android.content.Intent?) : AuthEvent()
    /**
     * Unlike the result events, this one always carries a non-null Intent.
     */
    data class NewIntent(val intent: Intent) : AuthEvent()

    object Logout : AuthEvent()
    object DeleteAccount : AuthEvent()
    object Retry : AuthEvent()

    /**
     * Navigate is not a data class, so two Navigate events never compare equal.
     */
    class Navigate(val navEvent: NoteAction) : AuthEvent()
    object Back : AuthEvent()

    object Clear : AuthEvent()
    object Finish : AuthEvent()
    object Submit : AuthEvent()

    object Load : AuthEvent()
    object Dismiss : AuthEvent()
    /**
     * Carries the new ad state instead of toggling the current one.
     */
    data class AdsStateChanged(val noAds: Boolean) : AuthEvent()
    object ScreenOpened : AuthEvent()
    object Unknown : AuthEvent()
    object Confirm : AuthEvent()
    object Cancel : AuthEvent()
    object Refresh : AuthEvent()
    object PinUnlocked : AuthEvent()
    object BackPressed : AuthEvent()
    object Login : AuthEvent()
    object LogoutClicked : AuthEvent()
    object Premium : AuthEvent()
    object RateUs : AuthEvent()
    object ConvertToPdf : AuthEvent()
    object ChangeLanguage : AuthEvent()
    object SignInComplete : AuthEvent()
    /**
     * Like SignIn, this carries the proxy that any resulting UI work needs.
     */
    data class AcceptData(val proxy: FirebaseAuthUiProxy) : AuthEvent()
}
