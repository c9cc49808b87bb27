/*
 * Searches notes by text with SearchHelper, keeps only results filterByCategory accepts for
 * category 2, and returns each note once.
 */
package search.usecase

import app.ui.base.UseCase
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import javax.inject.Inject

class SearchWithPhotoUseCase @Inject constructor(
    private val searchHelper: SearchHelper
) : UseCase<List<ItemAndResources>, String>() {
    override suspend fun run(params: String): List<ItemAndResources> {
        val text = params
        val items = searchHelper.search(text)
        val filtered = searchHelper.filterByCategory(items,2)
        // distinctBy keeps the first item for each note id.
        return filtered.distinctBy { it.noteItem.id }
    }
}
