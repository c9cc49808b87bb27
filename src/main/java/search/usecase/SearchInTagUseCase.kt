package search.usecase

import app.ui.base.UseCase
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import javax.inject.Inject

class SearchInTagUseCase @Inject constructor(
    private val searchHelper: SearchHelper
) : UseCase<List<ItemAndResources>, Pair<String, String>>() {
    override suspend fun run(params: Pair<String, String>): List<ItemAndResources> {
        val text = params.first
        val label = params.second
        // The text drives the search and the label only filters it. Duplicates are dropped by note
        // id, so each note appears once.
        val items = searchHelper.search(text)
        val filtered = searchHelper.filterByLabel(items,label)
        return filtered.distinctBy { it.noteItem.id }
    }
}
