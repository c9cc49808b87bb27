/*
 * Streams the stored backgrounds with the picture backgrounds taken out, filtering again on every
 * list the repository emits.
 */
package backgrounds

import app.ui.base.UseCase
import background.NoteBackgroundRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.weldevo.notepad.features.addEditNote.background.domain.model.NoteBackground

/**
 * The plain colour backgrounds, as they are stored.
 */
class GetBackgroundColorsFlowUseCase @Inject constructor(
    private val backgroundRepository: NoteBackgroundRepository,
) : UseCase<Flow<List<NoteBackground>>, Unit>() {
    /**
     * Filtering runs inside map, so each emission is filtered anew; a list holding only pictures
     * becomes empty.
     */
    override suspend fun run(params: Unit): Flow<List<NoteBackground>> =
        backgroundRepository.observeBackgrounds().map { list -> list.filter { !it.isPicture } }
}
