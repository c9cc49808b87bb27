/*
 * Implements NoteBackgroundRepository on a local background store and the content API. Stored rows
 * become NoteBackground through fromCached, and toCached converts them back for writing.
 * observeBackgroundStream first copies the server's new pictures into the store. It then streams
 * the stored pictures, so the screen always reads from the store rather than from the server.
 */
package backgrounddata

import android.graphics.Color
import app.network.ContentApi
import app.notebackground.NoteBackgroundRepository as BackgroundDao
import app.ui.base.Resource2 as Resource
import background.NoteBackgroundRepository
import config.getStorageBaseUrl
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import pl.weldevo.notepad.core.api.RemoteBackground
import pl.weldevo.notepad.features.addEditNote.background.data.local.model.BackgroundColorCached
import pl.weldevo.notepad.features.addEditNote.background.data.local.model.BackgroundPictureCached
import pl.weldevo.notepad.features.addEditNote.background.data.local.model.NoteBackgroundCached
import pl.weldevo.notepad.features.addEditNote.background.domain.model.NoteBackground

/**
 * The note backgrounds: the stored colours and pictures, and the pictures the content server adds.
 */
class BackgroundRepository @Inject constructor(
    private val contentApi: ContentApi,
    private val backgroundDao: BackgroundDao,
) : NoteBackgroundRepository {

    /**
     * The store's flow must be non-null here; null emissions and null rows inside a list are
     * dropped before conversion.
     */
    override suspend fun observeBackgrounds(): Flow<List<NoteBackground>> =
        backgroundDao.observeAll()!!.filterNotNull().map { list -> list.filterNotNull().map(NoteBackground::fromCached) }

    /**
     * A null list from the store becomes an empty list, and null rows are skipped.
     */
    override suspend fun getBackgrounds(): List<NoteBackground> =
        backgroundDao.getAll().orEmpty().filterNotNull().map(NoteBackground::fromCached)

    override suspend fun saveBackgrounds(items: List<NoteBackground>) =
        backgroundDao.insertOrReplace(items.map(::toCached))

    override suspend fun deleteBackground(background: NoteBackground) = backgroundDao.delete(toCached(background))

    /**
     * The same flow as observeBackgrounds; no state of its own is kept.
     */
    override suspend fun observeBackgroundState(): Flow<List<NoteBackground>> = observeBackgrounds()

    /**
     * The store's result for the id goes to fromCachedOrNull, which gives the nullable result.
     */
    override suspend fun getBackgroundById(id: Long): NoteBackground? =
        NoteBackground.fromCachedOrNull(backgroundDao.getById(id))

    /**
     * The stored pictures, after the server's new ones are stored; without the server, an error
     * first and then the stored ones.
     */
    override suspend fun observeBackgroundStream(): Flow<Resource<List<NoteBackground>>> = flow {
        // Loading is emitted before any network or store work starts.
        emit(Resource.loading())
        try {
            // Only picture paths are collected; colour-only backgrounds add nothing to the set.
            val stored = getBackgrounds().mapNotNull { it.picture?.picPath }
            // fromRemote always sets a picture, so the !! holds. Entries are deduplicated by full
            // path. For example, with base+a.png stored and a.png and b.png sent by the server,
            // only b.png is saved. An unparsable colour throws before saving, so nothing from that
            // response is stored.
            saveBackgrounds(contentApi.getBackgrounds().map(::fromRemote).filter { it.picture!!.picPath !in stored })
        } catch (e: Exception) {
            // Falls back to toString when the exception has no message. After the error, the flow
            // still goes on to emit the stored list.
            emit(Resource.error(e.message ?: e.toString()))
        }
        // Each change in the store re-emits success with only the backgrounds whose isPicture is
        // true.
        emitAll(observeBackgrounds().map { list -> Resource.success(list.filter { it.isPicture }) })
    }

    /**
     * The picture path is the storage base URL joined to bgUrl. The paid flag marks the picture
     * both premium and locked.
     */
    private fun fromRemote(remote: RemoteBackground) = NoteBackground(
        color = pl.weldevo.notepad.features.addEditNote.background.domain.model.BackgroundColor(Color.parseColor(remote.color)),
        picture = pl.weldevo.notepad.features.addEditNote.background.domain.model.BackgroundPicture(
            getStorageBaseUrl() + remote.bgUrl, isPremiumPicture = remote.paid, isLockedPic = remote.paid
        ),
    )

    /**
     * The colour is always converted; a missing picture stays null, and bgId is carried over
     * unchanged.
     */
    private fun toCached(background: NoteBackground) = NoteBackgroundCached(
        color = with(background.color) { BackgroundColorCached(colorValue, isPremiumColor, isLockedColor) },
        picture = background.picture?.run { BackgroundPictureCached(picPath, isPremiumPicture, isLockedPic) },
        bgId = background.bgId,
    )
}
