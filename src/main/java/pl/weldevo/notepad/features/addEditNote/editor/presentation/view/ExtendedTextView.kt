/*
 * A text view that drops any Throwable raised while measuring or before drawing. It applies a
 * named typeface from FontCache only when the name changes. It turns note text into displayed text
 * through NoteTextTool at the current text size, either off the main thread or on the caller's
 * thread.
 */
package pl.weldevo.notepad.features.addEditNote.editor.presentation.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.font2.FontCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExtendedTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } catch (e: Throwable) {
            // ignore
        }
    }

    /**
     * On failure this returns false, which cancels the current draw pass.
     */
    override fun onPreDraw(): Boolean {
        return try {
            super.onPreDraw()
        } catch (e: Throwable) {
            // ignore
            false
        }
    }

    /**
     * Holds the last applied font name. It is null until the first setFont, so that first call
     * always applies the typeface.
     */
    private var currentFont: String? = null

    fun setFont(font: String) {
        // skips setting the typeface again when the font name is unchanged
        if (currentFont != font) {
            val typeFace = FontCache.getTypeface(context, font)
            typeface = typeFace
            currentFont = font
        }
    }

    /**
     * With a scope, conversion runs on Dispatchers.Default and setText runs on Main. launch always
     * returns a Job, so only a null scope reaches the synchronous path below.
     */
    fun setNoteText(txt: String, coroutineScope: CoroutineScope? = null) {
        if (coroutineScope != null) {
            val success =
                coroutineScope.launch(Dispatchers.Default) {
                    val text =
                        editor.adapters.NoteTextTool.fromHtmlNoNewLine2(
                            txt,
                            textSize.toInt(),
                        )

                    // Update UI on the main thread
                    launch(Dispatchers.Main) {
                        setText(text)
                    }
                }
            if (success != null) {
                return
            }
        }
        // fallback on the calling thread
        val txt =
            editor.adapters.NoteTextTool.fromHtmlNoNewLine2(
                txt,
                textSize.toInt(),
            )
        setText(txt)
    }
}
