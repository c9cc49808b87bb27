/*
 * Access to cached note backgrounds: the base DAO operations plus an observable Flow, a one-time
 * list and lookup by id, all nullable.
 */
package app.notebackground

import database.BaseDao
import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.addEditNote.background.data.local.model.NoteBackgroundCached

interface NoteBackgroundRepository : BaseDao<NoteBackgroundCached?> {

  fun observeAll(): Flow<List<NoteBackgroundCached?>?>?

  fun getAll(): List<NoteBackgroundCached?>?

  fun getById(bgId: Long): NoteBackgroundCached?
}
