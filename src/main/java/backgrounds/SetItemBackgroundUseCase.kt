package backgrounds

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import background.NoteBackgroundRepository
import javax.inject.Inject

/**
 * Gives the note (first) the background (second, its id): the note keeps its colour and picture.
 */
class SetItemBackgroundUseCase @Inject constructor(
    private val itemRepository: ItemRepository,
    private val backgroundRepository: NoteBackgroundRepository,
) : UseCase<Unit, Pair<Long, Int>>() {
    override suspend fun run(params: Pair<Long, Int>) {
        val background = backgroundRepository.getBackgroundById(params.second.toLong()) ?: return
        val item = itemRepository.getItemById(params.first) ?: return
        item.backgroundColor = background.color.colorValue
        item.decorationPath = background.picture?.picPath
        itemRepository.updateItem(item)
    }
}
