/*
 * Deletes one recording by passing the Int id unchanged to the recordings repository, returning
 * Unit.
 */
package app.usecase

import app.recordings.repository.RecordingsRepository
import app.ui.base.UseCase
import javax.inject.Inject

class DeleteNoteRecordingUseCase @Inject constructor(
    private val recordingsRepository: RecordingsRepository
) : UseCase<Unit, Int>() {

    override suspend fun run(params: Int) {
        recordingsRepository.deleteRecordingById(params)
    }
}
