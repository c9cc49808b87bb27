package app.notebackground

import app.database.BaseDao
import bi.e_2
import pl.weldevo.notepad.features.addEditNote.background.data.local.model.NoteBackgroundCached

/**
 * Adds lookups on top of BaseDao; every element and result type is nullable.
 */
interface NoteBackgroundRepository : BaseDao<NoteBackgroundCached?> {

  fun observeAll(): e_2<List<NoteBackgroundCached?>?>?

  fun getAll(): List<NoteBackgroundCached?>?

  fun getById(bgId: Long): NoteBackgroundCached?
}
