package app.backup.storage

import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * Local filesystem storage for the backup zip and the JSON files packed into it,
 * kept in a folder inside the app's external Documents directory.
 */
interface BackupStorage {
    fun getBackupDir(): String
    fun getExportZipPath(): String
    fun getExportZipFile(): File

    fun hasExportZip(): Boolean

    @Throws(FileNotFoundException::class)
    fun importFromUri(uri: Uri)

    /** @throws java.io.FileNotFoundException if the exported data file does not exist */
    @Throws(FileNotFoundException::class)
    fun readExportedData(): String

    /** @throws java.io.FileNotFoundException if the exported categories file does not exist */
    @Throws(FileNotFoundException::class)
    fun readExportedCategories(): String
    /**
     * The JSON is written to its file in the backup folder, then added to the zip as an entry.
     */
    fun writeExportedData(catsJson: String, zipOutputStream: ZipOutputStream)
    fun writeExportedCategories(catsJson: String, zipOutputStream: ZipOutputStream)
    /**
     * The caller must close the stream, which writes the zip's central directory.
     */
    fun openExportZipStream(): ZipOutputStream

    @Throws(FileNotFoundException::class)
    fun unzipTo(inputStream: ZipInputStream, defExportFolder: String)
    fun addFileToZip(
        fromPath: File,
        exportFileName: String,
        zipOutputStream: ZipOutputStream,
    ): String

    /**
     * Returns false if any file could not be deleted.
     */
    fun clearBackupDir(): Boolean

}
