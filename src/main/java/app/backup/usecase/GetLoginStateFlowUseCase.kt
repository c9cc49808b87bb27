package app.backup.usecase

import app.firebase.GoogleSignInHandler
import app.preferences.SharedPreferencesHelper
import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetLoginStateFlowUseCase @Inject constructor(
    private val firebaseAuthRepository: GoogleSignInHandler,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
) : UseCase<Unit, Flow<Pair<Boolean, String>>>() {

    override suspend fun run(params: Unit): Flow<Pair<Boolean, String>> {
        // The account name is read once per sign-in emission, not observed, so a name change alone
        // emits nothing.
        return firebaseAuthRepository.observeSignedIn().map {
            Pair(it, sharedPreferencesHelper.getAccountName())
        }
    }
}
