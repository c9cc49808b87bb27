/*
 * Holds one background item read from JSON: id, paid flag, color string and an image URL taken
 * from the image_1_url key.
 */
package pl.weldevo.notepad.core.api

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RemoteBackground(
    val id: Long,
    val paid: Boolean,
    val color: String,
    @Json(name = "image_1_url")
    val bgUrl: String,
)
