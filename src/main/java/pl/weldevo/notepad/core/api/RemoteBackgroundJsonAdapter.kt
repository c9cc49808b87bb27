/*
 * Converts RemoteBackground to and from JSON with Moshi, reading the image_1_url key into bgUrl.
 * fromJson matches keys by their position in options and fills nullable locals. It builds the
 * object only after the whole JSON object is read. toJson writes the four keys in a fixed order.
 */
package pl.weldevo.notepad.core.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RemoteBackgroundJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteBackground>() {
  /**
   * selectName returns the position in this list, so the order must match branches 0 to 3 in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "paid", "color",
      "image_1_url")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "paid")

  /**
   * One String adapter serves both color and image_1_url.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "color")

  public override fun fromJson(reader: JsonReader): RemoteBackground {
    var id: Long? = null
    var paid: Boolean? = null
    var color: String? = null
    var bgUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit null throws unexpectedNull, and a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> paid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paid",
            "paid", reader)
        2 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color",
            "color", reader)
        3 -> bgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bgUrl",
            "image_1_url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws missingProperty, naming both the property and its JSON key.
    return RemoteBackground(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        paid = paid ?: throw Util.missingProperty("paid", "paid", reader),
        color = color ?: throw Util.missingProperty("color", "color", reader),
        bgUrl = bgUrl ?: throw Util.missingProperty("bgUrl", "image_1_url", reader)
    )
  }

  /**
   * Null input throws instead of writing a JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: RemoteBackground?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("paid")
    booleanAdapter.toJson(writer, value_.paid)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("image_1_url")
    stringAdapter.toJson(writer, value_.bgUrl)
    writer.endObject()
  }

  /**
   * Capacity 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(")
      append("RemoteBackground")
      append(')')
    }
}
