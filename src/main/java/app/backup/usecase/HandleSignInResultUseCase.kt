/*
 * Forwards the auth UI proxy and the possibly null result intent to the sign-in handler, which
 * processes the result.
 */
package app.backup.usecase

import android.content.Intent
import app.firebase.FirebaseAuthUiProxy
import app.firebase.GoogleSignInHandler
import app.ui.base.UseCase
import javax.inject.Inject

class HandleSignInResultUseCase @Inject constructor(
    private val firebaseAuthRepository: GoogleSignInHandler,
) : UseCase<Unit, Pair<FirebaseAuthUiProxy, Intent?>>() {

    override suspend fun run(params: Pair<FirebaseAuthUiProxy, Intent?>) {
        firebaseAuthRepository.handleSignInResult(params.first, params.second)
    }
}
