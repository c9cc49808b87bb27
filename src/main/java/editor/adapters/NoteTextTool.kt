/*
 * Converts note text between HTML strings and Android styled text for the editor, and supplies the
 * emoji images shown inside it. Stored style records become spans and then HTML. HTML read back
 * through fromHtml2 has its underlines swapped for NotepadUnderlineSpan and its images swapped for
 * the same 13-character placeholder that insertEmoji writes. Emoji drawables come from assets or
 * from PNGs that downloadEmoji stores in a cache folder, and they are reached through image
 * getters cached per size. init must run first, because it supplies the assets, resources and
 * cache folder the emoji paths need, while the split and join helpers cut styled text at character
 * offsets and return each part as HTML.
 */
package editor.adapters

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan

import androidx.core.text.HtmlCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.toHtml

import app.ext.launchDefault
import app.ext.launchIo
import app.ui.extensions.dpToPx

import com.bumptech.glide.Glide

import kotlinx.coroutines.CoroutineScope

import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.data.local.model.StyleSpanNote
import pl.weldevo.notepad.features.addEditNote.editor.presentation.NotepadUnderlineSpan
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedEditText

import editor.BulletItem
import editor.EditorItem
import editor.FontSelectorItem
import editor.NumberedItem

import logging.Logger

import util.closeQuietly

object NoteTextTool {
    /**
     * Set by init; while null, asset emojis load as null and the placeholder falls back to an
     * empty BitmapDrawable.
     */
    private var assets: AssetManager? = null
    private var resources: Resources? = null
    /**
     * Pixel sizes computed once when the object is first used: the list indent for toSpanned, the
     * side of a downloaded emoji PNG, and the text size parsing assumes when none is passed.
     */
    private val listIndent = (14).dpToPx()
    private val emojiBitmapSize = (24).spToPx()
    private val defaultTextSize = (16).spToPx()

    /**
     * Holds one image getter per scaled emoji size, created on first use; nothing removes entries,
     * so it keeps one getter for each distinct size seen.
     */
    private val imageGetterCache: MutableMap<Int, Html.ImageGetter> = LinkedHashMap()

    /**
     * Synchronized on the object so concurrent parses cannot both fill the shared cache. The key
     * is the scaled size, so text size 40 gives 47 (47.6 truncated) and 42 gives 49.
     */
    @Synchronized
    private fun getImageGetterForSize2(s: Int): Html.ImageGetter {
        val emojiSize = (1.19f * s).toInt()
        var imageGetter = imageGetterCache[emojiSize]
        if (imageGetter == null) {
            imageGetter = Html.ImageGetter { source -> loadImage(emojiSize, source) }
            imageGetterCache[emojiSize] = imageGetter
        }

        return imageGetter
    }

