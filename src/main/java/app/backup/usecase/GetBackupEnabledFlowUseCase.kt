/*
 * Returns the preferences store's fingerprint-enabled flow unchanged and takes no real parameters.
 */
package app.backup.usecase

import app.preferences.PreferencesStore
import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetBackupEnabledFlowUseCase @Inject constructor(private val preferencesRepository: PreferencesStore) : UseCase<Flow<Boolean>, Unit>() {

	override suspend fun run(params: Unit): Flow<Boolean> {
		return preferencesRepository.observeFingerprintEnabled()
	}
}
