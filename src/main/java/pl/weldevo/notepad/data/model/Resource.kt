package pl.weldevo.notepad.data.model

import androidx.annotation.Keep

// copyFileOnExport and isGraphic come from the ResourceInfo defaults
@Keep
data class Resource(
    override val id: Long = 0,
    override var path: String,
    val itemId: Long = -1,
    override val resourceType: Int
) : ResourceInfo
