package pl.weldevo.notepad.features.search.presentation.model

import pl.weldevo.notepad.R
import pl.weldevo.sampleapp.core.data.Item

/**
 * The filters a search takes, one at a time: a kind of note, a tag or a category.
 */
sealed interface SearchFilterDisplayable : Item

// The id is the view id of the type's button.
data class SearchTypeDisplayable(override val id: Int) : SearchFilterDisplayable {
    companion object {
        fun checklists() = SearchTypeDisplayable(R.id.checklists)
        fun recordings() = SearchTypeDisplayable(R.id.recordings)
        fun images() = SearchTypeDisplayable(R.id.images)
        fun drawings() = SearchTypeDisplayable(R.id.drawings)
        fun reminders() = SearchTypeDisplayable(R.id.reminders)
    }
}

data class SearchTagDisplayable(val title: String, override val id: Int = title.hashCode()) : SearchFilterDisplayable

data class SearchCategoryDisplayable(override val id: Int, val title: String, val isTitleDefault: Boolean) : SearchFilterDisplayable
