/*
 * Takes a flow's first item list, using an empty list when none or null arrives.
 */
package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources

suspend fun Flow<List<ItemAndResources>?>.asSearchResult(): List<ItemAndResources> {
    return this.firstOrNull() ?: emptyList()
}
