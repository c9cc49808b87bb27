/*
 * Inserts the given item unchanged through ItemRepository and returns the Long that insertItem
 * yields.
 */
package app.notes.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.addEditNote.domain.model.Item

class AddItemUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) :
    UseCase<Long, Item>() {

    override suspend fun run(params: Item): Long {
        return itemRepository.insertItem(params)
    }
}
