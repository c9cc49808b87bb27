package app.backup.usecase

import app.sharedprefs.SharedPreferencesHelper
import app.ui.base.UseCase
import javax.inject.Inject

/** Stores when the notes were last backed up to Drive (epoch ms). */
class SetLastBackupDateUseCase @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper
) : UseCase<Unit, Long>() {

    override suspend fun run(params: Long) = sharedPreferencesHelper.setLastBackupDate(params)
}
