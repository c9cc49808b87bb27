package app.usecase

import app.recordings.repository.RecordingsRepository
import app.ui.base.UseCase
import javax.inject.Inject

class DeleteNoteRecordingUseCase @Inject constructor(
    private val recordingsRepository: RecordingsRepository
) : UseCase<Int, Unit>() {

    override suspend fun action(params: Int) {
        // params is the recording id, passed straight to the repository.
        recordingsRepository.deleteRecordingById(params)
    }
}
