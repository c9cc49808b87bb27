/*
 * Holds one checklist entry (an optional id, its text and a checked flag) and maps them to the
 * short keys id, a and b for both Moshi and Gson.
 */
package pl.weldevo.notepad.features.addEditNote.data.local.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ChecklistItemCached(
    @Json(name = "id") @SerializedName("id") var id: Int? = null,
    @Json(name = "a") @SerializedName("a") var text: String? = null,
    @Json(name = "b") @SerializedName("b") var checkStatement: Boolean = false
)
