/*
 * Domain copy of a stored resource; fromCached copies each field of ResourceCached one to one, and
 * id defaults to 0 and itemId to -1 when left out.
 */
package pl.weldevo.notepad.features.addEditNote.domain.model

import androidx.annotation.Keep
import pl.weldevo.notepad.features.addEditNote.data.local.model.ResourceCached

@Keep
data class Resource(
    override val id: Long = 0,
    override var path: String,
    val itemId: Long = -1L,
    override val resourceType: Int
) : IResource {

    companion object {
        fun fromCached(data: ResourceCached): Resource = with(data) {
            return Resource(id, path, itemId, resourceType)
        }
    }
}
