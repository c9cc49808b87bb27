/*
 * Finds, among the stored backgrounds, the one that matches a note's picture path and colour.
 */
package backgrounds

import app.ui.base.UseCase
import background.NoteBackgroundRepository
import javax.inject.Inject
import notebackground.find
import pl.weldevo.notepad.features.addEditNote.background.domain.model.NoteBackground
import pl.weldevo.notepad.features.addEditNote.domain.model.Item

/**
 * The stored background the note shows now.
 */
class GetItemBackgroundUseCase @Inject constructor(
    private val backgroundRepository: NoteBackgroundRepository,
) : UseCase<NoteBackground, Item>() {
    /**
     * Reads the stored list once rather than a stream, then matches it on decorationPath and
     * backgroundColor through the find extension.
     */
    override suspend fun run(params: Item): NoteBackground =
        backgroundRepository.getBackgrounds().find(params.decorationPath, params.backgroundColor)
}
