/*
 * Restores and uploads note backups through a Drive backup source and local backup storage. A
 * restore downloads a file by id, unzips it into the backup directory and parses the extracted
 * data into items. Listing wraps a single remote call in a flow, and an upload sends the export
 * zip with an item count.
 */
package app.backup.cloud

import app.firebase.DriveBackupService
import app.backup.storage.BackupStorage
import app.backup.storage.DriveBackupSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import pl.weldevo.notepad.features.backup.domain.model.DriveFile
import java.io.FileNotFoundException
import javax.inject.Inject

class GoogleDriveRepositoryImpl @Inject constructor(
    private val backupHelper: BackupHelper,
    private val fileStorage: BackupStorage,
    private val googleDriveConnector: DriveBackupSource,
) : DriveBackupService {
    /**
     * This flow is fetched once at construction, so every observeUserEmail caller gets this same
     * flow from observeBackupFileId.
     */
    private val accountName = googleDriveConnector.observeBackupFileId()

    companion object {}

    override fun isDriveConnected(): Boolean = googleDriveConnector.isSignedIn()

    override fun observeUserEmail() = accountName

    override suspend fun loadItemsFromFile(fileId: String): List<ItemAndResources> {
        // No stream is an error, so the backup directory's older exported data is not parsed.
        val inputStream = googleDriveConnector.downloadBackup(fileId) ?: throw FileNotFoundException(fileId)
        // use closes the download stream after unzipping, even if unzipTo throws; unzipping must
        // finish before readExportedData reads what it extracted.
        inputStream.use {
            fileStorage.unzipTo(it, fileStorage.getBackupDir())
        }

        return backupHelper.parseItems(
            fileStorage.readExportedData(),
        )
    }

    /**
     * The flow is cold, so each collection logs a Crashlytics breadcrumb and emits one list, with
     * the remote call moved to the IO dispatcher.
     */
    override suspend fun listDriveFiles(): Flow<List<DriveFile>> = flow {
        FirebaseCrashlytics.getInstance().log("sth")
        emit(
            googleDriveConnector.listBackupFiles(),
        )
    }.flowOn(Dispatchers.IO)

    /**
     * Uploads the current export zip together with itemsCount.
     */
    override suspend fun reportItemCount(itemsCount: Int) =
        googleDriveConnector.uploadBackup(fileStorage.getExportZipFile(), itemsCount)
}
