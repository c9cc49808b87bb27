/*
 * Runs a re-authentication check through GoogleSignInHandler, handing it the UI proxy and the
 * Boolean callback unpacked from the Pair parameter.
 */
package app.backup.usecase

import app.firebase.FirebaseAuthUiProxy
import app.firebase.GoogleSignInHandler
import app.ui.base.UseCase
import javax.inject.Inject

class FirebaseAuthUseCase @Inject constructor(private val firebaseAuthRepository: GoogleSignInHandler) :
    UseCase<Unit, Pair<FirebaseAuthUiProxy, (Boolean) -> Unit>>() {

    override suspend fun run(params: Pair<FirebaseAuthUiProxy, (Boolean) -> Unit>) {
        firebaseAuthRepository.checkReAuth(params.first, params.second)
    }
}
