package recorderusecase

import app.recordings.repository.RecordingsRepository
import app.ui.base.UseCase
import java.io.File
import javax.inject.Inject
import pl.weldevo.notepad.features.recordings.domain.model.Record

/**
 * Stores the recorded file (first) as a recording of the note (second); returns its id.
 */
class SaveRecordingUseCase @Inject constructor(
    private val recordingsRepository: RecordingsRepository,
) : UseCase<Long, Pair<File, Long>>() {
    override suspend fun run(params: Pair<File, Long>): Long =
        recordingsRepository.insertRecord(Record.fromFile(params.first, params.second))
}
