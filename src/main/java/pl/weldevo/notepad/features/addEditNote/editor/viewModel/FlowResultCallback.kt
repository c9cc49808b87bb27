/*
 * On a successful load, collects the returned flow in the view model's scope and hands each
 * non-null, changed item to updateNoteData. A failed result does nothing.
 */
package pl.weldevo.notepad.features.addEditNote.editor.viewModel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources

internal class FlowResultCallback(private val model: AddEditNoteViewModel) : (Result<Flow<ItemAndResources?>>) -> Unit {
    override fun invoke(result: Result<Flow<ItemAndResources?>>) = onItemsLoaded(result)

    private fun onItemsLoaded(result: Result<Flow<ItemAndResources?>>) {
        if (result.isSuccess) {
            val flow = result.getOrNull()!!
            model.viewModelScope.launch {
                // Equal consecutive items are skipped, and a new item cancels handling of the
                // previous one.
                flow.distinctUntilChanged().collectLatest { itemAndResources ->
                    itemAndResources?.let { model.updateNoteData(it) }
                }
            }
        }
    }
}
