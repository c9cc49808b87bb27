package search.usecase

import app.ui.base.UseCase
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import javax.inject.Inject

class SearchInTagUseCase @Inject constructor(
    private val searchHelper: SearchHelper
) : UseCase<Pair<String, String>, List<ItemAndResources>>() {
    override suspend fun run(params: Pair<String, String>): List<ItemAndResources> {
        val text = params.first
        val label = params.second
        // The label drives the search and the text only filters it. Duplicates are dropped by note
        // id, so each note appears once.
        val items = searchHelper.search(label)
        val filtered = searchHelper.filterByLabel(items,text)
        return filtered.distinctBy { it.noteItem.id }
    }
}
