/*
 * A Realm note with its text; toRoomNote converts it, turning null text into an empty string.
 */
package pl.weldevo.notepad.data.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Note (): RealmObject() {
  @PrimaryKey
  var id: Long = -1
  var text: String? = ""

  fun toRoomNote(): pl.weldevo.notepad.item.Note = pl.weldevo.notepad.item.Note(text = text ?: "")
}
