/*
 * Converts one JSON object to and from JsonHelper.BackgroundData, and Moshi uses it for each
 * element when JsonHelper parses a background list. Reading matches each key against options by
 * index, keeps values in nullable locals and builds the object only after the closing brace, so
 * key order does not matter. Writing emits isPremium, path and color in that fixed order.
 */
package pl.weldevo.notepad.features.backup.data.local

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonHelper_BackgroundDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JsonHelper.BackgroundData>() {
  /**
   * Indices 0, 1 and 2 here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isPremium", "path",
      "color")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isPremium")
  /**
   * This one adapter serves both path and color.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "path")

  override fun fromJson(reader: JsonReader): JsonHelper.BackgroundData {
    var isPremium: Boolean? = null
    var path: String? = null
    var color: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"path":"a.png","isPremium":true,"color":"c"} this yields 1, 0, then 2, and any key
      // not listed yields -1.
      when (reader.selectName(options)) {
        // A key present with an explicit JSON null throws instead of staying unset, and a repeated
        // key keeps its last value.
        0 -> isPremium =
            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPremium", "isPremium",
            reader)
        1 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path",
            reader)
        2 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value drops an unknown key together with its whole
          // value, nested content included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Throws missingProperty for any of the three keys that never appeared.
    return JsonHelper.BackgroundData(
        isPremium = isPremium ?: throw Util.missingProperty("isPremium", "isPremium", reader),
        path = path ?: throw Util.missingProperty("path", "path", reader),
        color = color ?: throw Util.missingProperty("color", "color", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: JsonHelper.BackgroundData?): Unit {
    if (value_ == null) {
      // A null value is rejected, so nullable writes need nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isPremium")
    booleanAdapter.toJson(writer, value_.isPremium)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.endObject()
  }

  /**
   * The capacity 47 is the output's length: 21 characters for the prefix, 25 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("JsonHelper.BackgroundData").append(')')
    }
}
