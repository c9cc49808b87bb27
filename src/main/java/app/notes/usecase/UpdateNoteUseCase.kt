/*
 * Passes an edited Item straight to the repository's updateItem, writing the whole item rather
 * than one field.
 */
package app.notes.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.addEditNote.domain.model.Item

class UpdateNoteUseCase @Inject constructor(
    private val itemRepository: ItemRepository,
) : UseCase<Unit, Item>() {
    override suspend fun run(params: Item) {
        itemRepository.updateItem(params)
    }
}
