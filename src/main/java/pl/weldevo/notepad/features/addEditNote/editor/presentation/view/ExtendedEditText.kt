/*
 * Extends an app-compat edit field into a rich-text note editor that loads notes from HTML,
 * formats text with bold, italic, underline and color spans, and deletes an emoji image span as a
 * whole. Formatting works in two modes: the apply and clear methods act on the current selection
 * range, while the From methods grow a pending span one character at a time or cut existing spans
 * at a position. A freeze counter is shared by these paths: while it is above zero,
 * notifyTextChanged, watchers from addChangeListener and the installed input filter all stand
 * down. unfreezeTextChange fires one notification when the counter returns to zero.
 * addChangeListener must run before notifyTextChanged has any action to call.
 */
package pl.weldevo.notepad.features.addEditNote.editor.presentation.view

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.font2.FontCache
import logging.Logger
import editor.adapters.NoteTextTool
import pl.weldevo.notepad.features.addEditNote.editor.presentation.NotepadUnderlineSpan
import kotlinx.coroutines.CoroutineScope

/**
 * Extended EditText with extra functions
 */

class ExtendedEditText(context: Context, attrs: AttributeSet?) :
    AppCompatEditText(context, attrs) {

    /**
     * Holds the last HTML passed to setNoteText. Typing does not update it, so after edits,
     * loading that same HTML again is skipped.
     */
    var lastNoteText: String? = null

    // Removes the whole emoji image span when its last char gets deleted
    private val emojiWatcher = object : TextWatcher {

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            if (start == 0) return // handle only deletion and spanned emoji replacement
            // Only shrinking changes are handled, where count chars are replaced by fewer. An
            // ImageSpan ending exactly where the removed range ends has lost its tail, so its
            // remaining head, from the span start up to start, is marked for removal. Example: an
            // emoji spans 5..7 and backspace removes 6..7; start 6, count 1, after 0, the span end
            // 7 matches, so 5..6 is marked.
            if (count > after) {
                val sp = editableText.getSpans(start + count, start + count, ImageSpan::class.java)
                sp?.takeIf { it.isNotEmpty() }?.forEach { span ->
                    val end = editableText.getSpanEnd(span)
                    if (end == start + count) {
                        // minOf keeps start when the span begins after it, so the marked range
                        // never runs backwards.
                        replaceStart = minOf(editableText.getSpanStart(span), start)
                        replaceEnd = start
                    }
                }
            }
        }

        override fun afterTextChanged(s: Editable) {
            // The removal waits until the change is done instead of editing inside
            // beforeTextChanged. replaceStart is reset before replace because replace re-enters
            // this watcher. A range that no longer fits is only printed.
            replaceStart.takeIf { it >= 0 }?.let { start ->
                replaceStart = -1
                try {
                    editableText.replace(start, replaceEnd, "")
                    Logger.log("EMOJISUCK emoji removed")
                } catch (ex: IndexOutOfBoundsException) {
                    ex.printStackTrace()
                }
            }
        }

        // -1 means no removal is pending; both values are set together in beforeTextChanged.
        private var replaceStart = -1
        private var replaceEnd = -1


    }

    init {
        // The watcher is registered at construction, so every later edit, including setNoteText
        // and frozen inserts, passes through the emoji check.
        addTextChangedListener(emojiWatcher)
    }

    companion object {}

    /**
     * Forwards every caret and selection move to selectionChangeListener before the superclass
     * handles it. Nothing is forwarded while the listener is null.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        selectionChangeListener?.invoke(selStart, selEnd)
        super.onSelectionChanged(selStart, selEnd)
    }

    var selectionChangeListener: ((Int, Int) -> Unit)? = null

    /**
     * The clear*Span methods only drop the pending span reference and leave spans already in the
     * text. The next From call then starts a new span at its position instead of stretching the
     * old one back to its original start.
     */
    fun clearBoldSpan() {
        boldSpan = null
    }

    fun clearItalicSpan() {
        italicSpan = null
    }

    fun clearUnderlineSpan() {
        underlineSpan = null
    }

    fun clearBackgroundColor() {
        backgroundSpan = null
    }

    fun clearForegroundColor() {
        Logger.log("TXTFORM clearFrontColor() $foregroundSpan")
        foregroundSpan = null
    }

    /**
     * Each apply method attaches a new span over the current selection and then notifies the
     * change listener unless text changes are frozen.
     */
    fun applyBoldSelection() {
        applySpanToSelection(boldSpanOf())
        notifyTextChanged()
    }

    fun applyItalicSelection() {
        applySpanToSelection(italicSpanOf())
        notifyTextChanged()
    }

    fun applyUnderlineSelection() {
        applySpanToSelection(underlineSpanOf())
        notifyTextChanged()
    }

    fun applyForegroundColor(color: Int) {
        applySpanToSelection(foregroundSpanOf(color))
        notifyTextChanged()
    }

    fun applyBackgroundColor(color: Int) {
        applySpanToSelection(backgroundSpanOf(color))
        notifyTextChanged()
    }

    /**
     * With bold spans inside a selection, the format is cut at chrFrom. Otherwise the pending bold
     * span is created if needed and grown to cover chrFrom. Example: a pending span placed at 3,
     * then toggled at 7, is reset to 3..8.
     */
    fun toggleBoldFrom(chrFrom: Int) {
        if (hasBoldSpans) {
            Logger.log("TXTFORM UNboldFrom() $chrFrom")
            unspanAt(boldSpans, chrFrom) { boldSpanOf() }
        } else {
            if (boldSpan == null) boldSpan = boldSpanOf()
            boldSpan?.addSpanFrom(chrFrom)
        }
        notifyTextChanged()
    }

    fun toggleItalicFrom(chrFrom: Int) {
        if (hasItalicSpans) {
            Logger.log("TXTFORM UNitalicFrom() $chrFrom")
            unspanAt(italicSpans, chrFrom) { italicSpanOf() }
        } else {
            Logger.log("TXTFORM italicFrom() $chrFrom")
            if (italicSpan == null) italicSpan = italicSpanOf()
            italicSpan?.addSpanFrom(chrFrom)
        }
        notifyTextChanged()
    }

    fun toggleUnderlineFrom(chrFrom: Int) {
        if (hasUnderlineSpans) {
            Logger.log("TXTFORM UNunderlineFrom() $chrFrom")
            unspanAt(underlineSpans, chrFrom) { underlineSpanOf() }
        } else {
            Logger.log("TXTFORM underlineFrom() $chrFrom")
            if (underlineSpan == null) underlineSpan = underlineSpanOf()
            underlineSpan?.addSpanFrom(chrFrom)
        }
        notifyTextChanged()
    }

    /**
     * A non-null color grows the pending color span to cover chrFrom. If the pending span has
     * another color, a fresh one is started at chrFrom and the old one stays where it is. Null
     * cuts existing color spans at chrFrom. Neither path calls notifyTextChanged.
     */
    fun applyForegroundColorFrom(chrFrom: Int, color: Int?) {
        Logger.log("TXTFORM frontColorFrom() $chrFrom color=$color")
        if (color != null) {
            Logger.log("TXTFORM frontColorFrom() $chrFrom color=$color")
            if (foregroundSpan != null && foregroundSpan?.foregroundColor != color) {
                foregroundSpan = foregroundSpanOf(color)
            }
            // The run block only executes when no span is pending, because also returns the
            // non-null span.
            foregroundSpan?.also { it.addSpanFrom(chrFrom) } ?: run {
                foregroundSpan = foregroundSpanOf(color)
                foregroundSpan?.addSpanFrom(chrFrom)
            }
        } else {
            Logger.log("TXTFORM frontColorFrom() $chrFrom NO COLOR")
            // Pieces kept around the cut are recreated with the current color.
            val keptColor = fontColor ?: 0
            unspanAt(foregroundSpans, chrFrom) { foregroundSpanOf(keptColor) }
        }
    }

    fun applyBackgroundColorFrom(chrFrom: Int, color: Int?) {
        Logger.log("TXTFORM backColorFrom() $chrFrom color=$color")
        if (color != null) {
            Logger.log("TXTFORM backColorFrom() $chrFrom color=$color")
            if (backgroundSpan != null && backgroundSpan?.backgroundColor != color) {
                backgroundSpan = backgroundSpanOf(color)
            }
            backgroundSpan?.also { it.addSpanFrom(chrFrom) } ?: run {
                backgroundSpan = backgroundSpanOf(color)
                backgroundSpan?.addSpanFrom(chrFrom)
            }
        } else {
            Logger.log("TXTFORM backColorFrom() $chrFrom NO COLOR")
            // Captured before unspanAt removes the background spans, with 0 when none is found.
            val keptColor = bkgColor ?: 0
            unspanAt(backgroundSpans, chrFrom) { backgroundSpanOf(keptColor) }
        }
    }

    /**
     * Color of the first span of each kind found over the selection range, or null when there is
     * none.
     */
    val fontColor get() = foregroundSpans.firstOrNull()?.foregroundColor
    val bkgColor get() = backgroundSpans.firstOrNull()?.backgroundColor

    /**
     * Pending spans grown by the From methods. Each span stays attached to the text after its
     * reference is cleared here.
     */
    private var boldSpan: StyleSpan? = null
    private var italicSpan: StyleSpan? = null
    private var underlineSpan: NotepadUnderlineSpan? = null
    private var foregroundSpan: ForegroundColorSpan? = null
    private var backgroundSpan: BackgroundColorSpan? = null

    private fun foregroundSpanOf(color: Int) = ForegroundColorSpan(color)
    private fun backgroundSpanOf(color: Int) = BackgroundColorSpan(color)
    private fun boldSpanOf() = StyleSpan(Typeface.BOLD)
    private fun italicSpanOf() = StyleSpan(Typeface.ITALIC)
    private fun underlineSpanOf() = NotepadUnderlineSpan()


    /**
     * Returns null instead of throwing for positions outside the text, including -1.
     */
    private fun charAt2(position: Int): Char? = try { editableText[position] } catch (ex: IndexOutOfBoundsException) { null }

    /**
     * Cuts the spans in list at from, so typing there continues without that format. from must
     * index an existing char, since the log line reads it directly. The cut always covers
     * from..from+2. A space is inserted at from unless the char before it is a space or from is 0.
     */
    private fun unspanAt(list: List<Any>, from: Int, spanFactory: () -> Any) {
        var selectionEnd = from + 1
        Logger.log("TXTFORM unSpanFrom ${from} to=$from char=${editableText[from]}")

        // a space is inserted at the position unless the previous char already is one
        if (listOf(' ', null).contains(charAt2(from - 1))) {
            selectionEnd++
        } else {
            // The insert runs frozen, so the change listener and input filter ignore it. Span
            // positions are read after it and already include the shift.
            selectionEnd++
            runFrozen { editableText.insert(from, " ") }
        }

        // Every listed span is removed, then the pieces outside the cut are recreated by
        // spanFactory as EXCLUSIVE_INCLUSIVE, so text typed at a piece's end extends it. Example
        // with from 5 and cut 5..7: a span 2..10 becomes 2..5 and 7..10; 5..10 becomes 7..10; 2..7
        // becomes 2..5. Spans matching no case, such as one starting after from, are removed and
        // not recreated.
        editableText.apply {
            list.forEach { span ->
                val myStart = getSpanStart(span)
                val myEnd = getSpanEnd(span)
                removeSpan(span)
                Logger.log("TXTFORM unspanAt() from=$from selectionStart=$from selectionEnd=$selectionEnd spanStart=$myStart spanEnd=$myEnd removedSpan=$span")
                when {
                    myStart == from && selectionEnd < myEnd -> { // remove 1st char
                        Logger.log("TXTFORM unspanAt() fill 1")
                        setSpan(spanFactory(), selectionEnd, myEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    myStart < from && myEnd == selectionEnd -> { // remove last char
                        Logger.log("TXTFORM unspanAt() fill 2")
                        setSpan(spanFactory(), myStart, from, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    myStart < from && myEnd > selectionEnd -> { // cutout from middle
                        Logger.log("TXTFORM unspanAt() fill 3")
                        setSpan(spanFactory(), selectionEnd, myEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        setSpan(spanFactory(), myStart, from, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    myStart < from && myEnd < selectionEnd -> { // span ends before the cut, restore it
                        Logger.log("TXTFORM unspanAt() fill 4")
                        setSpan(spanFactory(), myStart, myEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    else -> { // span starts far away
                        Logger.log("TXTFORM unspanAt() fill 5")
                    }
                }
            }
        }
    }

    /**
     * Uses the same cut as unspanAt, but over the current selection and without inserting a space.
     * Example: selection 3..6 inside a span 0..10 leaves 0..3 and 6..10. A span lying fully inside
     * the selection matches no case and is dropped.
     */
    private fun unspanSelection(list: List<Any>, spanFactory: () -> Any) {
        editableText.apply {
            list.forEach { span ->
                val myStart = getSpanStart(span)
                val myEnd = getSpanEnd(span)
                removeSpan(span)
                when {
                    myStart == selectionStart && selectionEnd < myEnd -> { // remove 1st char
                        setSpan(spanFactory(), selectionEnd, myEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    myStart < selectionStart && myEnd == selectionEnd -> { // remove last char
                        setSpan(spanFactory(), myStart, selectionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    myStart < selectionStart && myEnd > selectionEnd -> { // cutout from middle
                        setSpan(spanFactory(), selectionEnd, myEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        setSpan(spanFactory(), myStart, selectionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    myStart < selectionStart && myEnd < selectionEnd -> { // span ends before the selection end, restore it
                        setSpan(spanFactory(), myStart, myEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    else -> { // span starts far away
                    }
                }
            }
        }
    }

    /**
     * EXCLUSIVE_INCLUSIVE lets text typed right after the selection take the new format.
     */
    private fun applySpanToSelection(span: Any) {
        editableText.setSpan(span, selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    }

    /**
     * Keeps the span's current start when it is already attached, otherwise starts at from, and
     * ends one past from. EXCLUSIVE_EXCLUSIVE means typing does not stretch the span; it only
     * grows through further calls. A from at or beyond the text length gives an out-of-range end,
     * and the call is skipped silently.
     */
    private fun Any.addSpanFrom(from: Int) {
        val spanFrom = editableText.getSpanStart(this).takeIf { it != -1 } ?: from
        val spanTo = from + 1
        Logger.log("TXTFORMAT addSpanFrom ${spanFrom} to=${spanTo} span=$this char=${charAt2(from)}")
        try {
            editableText.setSpan(this, spanFrom, spanTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (ex: IndexOutOfBoundsException) {
        }
    }

    /**
     * Each property checks spans returned by getSpans over the selection range, and is true only
     * when a selection exists.
     */
    val hasBoldSpans get() = hasSpans(boldSpans)
    val hasItalicSpans get() = hasSpans(italicSpans)
    val hasUnderlineSpans get() = hasSpans(underlineSpans)
    val hasForegroundSpans get() = hasSpans(foregroundSpans)
    val hasBackgroundSpans get() = hasSpans(backgroundSpans)

    /**
     * BOLD_ITALIC style spans count as both bold and italic. A cut or clear through one therefore
     * recreates its pieces as plain bold or plain italic only.
     */
    @Suppress("UNCHECKED_CAST")
    private val boldSpans: List<StyleSpan>
        get() = getStyleSpans().filter { it.style == Typeface.BOLD || it.style == Typeface.BOLD_ITALIC }
    private val italicSpans: List<StyleSpan>
        get() = getStyleSpans().filter { it.style == Typeface.ITALIC || it.style == Typeface.BOLD_ITALIC }
    @Suppress("UNCHECKED_CAST")
    private val underlineSpans: List<NotepadUnderlineSpan>
        get() = (getSpansInSelection(NotepadUnderlineSpan::class.java) as Array<NotepadUnderlineSpan>).toList()
    @Suppress("UNCHECKED_CAST")
    private val foregroundSpans: List<ForegroundColorSpan>
        get() = (getSpansInSelection(ForegroundColorSpan::class.java) as Array<ForegroundColorSpan>).toList()
    @Suppress("UNCHECKED_CAST")
    private val backgroundSpans: List<BackgroundColorSpan>
        get() = (getSpansInSelection(BackgroundColorSpan::class.java) as Array<BackgroundColorSpan>).toList()

    // Without a selection no span is reported as present
    private fun hasSpans(spans: List<Any>): Boolean =
        if (hasSelection())
            spans.isNotEmpty()
        else
            spans.any { false }

    /**
     * Reads spans over selectionStart..selectionEnd. With no selection, both bounds are the caret
     * position.
     */
    private fun getSpansInSelection(claz: Class<out Any>) =
        editableText.getSpans(selectionStart, selectionEnd, claz)

    /**
     * Calls only the action stored by the latest addChangeListener, passing the whole text. Does
     * nothing while frozen or before any listener is added.
     */
    fun notifyTextChanged() {
        if (freezeCount == 0)
            textChangeAction?.invoke(text)
    }

    @Suppress("UNCHECKED_CAST")
    private fun getStyleSpans(): Array<StyleSpan> = getSpansInSelection(StyleSpan::class.java) as Array<StyleSpan>
    /**
     * Lists plain UnderlineSpans in the selection, leaving out this editor's NotepadUnderlineSpan.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getFalseUnderlineSpans(): List<UnderlineSpan> = (getSpansInSelection(UnderlineSpan::class.java) as Array<UnderlineSpan>)
        .filter { it !is NotepadUnderlineSpan }

    /**
     * Identical HTML is skipped. Otherwise the text is replaced while frozen, so watchers from
     * addChangeListener and the input filter ignore it; the emoji watcher still runs. onDone is
     * called right after setText, before this method returns.
     */
    fun setNoteText(txt: String, scope: CoroutineScope? = null, onDone: (() -> Unit)? = null) {
        val html = txt
        if (html != lastNoteText) {
            Logger.log("ONFOCUS update note text")
            freezeCount++
            setText(NoteTextTool.fromHtmlNoNewLine2(html, textSize.toInt()))
            lastNoteText = html
            freezeCount--
            onDone?.invoke()
        } else {
            Logger.log("undofail text not changed: $txt")
        }
    }

    fun getWordAroundCursor(): Pair<String, String> {
        return NoteTextTool.splitTextAt(editableText, selectionStart)
    }

    /**
     * Passes the selection bounds to NoteTextTool; with no selection, both bounds equal the caret.
     */
    fun getSelectionTexts(): Triple<String, String, String> =
        NoteTextTool.splitTextRange(editableText, selectionStart, selectionEnd)

    fun clearBoldSelection() {
        unspanSelection(boldSpans) { boldSpanOf() }
        notifyTextChanged()
    }

    fun clearItalicSelection() {
        unspanSelection(italicSpans) { italicSpanOf() }
        notifyTextChanged()
    }

    fun clearUnderlineSelection() {
        unspanSelection(underlineSpans) { underlineSpanOf() }
        notifyTextChanged()
    }

    /**
     * Cuts color spans out of the selection. The pieces left on either side are recreated in the
     * given color rather than their own.
     */
    fun clearForegroundFrom(color: Int) {
        unspanSelection(foregroundSpans) { foregroundSpanOf(color) }
        notifyTextChanged()
    }

    fun clearBackgroundFrom(color: Int) {
        unspanSelection(backgroundSpans) { backgroundSpanOf(color) }
        notifyTextChanged()
    }

    private var textChangeAction: ((Editable?) -> Unit)? = null
    /**
     * Each call adds another watcher but replaces textChangeAction. notifyTextChanged therefore
     * reaches only the newest action, while all added watchers keep firing. The returned watcher
     * can be passed to removeTextChangedListener.
     */
    fun addChangeListener(action: (Editable?) -> Unit): TextWatcher {
        val watcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (freezeTextChange == 0)
                    action.invoke(editable)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        addTextChangedListener(watcher)
        textChangeAction = action
        return watcher
    }

    /**
     * Nesting counter: every increment must be matched by one decrement, or notifications and
     * filtering stay off.
     */
    private var freezeCount = 0
    val freezeTextChange get() = freezeCount

    fun freezeTextChanges() {
        freezeCount++
    }

    fun runFrozen(lambda: (ExtendedEditText) -> Unit) {
        freezeCount++
        lambda.invoke(this)
        freezeCount--
    }

    /**
     * Firing once on reaching zero turns a batch of frozen edits into a single callback; runFrozen
     * does not do this.
     */
    fun unfreezeTextChange() {
        freezeCount--
        if (freezeCount == 0) notifyTextChanged()
    }

    private var externalFilters: Array<InputFilter>? = null
    private var internalFilters: Array<InputFilter>? = null

    // Wraps the external filters so they are skipped while text changes are frozen
    private val internals: Array<InputFilter>
        get() {
            // The wrapper is created once and reused, so getFilters returns this single wrapper
            // rather than the external filters. Its null result while frozen keeps input as typed.
            if (internalFilters == null) {
                internalFilters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                    if (freezeCount <= 0) applyExternalFilters(source, start, end, dest, dstart, dend) else null
                })
            }
            return internalFilters!!
        }

    /**
     * Chains the external filters: once one rewrites the input, the next sees that result as its
     * whole source, from 0 to its length. Example: if the first returns "ab" for typed "abc", the
     * second filters "ab" over 0..2. Returns null when no filter changed anything, which leaves
     * the input unchanged.
     */
    private fun applyExternalFilters(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        var src = source
        var s = start
        var e = end
        var result: CharSequence? = null
        externalFilters?.forEach { f ->
            f.filter(src, s, e, dest, dstart, dend)?.let { src = it; s = 0; e = it.length; result = it }
        }
        return result
    }

    override fun setFilters(filters: Array<InputFilter>) {
        // An empty array is applied as given. A non-empty one is stored and the freeze-aware
        // wrapper is installed instead.
        if (filters.isEmpty()) {
            super.setFilters(filters)
            return
        }
        externalFilters = filters
        super.setFilters(internals)
    }

    /**
     * The typeface is looked up by name through FontCache. super.toString is used in the log
     * because toString here returns the note text.
     */
    fun setFont(font: String) {
        Logger.log("SetFont font=$font hasfocus=${hasFocus()} ${super.toString()}")
        setTypeface(FontCache.getTypeface(context, font))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } catch (ex: Throwable) {
            // measuring errors are swallowed
        }
    }

    /**
     * Returning false from onPreDraw cancels the current draw pass, so a failing frame is skipped
     * rather than rethrown.
     */
    override fun onPreDraw(): Boolean =
        try {
            super.onPreDraw()
        } catch (ex: Throwable) {
            false
        }

    /**
     * Returns the note text, so logging the view prints its content.
     */
    override fun toString(): String = editableText.toString()

    private val focusRunnable = Runnable {
        // moves the cursor to the end of the note
        requestFocus()
        setSelection(length())
    }

    /**
     * Does nothing when the view already has focus. Removing any pending runnable first means
     * repeated calls within 100 ms leave only one. That runnable then focuses the view and puts
     * the caret at the end.
     */
    fun requestFocusDelayed() {
        if (hasFocus()) return
        removeCallbacks(focusRunnable)
        postDelayed(focusRunnable, 100)
    }

}
