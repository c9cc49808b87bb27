/*
 * Declares Google sign-in handling: account and signed-in flows, starting and ending sign-in, and
 * result and re-auth calls that work through a FirebaseAuthUiProxy.
 */
package app.firebase

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kotlinx.coroutines.flow.Flow

interface GoogleSignInHandler {
    /**
     * May emit null, since the account type is nullable.
     */
    val accountFlow: Flow<GoogleSignInAccount?>
    val isSignedIn: Flow<Boolean>
    fun startSignIn(client: Intent?)

    fun signOut()
    /**
     * The re-auth outcome comes back through the callback, not a return value.
     */
    fun checkReAuth(proxy: FirebaseAuthUiProxy, callback: (Boolean) -> Unit)
    fun handleSignInResult(proxy: FirebaseAuthUiProxy, data: Intent?)
    fun attachProxy(proxy: FirebaseAuthUiProxy)
}
