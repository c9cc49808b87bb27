/*
 * A Realm-stored checklist holding its items and a cached text form, with conversion into the
 * Room-side checklist type.
 */
package pl.weldevo.notepad.data.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Checklist (
  @PrimaryKey
  var id: Long = 0,
  var checklistItems: RealmList<ChecklistItem> = RealmList<ChecklistItem>(),
  var text: String = ""
): RealmObject() {

  fun setProperChecklistText() {
    // The joined text of all items is built directly in the text property
    text = ""
    for (i in checklistItems.indices) {
      // Each item is followed by a newline, so items "a" and "b" give "a\nb\n".
      text = "$text${checklistItems[i]?.text}\n"
    }
  }

  fun toRoomChecklist() : pl.weldevo.notepad.checklist.Checklist {
    val roomChecklistItems = checklistItems.map {
      pl.weldevo.notepad.data.model.ChecklistItem(
        text = it.text,
        checkStatement = it.checkStatement
      )
    }.toList()

    // Only the converted items are passed; the Realm id and cached text are not.
    val checklist = pl.weldevo.notepad.checklist.Checklist(checklistItems = roomChecklistItems)

    return checklist
  }
}
