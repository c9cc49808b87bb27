/*
 * Exposes the drive service's flow of DriveFile lists as it is, so each emission is whatever list
 * the service produces.
 */
package app.backup.usecase

import app.firebase.DriveBackupService
import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.backup.domain.model.DriveFile

class GetDriveFilesUseCase @Inject constructor(private val googleDriveRepository: DriveBackupService) :
    UseCase<Flow<List<DriveFile>>, Unit>() {

    override suspend fun run(params: Unit): Flow<List<DriveFile>> {
        return googleDriveRepository.listDriveFiles()
    }
}
