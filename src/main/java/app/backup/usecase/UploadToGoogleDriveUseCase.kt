/*
 * Use case that passes the given Int to the injected DriveBackupService through reportItemCount
 * and returns Unit.
 */
package app.backup.usecase

import app.firebase.DriveBackupService
import app.ui.base.UseCase
import javax.inject.Inject

class UploadToGoogleDriveUseCase @Inject constructor(
    private val googleDriveRepository: DriveBackupService
) : UseCase<Unit, Int>() {
    override suspend fun run(params: Int) {
        googleDriveRepository.reportItemCount(params)
    }
}
