/*
 * Loads JSON files from the app's assets and parses them with Moshi into lists of backgrounds,
 * colours or fonts. Each reader first reads the whole asset as text; if that throws, it reports
 * the error to Crashlytics and falls back to an empty string. Blank text then gives null for
 * backgrounds and colours, or an empty list for fonts. Backgrounds and colours are parsed with a
 * fresh Moshi that has KotlinJsonAdapterFactory, while fonts use the injected instance.
 */
package pl.weldevo.notepad.utils

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import javax.inject.Inject
import pl.weldevo.notepad.data.Font
import pl.weldevo.notepad.utils.extensions.BackgroundData

class JsonHelper @Inject constructor(private val context: Context, private val moshi: Moshi) {

    fun readBackgroundData(fileName: String): List<BackgroundData>? {
        // A missing asset or read error becomes "", which the blank check below turns into a null
        // result instead of an exception.
        val jsonString = try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            ""
        }
        // Also returns null for an asset that holds only whitespace.
        if (jsonString.isBlank()) return null
        val type = Types.newParameterizedType(List::class.java, BackgroundData::class.java)
        val adapter: JsonAdapter<List<BackgroundData>> = buildMoshi().adapter(type)
        // Malformed JSON makes Moshi throw here, and nothing in this method catches it; a literal
        // JSON null returns null.
        return adapter.fromJson(jsonString)
    }

    fun readColorData(fileName: String): List<ColorData>? {
        val jsonString = try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            ""
        }
        if (jsonString.isBlank()) return null
        val type = Types.newParameterizedType(List::class.java, ColorData::class.java)
        val adapter: JsonAdapter<List<ColorData>> = buildMoshi().adapter(type)
        return adapter.fromJson(jsonString)
    }

    private fun parameterizedListType(type: Type): ParameterizedType =
        Types.newParameterizedType(List::class.java, type)

    /**
     * Builds a new Moshi on every call, so the reflective Kotlin adapter factory is used instead
     * of any adapters registered on the injected instance.
     */
    private fun buildMoshi(): Moshi {
        return Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    }

    /**
     * Never returns null: a blank asset gives emptyList(), and a JSON null parses to null, which
     * orEmpty turns into an empty list.
     */
    suspend fun readFonts(fileName:String="fonts.json"): List<Font> {
        val json = try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            ""
        }
        return if (json.isNotBlank()) {
            moshi.adapter<List<Font>>(
                parameterizedListType(Font::class.java)
            ).fromJson(json)
                .orEmpty()
        } else emptyList()
    }

    /**
     * Moshi handles this type through JsonHelper_ColorDataJsonAdapter, which needs both fields to
     * be present.
     */
    @JsonClass(generateAdapter = true)
    data class ColorData(val color: String, val isPremium: Boolean)
}
