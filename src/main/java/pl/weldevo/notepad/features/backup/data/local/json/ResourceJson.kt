/*
 * Copies Resource values to and from a backup JSON shape, field for field, with no nullable fields
 * and no fallbacks.
 */
package pl.weldevo.notepad.features.backup.data.local.json

import androidx.annotation.Keep
import pl.weldevo.notepad.features.addEditNote.domain.model.Resource

@Keep
data class ResourceJson(
    val id: Long,
    val itemId: Long,
    val path: String,
    val resourceType: Int
) {
    companion object ResourceJsonMapper {
        fun fromResource(resource: Resource): ResourceJson {
            return ResourceJson(
                id = resource.id,
                itemId = resource.itemId,
                path = resource.path,
                resourceType = resource.resourceType
            )
        }

        /**
         * Like fromResource, this lives in the named companion, so outside callers must import it
         * to use it.
         */
        fun ResourceJson.toResource(): Resource {
            return Resource(
                id = id,
                path = path,
                itemId = itemId,
                resourceType = resourceType

            )
        }
    }
}
