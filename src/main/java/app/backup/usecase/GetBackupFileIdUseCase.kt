/*
 * Returns the backup name when the handler reports that backup is enabled, or null otherwise, so
 * null means disabled.
 */
package app.backup.usecase

import app.firebase.BackupFileHandler
import app.ui.base.UseCase
import javax.inject.Inject

class GetBackupFileIdUseCase @Inject constructor(
    private val backupRepository: BackupFileHandler,
) : UseCase<String?, Unit>() {

    override suspend fun run(params: Unit): String? {
        return if (backupRepository.isBackupEnabled()) backupRepository.getBackupName() else null
    }
}
