/*
 * Returns the items timed within one local day, leaving out hidden ones when the Pair's first
 * value, the hide flag, is true.
 */
package calendar.usecase

import logging.Logger
import app.notes.repository.ItemRepository
import app.ui.base.UseCase
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import javax.inject.Inject

class GetNotesForDayUseCase  @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<List<ItemAndResources>, Pair<Boolean, LocalDate>>() {
    override suspend fun run(params: Pair<Boolean, LocalDate>): List<ItemAndResources> {
        val hide = params.first
        val date = params.second
        // Both bounds are epoch milliseconds in the default zone, running from midnight to
        // LocalTime.MAX, so on a day without a clock change end - start is 86,399,999.
        val start = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val end = date.atTime(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        Logger.log("ZONEZ start=$start end=$end   e-s=${end - start}")
        val items = itemRepository.getItemsBetween(start, end)
        // Hidden notes are left out only when hiding is requested
        val filtered = ArrayList<ItemAndResources>()
        items.forEach {
            if (!(it.noteItem.isHidden && hide))
                filtered.add(it)
        }
        return filtered
    }
}
