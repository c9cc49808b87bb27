/*
 * Use case that hands the given FirebaseAuthUiProxy to the injected GoogleSignInHandler through
 * attachProxy; it does nothing else and returns Unit.
 */
package app.backup.usecase

import app.firebase.FirebaseAuthUiProxy
import app.firebase.GoogleSignInHandler
import app.ui.base.UseCase
import javax.inject.Inject

class FirebaseAuthUseCase2 @Inject constructor(
    private val firebaseAuthRepository: GoogleSignInHandler
) : UseCase<Unit, FirebaseAuthUiProxy>() {
    override suspend fun run(params: FirebaseAuthUiProxy) {
        firebaseAuthRepository.attachProxy(params)
    }
}
