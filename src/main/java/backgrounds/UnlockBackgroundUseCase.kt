package backgrounds

import app.ui.base.UseCase
import background.NoteBackgroundRepository
import javax.inject.Inject

/**
 * Stores the background (by its id) unlocked: its picture, or its colour when it has none.
 */
class UnlockBackgroundUseCase @Inject constructor(
    private val backgroundRepository: NoteBackgroundRepository,
) : UseCase<Unit, Long>() {
    override suspend fun run(params: Long) {
        val background = backgroundRepository.getBackgroundById(params) ?: return
        val picture = background.picture
        backgroundRepository.saveBackgrounds(
            listOf(
                if (picture != null) background.copy(picture = picture.copy(isLockedPic = false))
                else background.copy(color = background.color.copy(isLockedColor = false))
            )
        )
    }
}
