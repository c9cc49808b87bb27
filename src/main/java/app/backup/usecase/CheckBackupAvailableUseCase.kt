/*
 * Reports whether a backup can be used: true only when the Drive service is connected and the
 * backup file handler is authorized.
 */
package app.backup.usecase

import java.io.IOException
import javax.inject.Inject
import app.firebase.BackupFileHandler
import app.firebase.DriveBackupService
import app.ui.base.UseCase

class CheckBackupAvailableUseCase @Inject constructor(
    private val googleDriveRepository: DriveBackupService,
    private val backupRepository: BackupFileHandler
) : UseCase<Boolean, Unit>() {

    /**
     * An IOException from either check reaches the caller instead of being turned into false.
     */
    @Throws(IOException::class)
    override suspend fun run(params: Unit): Boolean {
        val isDriveConnected = googleDriveRepository.isDriveConnected()
        // Both checks run before they are combined, so authorization is queried even when Drive is
        // not connected.
        val isAuthorized = backupRepository.isAuthorized()
        return isDriveConnected && isAuthorized
    }
}
