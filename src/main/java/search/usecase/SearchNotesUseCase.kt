/*
 * Runs the helper's phrase search and drops repeated notes by id, keeping each note's first
 * occurrence.
 */
package search.usecase

import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources

class SearchNotesUseCase @Inject constructor(
    private val searchHelper: SearchHelper
) : UseCase<List<ItemAndResources>, String>() {
    override suspend fun run(params: String): List<ItemAndResources> =
        searchHelper.search(params).distinctBy { it.noteItem.id }
}
