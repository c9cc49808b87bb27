/*
 * Converts RemoteEmoji to and from JSON with Moshi's streaming reader and writer, following the
 * same pattern as the background adapter. fromJson reads keys in any order into nullable locals
 * and skips unknown ones. It fails on a JSON null as soon as the value is read, and on a missing
 * key once the object has closed. toJson always writes id, paid and image_1_url in that order.
 */
package pl.weldevo.notepad.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ClassName", "ktlint:standard:class-naming")
class RemoteEmojiJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteEmoji>() {
    /**
     * The when branches below use these positions: 0 is id, 1 is paid and 2 is image_1_url.
     */
    private val options = JsonReader.Options.of("id", "paid", "image_1_url")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "paid")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "emojiUrl")

    override fun fromJson(reader: JsonReader): RemoteEmoji {
        reader.beginObject()
        var id: Long? = null
        var paid: Boolean? = null
        var emojiUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    paid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paid", "paid", reader)
                }
                2 -> {
                    // Errors name both the Kotlin property emojiUrl and the JSON key image_1_url,
                    // so a message shows which one is meant.
                    emojiUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emojiUrl", "image_1_url", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object is built only after endObject, so a body such as {"id":1,"paid":true} throws
        // a missing-property error for emojiUrl.
        return RemoteEmoji(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            paid = paid ?: throw Util.missingProperty("paid", "paid", reader),
            emojiUrl = emojiUrl ?: throw Util.missingProperty("emojiUrl", "image_1_url", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemoteEmoji?,
    ) {
        // A null value is rejected rather than written as JSON null; callers that need null output
        // must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("paid")
        booleanAdapter.toJson(writer, value.paid)
        writer.name("image_1_url")
        stringAdapter.toJson(writer, value.emojiUrl)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("RemoteEmoji").append(')')
        }
}
