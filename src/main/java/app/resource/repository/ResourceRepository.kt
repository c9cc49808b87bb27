package app.resource.repository

import pl.weldevo.notepad.features.addEditNote.domain.model.Resource

/**
 * The files attached to notes: photos, drawings and the other resources.
 */
interface ResourceRepository {
    suspend fun deleteResource(id: Long)
    suspend fun addResource(resource: Resource): Long
    suspend fun updateResource(resource: Resource)
    suspend fun saveResource(resource: Resource): Long
    suspend fun getResources(itemId: Long): List<Resource>
}
