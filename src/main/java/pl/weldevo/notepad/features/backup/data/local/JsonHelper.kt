/*
 * Reads JSON arrays from the app's assets and turns them into lists of background entries, color
 * entries or Font values with Moshi. Each read method opens the named asset and reads it whole
 * into a string. If any exception occurs during that read, it records the exception to
 * Crashlytics, prints the stack trace and falls back to an empty string. A blank string ends the
 * call early, with null for backgrounds and colors and an empty list for fonts. Background and
 * color reads build a fresh Moshi on every call, while font reads use the injected one.
 */
package pl.weldevo.notepad.features.backup.data.local

import android.content.Context
import androidx.annotation.Keep
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import javax.inject.Inject
import pl.weldevo.notepad.features.addEditNote.font.domain.model.Font

/**
 * Asset name readFonts uses when the caller passes no fileName.
 */
private const val FONT_FILE = "fonts.json"

class JsonHelper @Inject constructor(

    private val context: Context,
    private val moshi: Moshi
) {

    /**
     * Returns a new instance per call, so adapters it creates are not reused between reads.
     */
    private fun createMoshi(): Moshi {
        return Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    /**
     * Wraps the element type as MutableList<type> so Moshi resolves a list adapter that parses
     * each element with that type's adapter.
     */
    private fun createListType(type: Type): ParameterizedType {
        return Types.newParameterizedType(MutableList::class.java, type)
    }

    /**
     * One element of a background asset array, and all three fields must be present and non-null
     * when parsed.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class BackgroundData(
        val isPremium: Boolean,
        val path: String,
        val color: String
    )

    /**
     * One element of a color asset array, with JSON keys matching the property names.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class ColorData(
        @Json(name = "color") val color: String,
        @Json(name = "isPremium") val isPremium: Boolean
    )

    // Function to read JSON from assets
    fun readBackgroundData(fileName: String): List<BackgroundData>? {
        /**
         * A missing asset or an I/O failure lands here and becomes an empty string.
         */
        val jsonString = try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            ""
        }

        /**
         * Also treats an asset holding only whitespace as having no data.
         */
        if (jsonString.isBlank())
            return null

        val moshi = createMoshi()
        val listType = Types.newParameterizedType(List::class.java, BackgroundData::class.java)
        /**
         * The parse below sits outside the try, so malformed JSON or a missing field throws to the
         * caller, and a literal JSON null yields null.
         */
        val adapter: JsonAdapter<List<BackgroundData>> = moshi.adapter(listType)

        // Deserialize the JSON string to a list of BackgroundData objects
        return adapter.fromJson(jsonString)
    }

    /**
     * Follows the same read, fallback and parse steps as readBackgroundData, but for ColorData
     * elements.
     */
    fun readColorData(fileName: String): List<ColorData>? {
        val jsonString = try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            ""
        }

        if (jsonString.isBlank())
            return null

        val moshi = createMoshi()
        val listType = Types.newParameterizedType(List::class.java, ColorData::class.java)
        val adapter: JsonAdapter<List<ColorData>> = moshi.adapter(listType)

        // Deserialize the JSON string to a list of ColorData objects
        return adapter.fromJson(jsonString)
    }

    /**
     * Never returns null, because a blank asset and a JSON null document both become an empty
     * list.
     */
    fun readFonts(fileName: String = FONT_FILE): List<Font> {
        val jsonString = try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
         FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            ""
        }

        if (jsonString.isBlank()) return emptyList()

        // Resolves the Font adapter from the injected Moshi, not from createMoshi.
        val adapter: JsonAdapter<List<Font>> = moshi.adapter(createListType(Font::class.java))
        return adapter.fromJson(jsonString) ?: emptyList()
    }
}