    /**
     * Returns a drawable of emojiSize square, or null when the URI lacks a scheme or path or when
     * init has not run for an asset; unknown schemes and any exception yield the placeholder.
     */
    private fun loadImage(emojiSize: Int, source: String): Drawable? {
        var image: Drawable? = null

        try {
            val uri = Uri.parse(source)
            val s = uri.scheme
            val p = uri.path

            if (s != null && p != null) {
                Logger.log("IMAPRO getImage s=$s p=$p")

                when (s) {
                    "file" -> {
                        val asst = assets ?: return null
                        // Strips the fixed asset prefix so the rest, such as emojis/a.png, is
                        // opened relative to the assets root.
                        val assetPath = source.replaceFirst("file:///android_asset/", "")
                        Logger.log("IMAPRO assetPath=$assetPath")
                        image = asst.open(assetPath).use { stream ->
                            Drawable.createFromStream(stream, null)
                        }
                        Logger.log("IMAPRO image=$image")
                        if (image != null) {
                            image.setBounds(0, 0, emojiSize, emojiSize)
                        }
                    }

                    "http", "https" -> {
                        // Reads only the PNG that downloadEmoji stored under the name from
                        // getCachedFile, and nothing is fetched here; if getCachedFile returns
                        // null the !! throws and the catch substitutes the placeholder.
                        image = Drawable.createFromPath(Uri.fromFile(getCachedFile(source)!!).path)
                        Logger.log("IMAPRO image=$image")
                        if (image != null) {
                            image.setBounds(0, 0, emojiSize, emojiSize)
                        }
                    }

                    else -> {
                        image = createPlaceholderDrawable(emojiSize)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
            image = createPlaceholderDrawable(emojiSize)
        }

        return image
    }

    private fun createPlaceholderDrawable(emojiSize: Int): Drawable {
        // Falls back to an empty BitmapDrawable before init has set resources.
        val d = resources?.getDrawable(R.drawable.ic_emojis_dark) ?: BitmapDrawable()
        d.setBounds(0, 0, emojiSize, emojiSize)
        return d
    }
    
    // Applies a single style span; a failure is only logged
    private fun applySpan(
        spannable: Spannable,
        styleSpan: CharacterStyle,
        start: Int,
        end: Int
    ) {
        try {
            Logger.log("SPANSET start=${start}, end=${end} styleSpan=${styleSpan} to spannable=${spannable}")
            // EXCLUSIVE_INCLUSIVE lets text typed right after the span's end take on the style; an
            // out-of-range start or end makes setSpan throw, and the catch lets the remaining
            // spans still apply.
            spannable.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        } catch (e: Throwable) {
            Logger.logError(e)
        }
    }
    
    /**
     * Ensures the emoji at remotePath is cached as a PNG, then calls callback. It calls back at
     * once when there is no cache path or a non-empty file already exists; otherwise the work runs
     * in scope.
     */
    fun downloadEmoji(
        context: Context,
        scope: CoroutineScope,
        remotePath: String,
        callback: () -> Unit,
    ) {
        Logger.log("IMAPRO download=$remotePath")
        val fileName = getCachedFile(remotePath) ?: run {
            // no caching path
            callback()
            return
        }
        Logger.log("IMAPRO download to=${fileName}")
        if (fileName.exists() && fileName.length() > 0) {
            callback()
            return
        }
        scope.launchDefault {
            try {
                // Reaching here means the file is missing or empty, so any empty leftover is
                // cleared before writing.
                fileName.delete()
                Logger.log("IMAPRO fileName=$fileName")
                val fbitmap = Glide.with(context).asBitmap().load(remotePath).submit()
                // Blocks this coroutine until Glide delivers the bitmap; an exception from the
                // load goes to the outer catch, before the inner try, so the callback is not
                // called in that case.
                val bitmap = fbitmap.get()
                var out: FileOutputStream? = null
                try {
                    Logger.log("IMAPRO compressing")
                    out = FileOutputStream(fileName)
                    val newBitmap =
                        Bitmap.createScaledBitmap(bitmap, emojiBitmapSize, emojiBitmapSize, true)
                    newBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    Logger.log("IMAPRO compressed")
                } catch (e: Exception) {
                    // a failed write still ends with the callback below
                    Logger.logError(e)
                    fileName.delete()
                } finally {
                    out?.closeQuietly()
                    // Releases the Glide request's bitmap once the write has finished or failed.
                    Glide.with(context).clear(fbitmap)
                    launchIo {
                        callback()
                    }
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
    }

    private fun getCacheDir() = cacheDir

    private var cacheDir: File? = null
    
    // Maps an emoji source to its local file: assets are used in place, remote images get a sanitized name in the cache dir
    fun getCachedFile(remotePathParam: String) : File? {
        // Backslashes are dropped first, so escaped slashes written as \/ parse as plain slashes.
        val remotePath = remotePathParam.replace("\\", "")
        val uri = Uri.parse(remotePath) ?: return null
        val s = uri.scheme
        val p = uri.path

        if (s != null && p != null) {
            Logger.log("IMAPRO HEREHERE $s $p")
            when (s) {
                "file" -> {
                    Logger.log("IMAPRO HEREHERE2 $s $p")
                    // Asset URIs give a File of the asset path itself; other file URIs have no
                    // cached form.
                    return if (p.contains("/android_asset/")) {
                        val fileStorage = File(p)
                        fileStorage
                    } else {
                        null
                    }
                }

                "http", "https" -> {
                    val href = remotePath.replace("https://", "")
                        .replace("http://", "")
                    // Every character other than ASCII letters and digits becomes an underscore,
                    // so a path of e/1.png after the host maps to e_1_png inside the cache folder.
                    val fileName = href.replace(Regex("[^A-Za-z0-9]"), "_")
                    val fileStorage = File(getCacheDir(), fileName)
                    return fileStorage
                }

                else -> {
                    return null
                }
            }
        }
        return null
    }
    
    /**
     * Builds spans from the stored style records over the plain text and returns the result as
     * HTML. Style strings other than the five handled are skipped; a record whose range falls
     * outside the text is logged and skipped by applySpan.
     */
    fun applyStyleSpans(text: String, findSpan: List<StyleSpanNote>): String {
        Logger.log("SPANSET create ${text.length} from text=$text=")
        val stringBuilder: SpannableStringBuilder = SpannableStringBuilder(text)
        Logger.log("SPANSET create ${stringBuilder.length} to stringBuilder=${stringBuilder}=")

        for (data_class in findSpan) {
            when(data_class.style)
            {
                "bold" -> {
                    applySpan(
                        stringBuilder, android.text.style.StyleSpan(Typeface.BOLD),
                        data_class.start, data_class.end)
                }
                "italic" -> {
                    applySpan(
                        stringBuilder, android.text.style.StyleSpan(Typeface.ITALIC),
                        data_class.start, data_class.end)
                }
                "underline" -> {
                    applySpan(
                        stringBuilder, NotepadUnderlineSpan(),
                        data_class.start, data_class.end)
                }
                "textcolor" -> {
                    applySpan(
                        stringBuilder, ForegroundColorSpan(data_class.color),
                        data_class.start, data_class.end)
                }
                "textbackgroundcolor" -> {
                    applySpan(
                        stringBuilder, BackgroundColorSpan(data_class.color),
                        data_class.start, data_class.end)
                }
            }
        }
        return toHtmlString(stringBuilder)
    }
    
    /**
     * Inserts the 13-character placeholder at the cursor and covers it with an ImageSpan whose
     * source is emojiPath, so toHtmlString writes an img tag with that src and fromHtml2 turns it
     * back into the same placeholder.
     */
    fun insertEmoji(
        noteEditText: ExtendedEditText,
        emojiPath: String,
    ) {
        try {
            // Sized from the field's text size in pixels, truncated, then scaled by 1.19 in the
            // image getter.
            val drawable = getEmojiDrawable(emojiPath, noteEditText.textSize.toInt())
            noteEditText.runFrozen { et ->
                val text = et.editableText
                val i = et.selectionStart
                text.insert(i, "    x X x    ")
                text.setSpan(ImageSpan(drawable, emojiPath, DynamicDrawableSpan.ALIGN_BOTTOM), i, i + 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                Logger.log("IMAPRO tohtml ${toHtmlString(et.editableText)}")
            }
            noteEditText.notifyTextChanged()
        } catch (e: Throwable) {
            Logger.logError(e)
        }
    }

    private fun getEmojiDrawable(
        emojiPath: String,
        textSize: Int,
    ): Drawable {
        return getImageGetterForSize2(textSize).getDrawable(emojiPath)
    }
    
    private var assetsRef: WeakReference<AssetManager>? = null
    
    // Like fromHtml2, but drops the last character when parsing changed the text
    fun fromHtmlNoNewLine2(text: String, textSize: Int = defaultTextSize): Spanned {
        val withNoNewLine = fromHtml2(text, textSize)
        if (withNoNewLine.toString() != text) {
            val split = withNoNewLine.lastIndex.takeIf { it > 0 }
            if (split != null) {
                withNoNewLine.delete(split, split + 1)
            }
        }
        return withNoNewLine
    }
    
    // The note's HTML as styled text, without the trailing newline that parsing adds
    fun formatText(text: String): Spanned = fromHtmlNoNewLine2(text)

    /**
     * Puts text1, without its trailing newline, in front of text2 as parsed, so text1's last line
     * runs straight into text2's first line, and returns the joined text as HTML.
     */
    fun concatHtml(text1: String, text2: String): String {
        return toHtmlString(
            fromHtml2(text2)
                .insert(0, fromHtmlNoNewLine2(text1))
        )
    }

    /**
     * Parses in compact mode, loading img sources through the image getter for textSize. Plain
     * underlines become NotepadUnderlineSpan so that toHtmlString keeps them.
     */
    fun fromHtml2(text: String, textSize: Int = defaultTextSize): SpannableStringBuilder {
        return SpannableStringBuilder.valueOf(
            HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT, getImageGetterForSize2(textSize), null)
        ).apply {
            for (span in getSpans(0, length, UnderlineSpan::class.java)) {
                val spanStart = getSpanStart(span)
                val spanEnd = getSpanEnd(span)
                removeSpan(span)
                setSpan(NotepadUnderlineSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            // image spans are replaced by the same placeholder text that insertEmoji writes
            for (span in getSpans(0, length, ImageSpan::class.java)) {
                replace(getSpanStart(span), getSpanEnd(span), "    x X x    ")
            }
        }
    }

    /**
     * Works on a copy, so removing spans leaves the caller's text untouched. Underline spans other
     * than NotepadUnderlineSpan are dropped, each line becomes its own paragraph, newlines in the
     * markup are removed, a final <br></p> is shortened to </p>, and empty text gives an empty
     * string.
     */
    fun toHtmlString(et: Spanned): String {
        if (SpannedString.valueOf(et).toString().isEmpty()) return ""
        return SpannableStringBuilder.valueOf(SpannedString.valueOf(et)).also {
            for (s in it.getSpans(0, it.length, UnderlineSpan::class.java)) {
                if (s !is NotepadUnderlineSpan) {
                    it.removeSpan(s)
                }
            }
        }.toHtml(HtmlCompat.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL).replace("\n", "").replace(Regex("<br></p>$"), "</p>")
    }

    /**
     * Must run before emoji loading or cache lookups: it creates the emojis folder under the app's
     * files directory as the cache and keeps the context's assets and resources.
     */
    fun init(context: Context) {
        val dir = File(context.filesDir, "emojis")
        dir.mkdirs()
        this.cacheDir = dir
        this.assetsRef = WeakReference(context.assets)
        this.assets = context.assets
        this.resources = context.resources
    }

    /**
     * Returns the HTML of the text before index and from index on, so hello split at 2 gives he
     * and llo. If a conversion throws, as for an index outside 0..length, it returns an empty
     * string and the whole text.
     */
    fun splitTextAt(text: Spanned, index: Int): Pair<String, String> {
        try {
            return Pair(
                toHtmlString(
                    SpannableStringBuilder.valueOf(SpannedString.valueOf(text))
                        .delete(index, text.length)
                ),
                toHtmlString(
                    SpannableStringBuilder.valueOf(SpannedString.valueOf(text))
                        .delete(0, index)
                ),
            )
        } catch (e: Throwable) {
            Logger.logError(e)
        }
        return Pair(
            toHtmlString(SpannableStringBuilder.valueOf("")),
            toHtmlString(SpannableStringBuilder.valueOf(SpannedString.valueOf(text))),
        )
    }
    
    /**
     * Cuts the text into [0, start), [start, end) and [end, length) as HTML, so abcdef with 2 and
     * 4 gives ab, cd and ef. With no catch here, it needs 0 ≤ start ≤ end ≤ length.
     */
    fun splitTextRange(text: Spanned, start: Int, end: Int): Triple<String, String, String> {

        return Triple(
            toHtmlString(
                SpannableStringBuilder.valueOf(SpannedString.valueOf(text))
                    .delete(start, text.length)
            ),
            toHtmlString(
                SpannableStringBuilder.valueOf(SpannedString.valueOf(text))
                    .delete(end, text.length)
                    .delete(0, start)
            ),
            toHtmlString(
                SpannableStringBuilder.valueOf(SpannedString.valueOf(text))
                    .delete(0, end)
            )
        )
    }

    /**
     * index counts characters of the parsed text without its trailing newline, where each emoji
     * takes 13.
     */
    fun splitHtmlAt(text: String, index: Int): Pair<String, String> {
        val stringBuilder = SpannableStringBuilder.valueOf(fromHtmlNoNewLine2(text))
        return splitTextAt(stringBuilder, index)
    }

    // Numbering restarts at 1 after every item that is not numbered
    fun toSpanned(items: List<EditorItem>): Spanned {
        var index = 1

        // Numbered, bullet and font-selector items each add their parsed text and a newline; other
        // types add nothing.
        return buildSpannedString {
            for (item in items) {
                when (item) {
                    is NumberedItem -> {
                        // The label span covers only the item text, not the newline; Numbered,
                        // Numbered, Bullet, Numbered are labelled 1., 2., none, 1.
                        append(fromHtmlNoNewLine2(item.text), LeadingTextSpan(listIndent, "${index++}."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        append('\n')
                    }

                    is BulletItem -> {
                        index = 1
                        append(fromHtmlNoNewLine2(item.text), CircleMarginSpan(listIndent), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        append('\n')
                    }

                    is FontSelectorItem -> {
                        index = 1
                        append(fromHtmlNoNewLine2(item.text))
                        append('\n')
                    }

                    else -> {
                        index = 1
                    }
                }
            }
        }
    }
    
    /**
     * Image placeholders stay in the result as their 13-character text, and the newline that
     * parsing appends is kept.
     */
    fun htmlToText(html: String): String {
        return fromHtml2(html).toString()
    }
}
