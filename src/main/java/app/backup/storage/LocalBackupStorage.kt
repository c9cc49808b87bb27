/*
 * Keeps backup files in a Notepad folder under the app's external Documents directory and moves
 * them in and out of one zip. Export opens the zip stream, then each write method saves a JSON
 * file to disk and copies it into the zip; the caller owns and closes that stream. Import opens a
 * content Uri as a zip and extracts it into the same folder, where the read methods then find the
 * JSON files.
 */
package app.backup.storage

import android.content.Context
import android.net.Uri
import android.os.Environment
import logging.Logger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import javax.inject.Inject

class LocalBackupStorage @Inject constructor(
    private val context: Context,
) : BackupStorage {
    /**
     * Removing the old JSON files before extraction means a zip lacking one of them makes the
     * matching read throw FileNotFoundException instead of returning stale content.
     */
    private fun clearExportFiles() {
        val backupDir = getBackupDir()
        File(backupDir).mkdirs()
        getCategoriesFile().delete()
        getDataFile().delete()
    }

    override fun getBackupDir(): String = backupDir
    override fun getExportZipPath(): String = exportZipPath
    fun getDataPath(): String = exportedDataPath
    fun getCategoriesPath(): String = exportedCategoriesPath
    fun getDataFile(): File = File(getDataPath())
    fun getCategoriesFile(): File = File(getCategoriesPath())
    override fun getExportZipFile(): File = File(getExportZipPath())

    override fun hasExportZip() = File(getExportZipPath()).exists()

    @Throws(FileNotFoundException::class)
    override fun readExportedData(): String = getDataFile().readText()

    @Throws(FileNotFoundException::class)
    override fun readExportedCategories(): String = getCategoriesFile().readText()
    /**
     * The JSON goes to the on-disk file first, and that file is then copied into the zip, so it
     * stays on disk afterwards.
     */
    override fun writeExportedData(catsJson: String, zipOutputStream: ZipOutputStream) {
        getDataFile().writeText(catsJson)
        addFileToZip(
            getDataFile(),
            DATA_ENTRY_NAME,
            zipOutputStream
        )
    }

    override fun writeExportedCategories(catsJson: String, zipOutputStream: ZipOutputStream) {
        getCategoriesFile().writeText(catsJson)
        addFileToZip(
            getCategoriesFile(),
            CATEGORIES_ENTRY_NAME,
            zipOutputStream
        )
    }

    /**
     * FileOutputStream truncates any earlier zip, so each export starts empty; the buffered stream
     * is returned open.
     */
    override fun openExportZipStream(): ZipOutputStream {
        val zipFile = getExportZipFile()
        zipFile.parentFile?.mkdirs()
        zipFile.createNewFile()
        return ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile)))
    }

    @Throws(FileNotFoundException::class)
    override fun unzipTo(inputStream: ZipInputStream, defExportFolder: String) {
        clearExportFiles()
        var zipEntry: ZipEntry?
        val buffer = ByteArray(BUFFER_SIZE)
        Logger.tree.log("importx unzip $defExportFolder")
        // The inner read loop stops at -1 at the end of the current entry, so each file receives
        // only its own bytes.
        while (inputStream.nextEntry.also { zipEntry = it } != null) {
            zipEntry?.let { nextEntry ->
                val fileName = nextEntry.name
                // Drop the leading folder of the entry name
                val filePath = fileName.substring(fileName.indexOf("/") + 1)
                // The entry "Notepad/exportedData.json" becomes "exportedData.json"; a name
                // without a slash gives indexOf -1, so substring(0) keeps it whole.
                val newFile = File(defExportFolder, filePath)
                // Entries must not point outside the target folder
                val folderPath = File(defExportFolder).canonicalPath
                val entryPath = newFile.canonicalPath
                // Canonical paths resolve "..", so "a/../../x.json" falls outside and is rejected;
                // the separator suffix keeps a sibling like "Notepad2" from matching by prefix.
                if (entryPath != folderPath && !entryPath.startsWith(folderPath + File.separator)) throw FileNotFoundException(
                    "Invalid path: ${newFile.absolutePath}"
                )
                val destinationParent =
                    if (nextEntry.isDirectory) newFile else newFile.parentFile
                // Checking isDirectory first skips mkdirs for an existing folder, where its false
                // result would wrongly throw.
                if (!destinationParent.isDirectory && !destinationParent.mkdirs()) throw FileNotFoundException(
                    "Invalid path: ${destinationParent.absolutePath}"
                )
                if (nextEntry.isDirectory) return@let
                Logger.tree.log("importx extracting $newFile")
                FileOutputStream(newFile).use { fos ->
                    var len: Int
                    while (inputStream.read(buffer).also { len = it } != -1) {
                        fos.write(buffer, 0, len)
                    }
                }
            }
        }
        Logger.tree.log("importx unzip done")
    }

    override fun addFileToZip(
        fromPath: File,
        exportFileName: String,
        zipOutputStream: ZipOutputStream,
    ): String {
        Logger.tree.log("fromPath = [${fromPath}], exportFileName = [${exportFileName}]")
        FileInputStream(fromPath).use { input ->
            BufferedInputStream(input).use { origin ->
                zipOutputStream.putNextEntry(ZipEntry(exportFileName))
                // The logged value is the byte count returned by copyTo.
                Logger.tree.log("copyTo = [${origin.copyTo(zipOutputStream)}]")
                zipOutputStream.closeEntry()
            }
        }
        // The returned path is built from the backup folder and the entry name, not from fromPath.
        return getBackupDir() + "/" + exportFileName
    }

    @Throws(FileNotFoundException::class)
    override fun importFromUri(uri: Uri) {
        // use closes the zip stream after extraction or on an exception.
        ZipInputStream(BufferedInputStream(context.contentResolver.openInputStream(uri))).use { zipInputStream ->
            unzipTo(zipInputStream, getBackupDir())
        }
    }

    /**
     * Later exports recreate the folder through mkdirs.
     */
    override fun clearBackupDir(): Boolean = File(getBackupDir()).deleteRecursively()

    companion object {
        private const val BUFFER_SIZE = 1024
        // The entry names match the file names in the paths below, so an exported zip extracts
        // back onto the files the read methods open.
        private const val DATA_ENTRY_NAME = "exportedData.json"
        private const val CATEGORIES_ENTRY_NAME = "exportedCategories.json"
    }

    /**
     * Initialized before the path properties below, which read it through getBackupDir during
     * construction.
     */
    private val backupDir: String =
        context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
            ?.absolutePath + File.separator + "Notepad"
    private val exportZipPath = getBackupDir() + "/NotepadExport.zip"
    private val exportedDataPath = getBackupDir() + "/exportedData.json"
    private val exportedCategoriesPath = getBackupDir() + "/exportedCategories.json"
}
