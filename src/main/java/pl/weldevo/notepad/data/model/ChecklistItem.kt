/*
 * A Realm row for one checklist item with its text, checked flag and checklist id; toString gives,
 * for example, ChecklistItem{id=3, text='milk', checkStatement=false, checklistId=1}.
 */
package pl.weldevo.notepad.data.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ChecklistItem (): RealmObject() {
  var text: String? = null
  var checkStatement: Boolean = false
  var checklistId: Long = 0

  @PrimaryKey
  var id: Long = 0

  override fun toString(): String {
    return "ChecklistItem{" +
        "id=" + id +
        ", text='" + text + '\''.toString() +
        ", checkStatement=" + checkStatement +
        ", checklistId=" + checklistId +
        '}'.toString()
  }

}
