/*
 * Holds one sticker's id, paid flag and image URL, read from the JSON key image_1_url.
 */
package pl.weldevo.notepad.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSticker(
    val id : Long,
    val paid : Boolean,
    @Json(name = "image_1_url")
    val stickerUrl : String
)
