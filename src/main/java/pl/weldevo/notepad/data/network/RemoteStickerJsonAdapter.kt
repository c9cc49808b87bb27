/*
 * Converts RemoteSticker values to and from JSON objects with the keys id, paid and image_1_url.
 * Reading walks the object's keys once, matches each against a fixed option list and hands its
 * value to a per-type adapter taken from the Moshi instance. A sticker is built only when all
 * three keys have appeared with non-null values; otherwise an exception names the property that is
 * null or missing. Writing emits the three keys in a fixed order.
 */
package pl.weldevo.notepad.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteStickerJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSticker>() {

    /**
     * The order of these names gives the indexes 0, 1 and 2 that the branches in fromJson depend
     * on, so reordering them breaks the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "paid", "image_1_url")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "paid")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "stickerUrl")

    override fun fromJson(reader: JsonReader): RemoteSticker {
        // These locals stay null until their key appears, and a repeated key overwrites the
        // earlier value.
        var id: Long? = null
        var paid: Boolean? = null
        var stickerUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    paid = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paid", "paid", reader)
                }
                2 -> {
                    stickerUrl = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("stickerUrl", "image_1_url", reader)
                }
                -1 -> {
                    // Unmatched keys (-1) are dropped along with their values, so extra fields do
                    // not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteSticker(
            id ?: throw Util.missingProperty("id", "id", reader),
            paid ?: throw Util.missingProperty("paid", "paid", reader),
            stickerUrl ?: throw Util.missingProperty("stickerUrl", "image_1_url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteSticker?) {
        // A null sticker is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("paid")
        booleanAdapter.toJson(writer, value.paid)
        writer.name("image_1_url")
        stringAdapter.toJson(writer, value.stickerUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteSticker)"
    }
}
