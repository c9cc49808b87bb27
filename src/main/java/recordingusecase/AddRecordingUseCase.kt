package recordingusecase

import app.recordings.repository.RecordingsRepository
import app.ui.base.UseCase
import java.io.File
import javax.inject.Inject
import pl.weldevo.notepad.features.recordings.domain.model.Record

/**
 * Attaches a sound file of the device (its path, first) to the note (second).
 */
class AddRecordingUseCase @Inject constructor(
    private val recordingsRepository: RecordingsRepository,
) : UseCase<Long, Pair<String, Long>>() {
    override suspend fun run(params: Pair<String, Long>): Long =
        recordingsRepository.insertRecord(Record.fromFile(File(params.first), params.second))
}
