/*
 * Searches notes by text with SearchHelper and keeps only results that have recordings, returning
 * each note once.
 */
package search.usecase

import app.ui.base.UseCase
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import javax.inject.Inject

class SearchWithRecordingsUseCase @Inject constructor(
    private val searchHelper: SearchHelper
) : UseCase<List<ItemAndResources>, String>() {
    override suspend fun run(params: String): List<ItemAndResources> {
        val text = params
        val items = searchHelper.search(text)
        // Filters in place rather than through SearchHelper; any item whose records collection is
        // empty is dropped.
        val filtered = items.filter { it.records.isNotEmpty() }
        return filtered.distinctBy { it.noteItem.id }
    }
}
