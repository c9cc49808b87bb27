/*
 * Serves the resource repository from a local DAO. Each domain Resource is converted with
 * ResourceCached.fromResource before it is written, and rows read by item id are mapped back with
 * Resource::fromCached.
 */
package resource.local

import app.notes.dao.ResourceDao
import app.resource.repository.ResourceRepository
import javax.inject.Inject
import pl.weldevo.notepad.features.addEditNote.data.local.model.ResourceCached
import pl.weldevo.notepad.features.addEditNote.domain.model.Resource

class ResourceLocalDataSource @Inject constructor(
    private val resourceDao: ResourceDao
) : ResourceRepository {


    override suspend fun deleteResource(id: Long) {
        resourceDao.deleteById(id)
    }

    /**
     * Returns the Long that the DAO's insert gives back.
     */
    override suspend fun addResource(resource: Resource): Long =
        resourceDao.insert(ResourceCached.fromResource(resource))


    override suspend fun updateResource(resource: Resource) =
        resourceDao.update(ResourceCached.fromResource(resource))

    /**
     * Differs from addResource only by calling the DAO's insertOrReplace instead of insert.
     */
    override suspend fun saveResource(resource: Resource): Long {
        return resourceDao.insertOrReplace(ResourceCached.fromResource(resource))
    }

    /**
     * Converts every cached row for the item, so an item with no rows yields an empty list.
     */
    override suspend fun getResources(itemId: Long): List<Resource> = resourceDao.getByItemId(itemId).map(Resource::fromCached)
}
