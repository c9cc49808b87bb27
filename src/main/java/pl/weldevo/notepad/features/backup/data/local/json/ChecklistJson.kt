/*
 * Converts a Checklist to and from its backup JSON shape. Writing always fills only
 * checklistItems, while reading accepts either the checklist list or the checklistItems list, so
 * data in both layouts can be restored.
 */
package pl.weldevo.notepad.features.backup.data.local.json

import androidx.annotation.Keep
import pl.weldevo.notepad.features.addEditNote.data.local.model.Checklist
import pl.weldevo.notepad.features.addEditNote.data.local.model.ChecklistItemCached

@Keep
data class ChecklistJson(
    val checklist: List<InnerChecklistJson>? = null,
    val checklistItems: List<ChecklistItemsJson>?
) {
    /**
     * fromChecklist never sets a or b, but toChecklist reads them before text and checkStatement
     * when they are present.
     */
    @Keep
    data class ChecklistItemsJson(
        val a: String? = null,
        val b: Boolean? = null,
        val checkStatement: Boolean?,
        val id: Int?,
        val text: String?,
    )

    /**
     * All fields are non-null; toChecklist copies a into text and b into checkStatement.
     */
    @Keep
    data class InnerChecklistJson(
        val a: String,
        val b: Boolean,
        val id: Int,
    )

    companion object {

        /**
         * The checklist field is left null, so reading this output back always takes the
         * checklistItems branch.
         */
        fun fromChecklist(checklist: Checklist): ChecklistJson {
            return ChecklistJson(
                checklistItems = checklist.checklistItems.map {
                    ChecklistItemsJson(
                        checkStatement = it.checkStatement,
                        id = it.id,
                        text = it.text
                    )
                }
            )
        }

        @Suppress("ReturnCount")
        fun ChecklistJson.toChecklist(): Checklist {

            // If both lists are present, checklist wins and checklistItems is ignored.
            if (checklist != null) {
                return Checklist(
                    checklistItems = checklist.map {
                        ChecklistItemCached(
                            id = it.id,
                            text = it.a,
                            checkStatement = it.b
                        )
                    }.toMutableList()
                )
            }
            if (checklistItems != null) {
                return Checklist(
                    checklistItems = checklistItems.map {
                        // Example: an item with a = null, text = "Milk" and no b or checkStatement
                        // restores as "Milk", unchecked; with no a or text the text becomes "".
                        ChecklistItemCached(
                            id = it.id,
                            text = it.a ?: it.text ?: "",
                            checkStatement = it.b ?: it.checkStatement ?: false
                        )
                    }.toMutableList()
                )
            }
            // When neither list is present, restoring fails with NullPointerException instead of
            // returning an empty checklist.
            throw NullPointerException("checklist and checklistItems == null")
        }
    }
}
