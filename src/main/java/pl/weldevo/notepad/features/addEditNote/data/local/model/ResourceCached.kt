/*
 * Data holder for a resource that implements IResource and adds an itemId; fromResource converts a
 * domain Resource into this form.
 */
package pl.weldevo.notepad.features.addEditNote.data.local.model

import androidx.annotation.Keep
import pl.weldevo.notepad.features.addEditNote.domain.model.IResource
import pl.weldevo.notepad.features.addEditNote.domain.model.Resource

@Keep
data class ResourceCached(
    override val id: Long = 0,
    override var path: String,
    val itemId: Long = -1L,
    override val resourceType: Int
) : IResource {

    companion object {

        /**
         * Copies field by field, so later reassigning path on the result leaves the source
         * Resource unchanged.
         */
        fun fromResource(data: Resource): ResourceCached {
            return ResourceCached(
                id = data.id,
                path = data.path,
                itemId = data.itemId,
                resourceType = data.resourceType
            )
        }
    }
}
