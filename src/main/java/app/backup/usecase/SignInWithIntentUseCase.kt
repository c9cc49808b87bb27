/*
 * Hands the given intent to the sign-in handler to start sign-in and returns nothing.
 */
package app.backup.usecase

import android.content.Intent
import app.firebase.GoogleSignInHandler
import app.ui.base.UseCase
import javax.inject.Inject

class SignInWithIntentUseCase @Inject constructor(
    private val firebaseAuthRepository: GoogleSignInHandler
) :
    UseCase<Unit, Intent>() {

    override suspend fun run(params: Intent) {
        firebaseAuthRepository.startSignIn(params)
    }
}
