/*
 * Gathers the distinct days on which stored items were created.
 */
package calendar.usecase

import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import java.time.LocalDate
import javax.inject.Inject

class GetAllCreationDaysUseCase @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<Set<LocalDate>, Boolean>() {
    override suspend fun run(isPremium: Boolean): Set<LocalDate> {
        val days = mutableSetOf<LocalDate>()
        // Non-premium callers get the repository's creation-time snapshot; premium callers get
        // getCreationTimes instead.
        val creationTimesCached = if (!isPremium)
            itemRepository.getCreationTimesSnapshot()
        else
            itemRepository.getCreationTimes()
        // Items created on the same day collapse into one entry because days is a set.
        creationTimesCached.forEach { days.add(it.day) }
        return days
    }
}
