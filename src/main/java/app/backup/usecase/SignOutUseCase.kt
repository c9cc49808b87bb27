/*
 * Signs the user out through GoogleSignInHandler; it takes no input and returns nothing.
 */
package app.backup.usecase

import app.firebase.GoogleSignInHandler
import app.ui.base.UseCase
import javax.inject.Inject

class SignOutUseCase @Inject constructor(private val firebaseAuthRepository: GoogleSignInHandler) :
    UseCase<Unit, Unit>() {

    override suspend fun run(params: Unit) {
        firebaseAuthRepository.signOut()
    }
}
