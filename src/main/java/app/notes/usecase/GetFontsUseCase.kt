/*
 * Returns the font list from FontRepository.getAll unchanged; it takes no input, so the Unit
 * parameter is unused.
 */
package app.notes.usecase

import app.font.FontRepository
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.addEditNote.font.domain.model.Font

class GetFontsUseCase @Inject constructor(
    private val fontRepository: FontRepository
) :
    UseCase<List<Font>, Unit>() {

    override suspend fun run(params: Unit): List<Font> {
        return fontRepository.getAll()
    }
}
