package recordingusecase

import app.recordings.repository.RecordingsRepository
import app.ui.base.UseCase
import java.io.File
import javax.inject.Inject

/**
 * The device's sound files whose name contains the query (all of them for an empty one).
 */
class SearchRecordingsUseCase @Inject constructor(
    private val recordingsRepository: RecordingsRepository,
) : UseCase<List<File>, String>() {
    override suspend fun run(params: String): List<File> = recordingsRepository.findDeviceRecordings(params)
}
