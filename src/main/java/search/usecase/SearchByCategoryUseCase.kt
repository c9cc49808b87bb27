package search.usecase

import app.search.asSearchResult
import app.search2.ItemSearchDao
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources

/**
 * The params are the text and the category id: the category's notes whose text holds the text,
 * and its checklists whose title or items do.
 */
class SearchByCategoryUseCase @Inject constructor(
    private val searchRepository: ItemSearchDao,
    private val searchHelper: SearchHelper
) : UseCase<List<ItemAndResources>, Pair<String, Int>>() {
    override suspend fun run(params: Pair<String, Int>): List<ItemAndResources> {
        val (text, categoryId) = params
        val items = searchRepository.observeItemsByCategoryAndPhrase(categoryId, text).asSearchResult()
        val checklists = searchHelper.filterByText(searchRepository.observeCategoryItems(categoryId).asSearchResult(), text)
        return (items + checklists).distinctBy { it.noteItem.id }
    }
}
