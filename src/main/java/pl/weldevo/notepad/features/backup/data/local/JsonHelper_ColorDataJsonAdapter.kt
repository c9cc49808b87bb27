/*
 * Converts one JSON object to and from JsonHelper.ColorData, and Moshi uses it per element when
 * JsonHelper parses a color list. fromJson matches keys by index into options, keeps values in
 * nullable locals and constructs the object at the end. Key order is therefore free, unknown keys
 * are skipped, and a repeated key keeps its last value.
 */
package pl.weldevo.notepad.features.backup.data.local

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonHelper_ColorDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JsonHelper.ColorData>() {
  /**
   * Index 0 means color and index 1 means isPremium, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "isPremium")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "color")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isPremium")

  override fun fromJson(reader: JsonReader): JsonHelper.ColorData {
    var color: String? = null
    var isPremium: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either key throws unexpectedNull.
        0 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
            reader)
        1 -> isPremium =
            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPremium", "isPremium",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards an unknown key along with its entire value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Throws missingProperty if either key never appeared in the object.
    return JsonHelper.ColorData(
        color = color ?: throw Util.missingProperty("color", "color", reader),
        isPremium = isPremium ?: throw Util.missingProperty("isPremium", "isPremium", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: JsonHelper.ColorData?): Unit {
    if (value_ == null) {
      // Null input is refused, so callers need nullSafe() for nullable values.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("isPremium")
    booleanAdapter.toJson(writer, value_.isPremium)
    writer.endObject()
  }

  /**
   * The capacity 42 is 21 prefix characters, 20 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("JsonHelper.ColorData").append(')')
    }
}
