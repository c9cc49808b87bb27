/*
 * Converts BackgroundData to and from a JSON object with the keys isPremium, path and color.
 * Reading stores each field in a nullable local as its key appears, skips unknown keys, and builds
 * the object only after the whole JSON object is consumed. Writing emits the three keys in a fixed
 * order. Both directions use one Boolean adapter and one String adapter taken from the Moshi
 * instance passed in.
 */
package pl.weldevo.notepad.utils.extensions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BackgroundDataJsonAdapter(moshi: Moshi) : JsonAdapter<BackgroundData>() {

    /**
     * The index order here must match the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isPremium", "path", "color")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isPremium")

    /**
     * Used for both path and color.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "path")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("BackgroundData").append(')')
    }

    override fun fromJson(reader: JsonReader): BackgroundData {
        var isPremium: Boolean? = null
        var path: String? = null
        var color: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key; a JSON null
            // for a known key throws instead of leaving the field unset.
            when (reader.selectName(options)) {
                0 -> isPremium = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isPremium", "isPremium", reader)

                1 -> path = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("path", "path", reader)

                2 -> color = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("color", "color", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the input leaves its local null, so building the object throws and
        // names that property; a repeated key keeps its last value.
        return BackgroundData(
                isPremium = isPremium
            ?: throw Util.missingProperty("isPremium", "isPremium", reader),
                path = path
            ?: throw Util.missingProperty("path", "path", reader),
                color = color ?: throw Util.missingProperty("color", "color", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BackgroundData?): Unit = with(writer) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("isPremium")
        booleanAdapter.toJson(writer, value_.isPremium)
        name("path")
        stringAdapter.toJson(writer, value_.path)
        name("color")
        stringAdapter.toJson(writer, value_.color)
        endObject()
    }
}
