/*
 * A Realm row storing a photo's path and an item id; migration reads only id and path.
 */
package pl.weldevo.notepad.data.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Photo (
    @PrimaryKey
    var id: Long = 0,
    var path: String? = null,
    var itemId: Long = 0
) : RealmObject()
