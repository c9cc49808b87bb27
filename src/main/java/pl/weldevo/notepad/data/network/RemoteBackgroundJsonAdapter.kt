/*
 * Converts RemoteBackground to and from JSON by hand with Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed option list, stores values in nullable locals and
 * skips unknown keys. It builds the object only after the closing brace. It throws if a field was
 * JSON null or never appeared. toJson writes the four fields in a fixed order under their JSON
 * names. One string adapter serves both color and image_1_url.
 */
package pl.weldevo.notepad.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ClassName", "ktlint:standard:class-naming")
class RemoteBackgroundJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteBackground>() {
    /**
     * selectName returns the index of a key in this list, 0 to 3, or -1 for any other key, so the
     * when branches below must follow this order.
     */
    private val options = JsonReader.Options.of("id", "paid", "color", "image_1_url")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "paid")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "color")

    override fun fromJson(reader: JsonReader): RemoteBackground {
        reader.beginObject()
        var id: Long? = null
        var paid: Boolean? = null
        var color: String? = null
        var bgUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws at once, e.g. {"id":null} fails before any
                    // later key is read, while an absent key is only caught after the loop.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    paid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paid", "paid", reader)
                }
                2 -> {
                    color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color", reader)
                }
                3 -> {
                    bgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bgUrl", "image_1_url", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, nested objects or arrays included, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys may arrive in any order, and a repeated key simply overwrites the earlier value, so
        // only absence is checked here.
        return RemoteBackground(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            paid = paid ?: throw Util.missingProperty("paid", "paid", reader),
            color = color ?: throw Util.missingProperty("color", "color", reader),
            bgUrl = bgUrl ?: throw Util.missingProperty("bgUrl", "image_1_url", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemoteBackground?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("paid")
        booleanAdapter.toJson(writer, value.paid)
        writer.name("color")
        stringAdapter.toJson(writer, value.color)
        writer.name("image_1_url")
        stringAdapter.toJson(writer, value.bgUrl)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("RemoteBackground").append(')')
        }
}
