/*
 * Loads every stored note background, keeps only those with no picture, and maps each one to a
 * NoteBackground built from its integer id and color; run only delegates to action.
 */
package notepad.usecases

import app.ui.base.UseCase
import background.NoteBackgroundRepository
import pl.weldevo.notepad.features.preferences.domain.model.NoteBackground
import javax.inject.Inject

class GetAllBackgroundColorsUseCase @Inject constructor(
    private val backgroundsRepository: NoteBackgroundRepository,
) : UseCase<List<NoteBackground>, Unit>() {
    override suspend fun run(params: Unit): List<NoteBackground> = action(params)

    suspend fun action(params: Unit): List<NoteBackground> {
        // The repository's order is kept, and an empty or all-picture list gives an empty result.
        return backgroundsRepository.getBackgrounds()
            .filter { it.picture == null }
            .map { NoteBackground(it.bgId.toInt(), it.color) }
    }
}
