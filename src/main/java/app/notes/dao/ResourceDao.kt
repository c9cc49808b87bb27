/*
 * Declares data access for ResourceCached rows on top of BaseDao, with non-suspend calls that
 * block the caller.
 */
package app.notes.dao

import javax.inject.Singleton
import database.BaseDao
import pl.weldevo.notepad.features.addEditNote.data.local.model.ResourceCached

@Singleton
abstract class ResourceDao
: BaseDao<ResourceCached> {
  abstract fun deleteById(id: Long)

  abstract fun getByItemId(itemId: Long): List<ResourceCached>
}
