package pl.weldevo.notepad.data.network

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON key image_1_url feeds emojiUrl; all three fields are required.
 */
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
