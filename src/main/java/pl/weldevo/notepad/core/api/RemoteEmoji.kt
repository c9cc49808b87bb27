/*
 * Holds one emoji item read from JSON: id, paid flag and an image URL carried under image_1_url.
 */
package pl.weldevo.notepad.core.api

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RemoteEmoji(
    @Json(name = "id")
    val id: Long,
    @Json(name = "paid")
    val paid: Boolean,
    @Json(name = "image_1_url")
    val emojiUrl: String,
)
