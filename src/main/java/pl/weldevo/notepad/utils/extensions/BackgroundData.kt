/*
 * Holds a background's premium flag, path and color, serialized with Moshi.
 */
package pl.weldevo.notepad.utils.extensions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackgroundData(val isPremium: Boolean, val path: String, val color: String)
