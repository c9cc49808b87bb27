/*
 * Holds a backup file's name and its identifier as a single value.
 */
package pl.weldevo.notepad.features.backup.domain.model

import androidx.annotation.Keep

@Keep
data class DriveFile(val name: String, val fileId: String)
