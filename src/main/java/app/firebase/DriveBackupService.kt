/*
 * Declares Drive backup access: a stream of backup file lists, loading notes with their resources
 * from a file id, reporting an item count, a connection check and a user email stream.
 */
package app.firebase

import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import pl.weldevo.notepad.features.backup.domain.model.DriveFile

interface DriveBackupService {
    suspend fun listDriveFiles(): Flow<List<DriveFile>>
    @Throws(FileNotFoundException::class)
    suspend fun loadItemsFromFile(fileId: String): List<ItemAndResources>
    suspend fun reportItemCount(itemsCount: Int)
    @Throws(IOException::class)
    fun isDriveConnected(): Boolean
    fun observeUserEmail(): Flow<String>
}
