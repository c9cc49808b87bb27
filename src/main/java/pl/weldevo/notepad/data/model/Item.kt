/*
 * A Realm record for one notepad entry that holds a note or a checklist along with display
 * settings, photos, a reminder time and tags. Its content is rendered as plain text for
 * notifications and display. For migration it converts itself into the Room item plus a separate
 * photo list.
 */
package pl.weldevo.notepad.data.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import pl.weldevo.notepad.resources.ItemPhoto

open class Item (
    @PrimaryKey
    var id: Long = 0,
    var stickerPosition: Int = 0,
    var backgroundPosition: Int = 0,
    var position: Int = 0,
    var checklist: Checklist? = null,
    var note: Note? = null,
    var type: Int = 0,
    var typeString: String? = null,
    var backgroundColor: Int = 0,
    var emoticonPath: String? = null,
    var stickerPath: String? = null,
    var photosList: RealmList<Photo>? = null,
    var whenToRemind: Long = 0,
    var isLockedByUser: Boolean = false,
    var tags: RealmList<String> = RealmList(),
    var textTags: String = ""
): RealmObject() {

    fun getNotificationContent(): String {
        var result = ""

        // A note takes precedence even when its text is null, which yields an empty string; with
        // neither note nor checklist the result is also empty.
        if (note == null){

            if (checklist != null) {
                for (i in 0 until checklist!!.checklistItems.size) {
                    result += checklist!!.checklistItems[i]!!.text + "\n"
                }
            }
        }

        else{
            if (note!!.text != null){
                result = note!!.text!!
            }
        }

        return result

    }

    val stickerNameFromId: String
        get() {
            // For example, stickerPosition 3 gives "sticker_3".
            return "sticker_$stickerPosition"
        }

    /**
     * Unlike getNotificationContent, an empty note text falls through to the checklist, whose
     * items are joined with a trailing newline each.
     */
    fun getText(): String {
        var text = ""

        note?.apply { text = this.text ?: "" }

        if (text.isNotEmpty())
            return text

        checklist?.apply {
            this@Item.checklist?.checklistItems?.forEach {
                text += it.text + "\n"
            }
            return text
        }

        return text
    }

    fun migrateToRoom() : Pair<pl.weldevo.notepad.item.Item, List<ItemPhoto>> {

        val newItem = pl.weldevo.notepad.item.Item(
            id = id,
            checklist = checklist?.toRoomChecklist(),
            note = note?.toRoomNote(),
            position = position,
            backgroundColor = backgroundColor,
            emoticonPath = emoticonPath,
            stickerPath = stickerPath,
            whenToRemind = whenToRemind,
            isLockedByUser = isLockedByUser,
            tags = tags.toList()
        )

        // Photos with a null path are dropped; each kept photo takes this item's id and type 4,
        // and a null list gives an empty one.
        val newPhotoList = photosList?.mapNotNull {
            it.path?.let { path ->
                ItemPhoto(
                    id = it.id,
                    path = path,
                    itemId = id,
                    type = 4
                )
            }
        } ?: emptyList()

        return Pair(newItem, newPhotoList)
    }
}
