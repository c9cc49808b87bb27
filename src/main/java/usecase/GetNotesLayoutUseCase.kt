/*
 * Passes PreferencesStore's notes layout flow through unchanged. run takes no input, so collectors
 * get each layout value that observeNotesLayout emits.
 */
package usecase

import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.preferences.data.local.model.NotesLayoutPreference
import app.preferences.PreferencesStore

class GetNotesLayoutUseCase @Inject constructor(
    private val preferencesRepository: PreferencesStore
) : UseCase<Flow<NotesLayoutPreference>, Unit>() {

    override suspend fun run(params: Unit): Flow<NotesLayoutPreference> = preferencesRepository.observeNotesLayout()

}
