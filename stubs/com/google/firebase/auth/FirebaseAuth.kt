// Stand-in for Firebase Authentication (no served package): a signed-in user is kept in memory;
// signing in with a Google credential always succeeds, and deleting the user signs it out.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val listeners = mutableListOf<AuthStateListener>()

    var currentUser: FirebaseUser? = null
        private set(value) {
            field = value
            listeners.toList().forEach { it.onAuthStateChanged(this) }
        }

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        listener.onAuthStateChanged(this)
    }

    /**
     * Unlike Firebase, which checks the credential with its servers and may fail, this stub
     * ignores the credential, signs a new user in at once and always reports isNewUser as true.
     */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        currentUser = FirebaseUser(this)
        return Tasks.forResult(AuthResult(AdditionalUserInfo(true)))
    }

    fun signOut() {
        currentUser = null
    }

    internal fun removeUser() = signOut()

    companion object {
        private val instance = FirebaseAuth()
        @JvmStatic fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseUser internal constructor(private val auth: FirebaseAuth) {
    fun reauthenticate(credential: AuthCredential): Task<Void?> = Tasks.forResult(null)
    fun delete(): Task<Void?> = Tasks.forResult<Void?>(null).also { auth.removeUser() }
}

class AuthCredential internal constructor(val idToken: String?)

class AdditionalUserInfo(val isNewUser: Boolean)

class AuthResult(val additionalUserInfo: AdditionalUserInfo?)

object GoogleAuthProvider {
    @JvmStatic fun getCredential(idToken: String?, accessToken: String?) = AuthCredential(idToken)
}

class FirebaseAuthRecentLoginRequiredException(message: String) : Exception(message)
