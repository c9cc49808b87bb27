/*
 * Caches each Typeface by font name in one process-wide map, loading it from its resource on first
 * request.
 */
package app.font2

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import pl.weldevo.notepad.features.addEditNote.font.domain.model.Font

object FontCache {

    private val typefaces = mutableMapOf<String, Typeface>()

    fun getTypeface(context: Context, font: String): Typeface {
        return typefaces.getOrPut(font) {
            // A null font makes the !! throw, and nothing is cached for that name.
            ResourcesCompat.getFont(context, Font.getFontResId(font))!!
        }
    }

}
