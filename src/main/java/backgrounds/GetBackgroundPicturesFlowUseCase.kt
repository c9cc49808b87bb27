/*
 * Passes the repository's background stream to the caller, each emission wrapped in Resource.
 */
package backgrounds

import app.ui.base.Resource2 as Resource
import app.ui.base.UseCase
import background.NoteBackgroundRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.addEditNote.background.domain.model.NoteBackground

/**
 * The picture backgrounds, with those the content server adds.
 */
class GetBackgroundPicturesFlowUseCase @Inject constructor(
    private val backgroundRepository: NoteBackgroundRepository,
) : UseCase<Flow<Resource<List<NoteBackground>>>, Unit>() {
    /**
     * Unlike the colour use case, nothing is filtered or mapped here; every emission of
     * observeBackgroundStream reaches the caller as it is.
     */
    override suspend fun run(params: Unit): Flow<Resource<List<NoteBackground>>> =
        backgroundRepository.observeBackgroundStream()
}
