package app.backup.usecase

import app.sharedprefs.SharedPreferencesHelper
import app.ui.base.UseCase
import javax.inject.Inject

/** When the notes were last backed up to Drive (epoch ms), or 0 when never. */
class GetLastBackupDateUseCase @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper
) : UseCase<Long, Unit>() {

    override suspend fun run(params: Unit): Long = sharedPreferencesHelper.getLastBackupDate()
}
