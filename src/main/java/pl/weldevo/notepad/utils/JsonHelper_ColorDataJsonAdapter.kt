/*
 * Converts JsonHelper.ColorData to and from a JSON object with a string "color" and a boolean
 * "isPremium". fromJson reads the keys, matching each one by its index in options and skipping
 * unknown keys. It then requires both values to be present and non-null. toJson always writes both
 * fields in the same order and rejects a null value.
 */
package pl.weldevo.notepad.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonHelper_ColorDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JsonHelper.ColorData>() {
  /**
   * The order of the names sets the indexes used below: 0 is color and 1 is isPremium.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "isPremium")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "color")

  /**
   * Uses the primitive boolean type, so the adapter reads and writes true or false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isPremium")

  public override fun fromJson(reader: JsonReader): JsonHelper.ColorData {
    var color: String? = null
    var isPremium: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching option, or -1 for any other key. If a key
      // repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
             // An explicit JSON null throws unexpectedNull instead of being stored.
             color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
                 reader)
        }
        1 -> {
             isPremium = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPremium",
                 "isPremium", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws here: for example, {"color":"#fff"} fails on isPremium.
    return JsonHelper.ColorData(
        color = color ?: throw Util.missingProperty("color", "color", reader),
        isPremium = isPremium ?: throw Util.missingProperty("isPremium", "isPremium", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: JsonHelper.ColorData?) {
    if (value_ == null) {
      // A null value is rejected; wrapping the adapter with nullSafe() lets it write JSON null
      // instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("isPremium")
    booleanAdapter.toJson(writer, value_.isPremium)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("JsonHelper.ColorData").append(')') }
}
