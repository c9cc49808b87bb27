/*
 * Converts ChecklistItemCached to and from JSON objects keyed id, a and b, passing each value to
 * an adapter taken once from the Moshi instance. fromJson records which keys appeared in a
 * bitmask. If all three appeared it calls the constructor directly; otherwise it calls a
 * defaults-filling constructor, found by reflection and cached. toJson names all three keys in a
 * fixed order.
 */
package pl.weldevo.notepad.features.addEditNote.data.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChecklistItemCachedJsonAdapter(moshi: Moshi) : JsonAdapter<ChecklistItemCached>() {
    /**
     * The key order here fixes the indexes that selectName returns: 0 for id, 1 for a and 2 for b.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "a", "b")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "text")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "checkStatement")

    /**
     * Filled in lazily on the first decode that lacks a key, and volatile so that later threads
     * see the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ChecklistItemCached>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ChecklistItemCached").append(')')
    }

    override fun fromJson(reader: JsonReader): ChecklistItemCached {
        var id: Int? = null
        var text: String? = null
        var checkStatement: Boolean? = false

        // Every bit starts set. Reading a key clears its bit, so a bit left set marks a parameter
        // that must take its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    text = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    checkStatement = booleanAdapter.fromJson(reader)
                    if (checkStatement == null) {
                        throw Util.unexpectedNull("checkStatement", "b", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // This equals 0xfffffff8 only when bits 0 to 2 are all cleared, that is, when all three
        // keys were read. For {"a":"x"} the mask ends at 0xfffffffd, so the reflective path runs
        // and id and checkStatement take their defaults of null and false.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ChecklistItemCached(
                    id = id,
                    text = text,
                    checkStatement = checkStatement!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ChecklistItemCached> = this.constructorRef
                    ?: ChecklistItemCached::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                            String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    id,
                    text,
                    checkStatement,
                    mask,
                    null
            )
        }
    }

    /**
     * Throws on a null value. Otherwise it names id, a and b in that order, and hands a null id or
     * null text to their adapters unchanged.
     */
    override fun toJson(writer: JsonWriter, value_: ChecklistItemCached?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("a")
        stringAdapter.toJson(writer, value_.text)
        writer.name("b")
        booleanAdapter.toJson(writer, value_.checkStatement)
        writer.endObject()
    }
}
