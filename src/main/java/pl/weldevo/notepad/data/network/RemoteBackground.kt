/*
 * Models one background entry from the network JSON; the image URL arrives under the key
 * image_1_url.
 */
package pl.weldevo.notepad.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteBackground(
    val id: Long,
    val paid: Boolean,
    val color: String,
    @Json(name = "image_1_url")
    val bgUrl: String,
)
