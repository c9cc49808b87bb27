/*
 * Passes through the drive service's flow of the user's email, with no mapping or filtering.
 */
package app.backup.usecase

import app.firebase.DriveBackupService
import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetDriveAccountNameUseCase @Inject constructor(private val googleDriveRepository: DriveBackupService) :
    UseCase<Flow<String>, Unit>() {

    override suspend fun run(params: Unit): Flow<String> {
        return googleDriveRepository.observeUserEmail()
    }
}
