/*
 * Converts Checklist to and from JSON objects that hold a list under checklist and an optional
 * list under a. fromJson first builds the object, through the plain constructor when checklist was
 * present or through a cached reflective defaults constructor when it was not. Only then does it
 * apply a through the property setter, so a overrides checklist whatever their order in the input.
 * toJson writes both keys, but a always reads back null.
 */
package pl.weldevo.notepad.features.addEditNote.data.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChecklistJsonAdapter(moshi: Moshi) : JsonAdapter<Checklist>() {
    private val options: JsonReader.Options = JsonReader.Options.of("checklist", "a")

    private val listOfChecklistItemCachedAdapter:
            JsonAdapter<MutableList<ChecklistItemCached>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
                    ChecklistItemCached::class.java), emptySet(), "checklistItems")

    /**
     * Typed as nullable so that a null read under a is kept, whereas a null under checklist is
     * thrown as an error.
     */
    private val nullableListOfChecklistItemCachedAdapter:
            JsonAdapter<MutableList<ChecklistItemCached>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
                    ChecklistItemCached::class.java), emptySet(), "a")

    @Volatile
    private var constructorRef: Constructor<Checklist>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Checklist").append(')')
    }

    override fun fromJson(reader: JsonReader): Checklist {
        var checklistItems: MutableList<ChecklistItemCached>? = null
        var a: MutableList<ChecklistItemCached>? = null
        // Tracks whether the a key appeared at all, because a null value read for it looks the
        // same as the key being absent.
        var aSet = false

        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    checklistItems = listOfChecklistItemCachedAdapter.fromJson(reader)
                    // A null list under checklist is an error; it does not fall back to the empty
                    // default.
                    if (checklistItems == null) {
                        throw Util.unexpectedNull("checklistItems", "checklist", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    a = nullableListOfChecklistItemCachedAdapter.fromJson(reader)
                    aSet = true
                }
            }
        }
        reader.endObject()
        val result: Checklist
        // Bit 0 is cleared only when checklist was read. Otherwise checklistItems is still null
        // and mask0 stays -1, which tells the defaults constructor to put in a new empty list.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            val localChecklistItems = checklistItems!!
            result = Checklist(
                    checklistItems = localChecklistItems
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Checklist> = this.constructorRef ?:
                    Checklist::class.java.getDeclaredConstructor(MutableList::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            result = localConstructor.newInstance(
                    checklistItems,
                    mask0,
                    null
            )
        }
        // Applied after construction: a non-null list replaces checklistItems, and a null leaves
        // them unchanged because of the setter. For example, {"checklist":[x],"a":[y]} ends with
        // [y].
        if (aSet) {
            result.a = a
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Checklist?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checklist")
        listOfChecklistItemCachedAdapter.toJson(writer, value_.checklistItems)
        writer.name("a")
        nullableListOfChecklistItemCachedAdapter.toJson(writer, value_.a)
        writer.endObject()
    }
}
