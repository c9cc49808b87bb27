package homeusecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * How many notes the home list holds over all categories.
 */
class ObserveNotesCountUseCase @Inject constructor(
    private val noteRepository: ItemRepository
) : UseCase<Flow<Int>, Unit>() {
    override suspend fun run(params: Unit): Flow<Int> =
        noteRepository.observeItemsByCategory(ItemRepository.ALL_CATEGORIES).map { it.size }
}
