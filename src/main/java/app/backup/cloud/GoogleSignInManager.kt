/*
 * Bridges Google Sign-In and Firebase Auth, exposing the resulting account and signed-in status as
 * state flows. A Google sign-in intent is launched through a FirebaseAuthUiProxy, and its result
 * becomes a Firebase credential that is signed in. Firebase auth-state callbacks then refresh both
 * flows. Other entry points reauthenticate or delete the current Firebase user, and sign-out
 * clears the stored profile image URL along with both sessions.
 */
package app.backup.cloud

import android.content.Context
import android.content.Intent
import app.firebase.FirebaseAuthUiProxy
import app.firebase.GoogleSignInHandler
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.sharedprefs.SharedPreferencesHelper
import com.google.android.gms.common.api.ApiException
import timber.log.Timber
import javax.inject.Inject

/**
 * Registers itself with FirebaseAuth in init, so auth-state changes reach onAuthStateChanged for the lifetime of
 * this instance.
 */
class GoogleSignInManager @Inject constructor(
    private val context: Context,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
) : GoogleSignInHandler, FirebaseAuth.AuthStateListener {
    private val firebaseAuth: FirebaseAuth
    private val googleSignInClient: GoogleSignInClient

    /**
     * Both flows start empty and are filled by onAuthStateChanged, and accountState also by a successful credential
     * sign-in; callers only see read-only views.
     */
    private val accountState = MutableStateFlow<GoogleSignInAccount?>(null)
    override val accountFlow: Flow<GoogleSignInAccount?> = accountState.asStateFlow()
    private val signedInState = MutableStateFlow(false)
    override val isSignedIn: Flow<Boolean> = signedInState.asStateFlow()

    /**
     * googleSignInOptions has only a getter and no backing field, so reading it here before its
     * declaration works, and each read builds new options.
     */
    init {
        firebaseAuth = FirebaseAuth.getInstance()
        googleSignInClient = GoogleSignIn.getClient(context, googleSignInOptions)
        firebaseAuth.addAuthStateListener(this)
    }

    private val googleSignInOptions: GoogleSignInOptions
        get() = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .requestScopes(Scope("https://www.googleapis.com/auth/drive.file"))
            .build()

    /**
     * getResult throws ApiException when the intent carries a failed sign-in. If a Firebase user
     * exists, the Google token reauthenticates that user, and a successful reauthentication then
     * deletes it; with no user, nothing further happens.
     */
    override fun startSignIn(data: Intent?) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        val account = task.getResult(ApiException::class.java)
        Timber.d("firebaseAuthWithGoogle1:%s", account.id)
        val currentUser = firebaseAuth.currentUser
        if (currentUser != null) {
            val credential = GoogleAuthProvider.getCredential(account.idToken, null)
            currentUser.reauthenticate(credential)?.addOnSuccessListener {
                firebaseAuth.currentUser?.delete()
            }?.addOnFailureListener {
                Timber.e(it, "reauthenticate:failure")
            }
        }
    }

    /**
     * The profile image URL is stored before Firebase sign-in starts, as null when the account has
     * no photo; the account must carry an idToken, because the !! below throws otherwise.
     */
    override fun handleSignInResult(
        firebaseAuthUiProxy: FirebaseAuthUiProxy,
        data: Intent?,
    ) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        val account = task.getResult(ApiException::class.java)
        Timber.d("firebaseAuthWithGoogle2:%s", account.id)
        Timber.d("firebaseAuthWithGoogle2:%s", account.photoUrl)
        val uri = account.photoUrl
        sharedPreferencesHelper.setProfileImageUrl(uri?.toString())

        firebaseAuthWithGoogle(firebaseAuthUiProxy, account, account.idToken!!)
    }

    /**
     * With no current user, the callback is never called, and the recent-login branch starts sign-in
     * without calling it either.
     */
    override fun checkReAuth(
        firebaseAuthUiProxy: FirebaseAuthUiProxy,
        callback: (Boolean) -> Unit,
    ) {
        // Deleting the user serves as the check: success signs out and reports true, and any
        // failure other than a recent-login requirement reports false.
        firebaseAuth.currentUser
            ?.delete()
            ?.addOnFailureListener {
                if (it is FirebaseAuthRecentLoginRequiredException) {
                    launchSignInIntent(firebaseAuthUiProxy)
                } else callback(false)
            }
            ?.addOnSuccessListener {
                signOut()
                callback(true)
            }
    }

    private fun launchSignInIntent(onSuccess: FirebaseAuthUiProxy) = with(onSuccess) {
        val signInIntent = googleSignInClient.signInIntent

        launchIntent(signInIntent)
    }

    private fun firebaseAuthWithGoogle(
        onSuccess: FirebaseAuthUiProxy,
        account: GoogleSignInAccount,
        idToken: String,
    ) {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        firebaseAuth.signInWithCredential(credential)
            .addOnCompleteListener(onSuccess.activity) {
                with(onSuccess) { handleSignInResult(account, it) }
            }
    }

    private fun handleSignInResult(account: GoogleSignInAccount, task: Task<AuthResult>) {
        // On failure only the exception is logged, so both flows keep their previous values.
        if (task.isSuccessful) {
            // Only the account is set here; signedInState changes only through onAuthStateChanged.
            accountState.value = account
            Timber.d(
                task.result.additionalUserInfo?.isNewUser.toString()
            )
        } else {
            Timber.e(task.exception, "signInWithCredential:failure")
        }
    }

    /**
     * Clears the stored profile image URL, then signs out of Google and Firebase; the Firebase
     * sign-out fires onAuthStateChanged, which sets signedInState to false.
     */
    override fun signOut() {
        sharedPreferencesHelper.setProfileImageUrl(null)
        googleSignInClient.signOut()
        firebaseAuth.signOut()
    }

    /**
     * Launches the same Google sign-in intent as launchSignInIntent, but through the proxy's
     * launchIntentForResult instead of launchIntent.
     */
    override fun attachProxy(firebaseAuthUiProxy: FirebaseAuthUiProxy) =
        with(firebaseAuthUiProxy) {
            val signInIntent = googleSignInClient.signInIntent
            launchIntentForResult(signInIntent)

        }


    /**
     * The account comes from the last Google sign-in stored for the context, while the flag
     * follows the Firebase user. The two can therefore differ, for example a stored Google account
     * with no Firebase user.
     */
    override fun onAuthStateChanged(authState: FirebaseAuth) {
        val account = GoogleSignIn.getLastSignedInAccount(context)
        accountState.value = account
        signedInState.value = authState.currentUser != null
    }
}
