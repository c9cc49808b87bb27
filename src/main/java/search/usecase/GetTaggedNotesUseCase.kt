/*
 * Reads the tagged notes by passing the DAO's flow through asSearchResult, which yields a plain
 * list for the caller.
 */
package search.usecase

import app.search.asSearchResult
import app.search2.ItemSearchDao
import app.ui.base.UseCase
import javax.inject.Inject
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources

/**
 * The notes that carry tags, for the tag filters.
 */
class GetTaggedNotesUseCase @Inject constructor(
    private val searchRepository: ItemSearchDao
) : UseCase<List<ItemAndResources>, Unit>() {
    override suspend fun run(params: Unit): List<ItemAndResources> = searchRepository.observeAllItems().asSearchResult()
}
