// Stand-in for the Google Drive REST client: the "Drive" is a folder on this machine (the
// system property notepad.drive.dir, or drive/ under the app's files dir), where backups are
// really listed, uploaded and downloaded.
package drive

import android.content.Context
import app.backup.storage.DriveBackupSource
import app.firebase.GoogleSignInHandler
import com.google.android.gms.auth.api.signin.GoogleSignIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.weldevo.notepad.features.backup.domain.model.DriveFile
import java.io.File
import java.time.Instant
import java.util.zip.ZipInputStream
import javax.inject.Inject

class DriveFileSourceImpl @Inject constructor(
    private val context: Context,
    private val signIn: GoogleSignInHandler,
) : DriveBackupSource {
    private val folder: File
        get() = File(System.getProperty("notepad.drive.dir") ?: File(context.filesDir, "drive").path).apply { mkdirs() }

    override fun isSignedIn(): Boolean = GoogleSignIn.getLastSignedInAccount(context) != null

    override fun observeBackupFileId(): Flow<String> = signIn.accountFlow.map { it?.email.orEmpty() }

    /** Named as DriveFileItem reads it: backup*<time>*<count>.zip */
    override fun uploadBackup(zipFile: File, quotaLimitGb: Int) {
        zipFile.copyTo(File(folder, "backup*${Instant.now()}*$quotaLimitGb.zip"))
    }

    override fun listBackupFiles(): List<DriveFile> =
        folder.listFiles().orEmpty().sortedByDescending { it.name }.map { DriveFile(it.name, it.name) }

    override suspend fun downloadBackup(fileId: String): ZipInputStream? =
        File(folder, fileId).takeIf { it.isFile }?.let { ZipInputStream(it.inputStream().buffered()) }
}
