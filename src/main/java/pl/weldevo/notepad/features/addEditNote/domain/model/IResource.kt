/*
 * Contract for resources with an id, a path and an integer type, which the default flags compare
 * against the companion constants.
 */
package pl.weldevo.notepad.features.addEditNote.domain.model

import androidx.annotation.Keep

@Keep
interface IResource {

    val id: Long

    val path: String

    val resourceType: Int

    // Photos, records and drawings are copied as files when exporting
    val copyFileOnExport: Boolean
        get() = resourceType in PHOTO..DRAWING

    /**
     * Matches the same types as copyFileOnExport (values 2 to 4), listed one by one instead of as
     * a range.
     */
    val isAttachment: Boolean
        get() = resourceType == PHOTO || resourceType == DRAWING || resourceType == RECORD

    /**
     * True for every type except RECORD, including values outside the listed constants.
     */
    val isGraphic: Boolean
        get() = resourceType != RECORD

    companion object {

        const val EMOTICON = 0

        const val STICKER = 1

        const val PHOTO = 2

        const val RECORD = 3

        const val DRAWING = 4

        const val DECORATION = 5

        const val FONT = 6
    }
}
