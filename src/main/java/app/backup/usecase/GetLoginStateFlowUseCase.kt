/*
 * Turns the sign-in state flow into pairs of the signed-in flag and the stored account name.
 */
package app.backup.usecase

import app.firebase.GoogleSignInHandler
import app.sharedprefs.SharedPreferencesHelper
import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetLoginStateFlowUseCase @Inject constructor(
    private val firebaseAuthRepository: GoogleSignInHandler,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
) : UseCase<Flow<Pair<Boolean, String>>, Unit>() {

    override suspend fun run(params: Unit): Flow<Pair<Boolean, String>> {
        return firebaseAuthRepository.isSignedIn.map {
            // The account name is read again from shared preferences on every sign-in state
            // emission and does not trigger emissions by itself.
            Pair(it, sharedPreferencesHelper.getAccountName())
        }
    }
}
