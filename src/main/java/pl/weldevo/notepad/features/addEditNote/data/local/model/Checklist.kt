package pl.weldevo.notepad.features.addEditNote.data.local.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Checklist(
    @Json(name = "checklist")
    var checklistItems: MutableList<ChecklistItemCached> = arrayListOf()
) {
    // Write-only alias for the "a" key: reading always gives null, a non-null value replaces the items
    @Json(name = "a")
    var a: MutableList<ChecklistItemCached>?
        get() = null
        set(value) {
            // A null value leaves the current items unchanged.
            if (null != value) {
                checklistItems = value
            }
        }
    /**
     * Items with null text are skipped, and the rest are joined with newlines, so two items "a"
     * and "b" give "a\nb".
     */
    val text: String
        get() = checklistItems.mapNotNull { it.text }.joinToString("\n")
}
