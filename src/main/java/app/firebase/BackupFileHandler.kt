/*
 * Declares the contract for making and restoring a zip backup. Callers check whether backup is
 * enabled and authorized, resolve backup and restore paths, and write file and directory entries
 * into a ZipOutputStream.
 */
package app.firebase

import android.net.Uri
import java.io.FileNotFoundException
import java.util.zip.ZipOutputStream

interface BackupFileHandler {
    fun isBackupEnabled(): Boolean
    fun isAuthorized(): Boolean
    fun getBackupName(): String
    @Throws(FileNotFoundException::class)
    fun getBackupFilePath(): String
    @Throws(FileNotFoundException::class)
    fun getRestoreFilePath(): String
    @Throws(FileNotFoundException::class)
    suspend fun restoreFromUri(uri: Uri)
    /**
     * The block is handed a ZipOutputStream and yields an Int; the method also returns an Int.
     */
    suspend fun withZipStream(block: (ZipOutputStream) -> Int): Int
    fun writeFileEntry(zipOutputStream: ZipOutputStream, path: String)
    fun writeDirectoryEntry(zipOutputStream: ZipOutputStream, path: String)
    fun addEntry(originalPath: String, zipOutputStream: ZipOutputStream): String
}
