/*
 * Converts RemoteEmoji to and from JSON with Moshi, mapping image_1_url to emojiUrl. fromJson
 * matches keys by their position in options and collects values in nullable locals. It builds the
 * object only after the JSON object ends. toJson writes id, paid and image_1_url in that order.
 */
package pl.weldevo.notepad.core.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RemoteEmojiJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteEmoji>() {
  /**
   * Index 0, 1 or 2 from selectName picks the matching branch in fromJson, so this order and those
   * branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "paid", "image_1_url")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "paid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "emojiUrl")

  public override fun fromJson(reader: JsonReader): RemoteEmoji {
    var id: Long? = null
    var paid: Boolean? = null
    var emojiUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit null throws unexpectedNull, and a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> paid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paid",
            "paid", reader)
        2 -> emojiUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emojiUrl",
            "image_1_url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each field still null here was absent from the input and throws missingProperty.
    return RemoteEmoji(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        paid = paid ?: throw Util.missingProperty("paid", "paid", reader),
        emojiUrl = emojiUrl ?: throw Util.missingProperty("emojiUrl", "image_1_url", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteEmoji?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("paid")
    booleanAdapter.toJson(writer, value_.paid)
    writer.name("image_1_url")
    stringAdapter.toJson(writer, value_.emojiUrl)
    writer.endObject()
  }

  /**
   * Capacity 33 fits exactly: 21 for the prefix, 11 for the class name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(")
      append("RemoteEmoji")
      append(')')
    }
}
