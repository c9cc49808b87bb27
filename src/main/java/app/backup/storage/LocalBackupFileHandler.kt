package app.backup.storage

import android.net.Uri
import app.firebase.BackupFileHandler
import java.io.File
import java.util.zip.ZipOutputStream
import javax.inject.Inject

/**
 * The local backup zip (NotepadExport.zip) over the backup storage: the "paths" read the JSON
 * files the last unzip left in the backup folder.
 */
class LocalBackupFileHandler @Inject constructor(
    private val storage: BackupStorage,
) : BackupFileHandler {
    override fun isBackupEnabled(): Boolean = storage.hasExportZip()
    override fun isAuthorized(): Boolean = storage.hasExportZip()
    override fun getBackupName(): String = storage.getExportZipPath()
    override fun getBackupFilePath(): String = storage.readExportedCategories()
    override fun getRestoreFilePath(): String = storage.readExportedData()
    override suspend fun restoreFromUri(uri: Uri) = storage.importFromUri(uri)
    /** The entry names in the zip being written. */
    private val names = mutableSetOf<String>()

    override suspend fun withZipStream(block: (ZipOutputStream) -> Int): Int {
        names.clear()
        return storage.openExportZipStream().use(block)
    }
    override fun writeFileEntry(zipOutputStream: ZipOutputStream, path: String) = storage.writeExportedData(path, zipOutputStream)
    override fun writeDirectoryEntry(zipOutputStream: ZipOutputStream, path: String) = storage.writeExportedCategories(path, zipOutputStream)
    /**
     * A zip holds each name once, and two attachments can have one file name (a "Replace them"
     * import leaves the note with its own file and the backup's): the second one is numbered.
     */
    override fun addEntry(originalPath: String, zipOutputStream: ZipOutputStream): String {
        val file = File(originalPath)
        var name = file.name
        var number = 0
        while (!names.add(name)) name = "${++number}_${file.name}"
        return storage.addFileToZip(file, name, zipOutputStream)
    }
}
