/*
 * Loads a note by id, overwrites its sticker and emoticon paths with the given values, and saves
 * it back. If getItemById returns null, nothing is written.
 */
package app.reward.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject

/**
 * Updates sticker and emoticon paths associated with an item.
 */
class UpdateNoteStickerAndEmojiUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<Unit, UpdateNoteStickerAndEmojiUseCase.Params>() {

    override suspend fun run(params: Params) {
        val item = itemRepository.getItemById(params.itemId)
        if (item != null) {
            // Both fields are replaced even when the new value is null, so passing null clears
            // that path.
            item.stickerPath = params.stickerPath
            item.emoticonPath = params.emojiPah
            itemRepository.saveItem(item)
        }
    }

    /**
     * emojiPah is the value written to the item's emoticonPath.
     */
    data class Params(
        val itemId: Long,
        val stickerPath: String?,
        val emojiPah: String?
    )
}
