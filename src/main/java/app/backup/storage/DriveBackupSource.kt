/*
 * Declares a remote backup source that uploads a local zip file, lists stored backups, downloads
 * one as a zip stream, and exposes sign-in state and an observable backup file id.
 */
package app.backup.storage

import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.backup.domain.model.DriveFile
import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

interface DriveBackupSource {
    @Throws(IOException::class)
    fun isSignedIn(): Boolean
    fun observeBackupFileId(): Flow<String>
    fun uploadBackup(zipFile: File, quotaLimitGb: Int)
    fun listBackupFiles(): List<DriveFile>
    suspend fun downloadBackup(fileId: String): ZipInputStream?
}
