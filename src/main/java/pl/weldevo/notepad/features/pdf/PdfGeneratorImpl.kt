/*
 * Renders notes into an Android PdfDocument, saves it in the app's external Documents folder and
 * reports progress through a state flow. Each public entry point loads note data from the
 * repository, opens the first page with initDocument, and passes each note to convertItemToPdf.
 * That method draws the background, emoticon, title, sticker, date, text or checklist, tags and
 * images in that order. Every draw step reads and moves the shared Pointer and calls startNewPage
 * when space runs out. The document, page, canvas, pointer and current note live in fields, so
 * initDocument must run before any drawing. Failures are sent to Crashlytics and become an Error
 * state.
 */
package pl.weldevo.notepad.features.pdf

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfDocument
import android.os.Build
import android.os.Environment
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap

import app.files.FileUriProvider
import app.notes.repository.ItemRepository
import app.resources.AssetRepository

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.hilt.android.qualifiers.ApplicationContext

import editor.adapters.NoteTextTool

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

import logging.Logger

import pdfexport.PdfGenerator

import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.data.local.model.ChecklistItemCached
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.addEditNote.domain.model.ItemAndResources
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteType
import pl.weldevo.notepad.features.addEditNote.domain.model.Resource
import pl.weldevo.notepad.features.addEditNote.editor.viewModel.NoteEditorCore

import reminder3.formatTimes

import config.getStorageBaseUrl

import kotlin.math.roundToInt

/**
 * Uses the application context for fonts, colors and drawables, the asset repository for bundled
 * stickers, the item repository for notes and the URI provider to expose the saved file.
 */
class PdfGeneratorImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val assetsHelper: AssetRepository,
    private val itemDao: ItemRepository,
    private val filesProviderHelper: FileUriProvider,
) : PdfGenerator {
    /**
     * This field and the other lateinit fields below are assigned by initDocument and replaced by
     * startNewPage; reading them before initDocument throws UninitializedPropertyAccessException.
     */
    private lateinit var document: PdfDocument
    private lateinit var currentPage: PdfDocument.Page
    /**
     * Holds the note being drawn so startNewPage can repaint each new page with that note's
     * background color.
     */
    private var itemAndResources: ItemAndResources? = null
    private lateinit var canvas: Canvas
    private lateinit var pointer: Pointer
    /**
     * These defaults only last until initDocument copies the real canvas size, which is 842 by 595
     * for the page info built in startPage.
     */
    private var pageHeight = 848
    private var pageWidth = 400

    /**
     * Goes from Idle to InProgress when an export starts, then to Success or Error, and stays
     * there until reset; callers only see the read-only view.
     */
    private val stateFlow = MutableStateFlow<PdfGeneratorState>(PdfGeneratorState.IdleState)
    override val pdfState: Flow<PdfGeneratorState> = stateFlow.asStateFlow()

    /**
     * Puts every note in one document, each starting on a fresh page, and saves it as notes.pdf;
     * an empty repository ends in an Error state carrying ZeroNotesException.
     */
    override suspend fun createPdfFromAllNotes() {
        coroutineScope {
            stateFlow.value = PdfGeneratorState.InProgressState

            try {
                val items = itemDao.getItemsWithResourcesList()
                if (items.isEmpty()) {
                    throw PdfGeneratorState.Error.ZeroNotesException
                }
                initDocument()
                // With 3 notes, indices 0 and 1 call startNewPage, which finishes the current page
                // and opens the next one. Index 2 gets null from takeIf, so the run branch
                // finishes the last page before writing. startNewPage returns Unit, which is not
                // null, so run is never reached for earlier notes.
                val lastItem = items.indices.last
                for ((index, item) in items.withIndex()) {
                    itemAndResources = item
                    convertItemToPdf(item)
                    lastItem.takeIf { index < it }?.let {
                        startNewPage()
                    } ?: run {
                        document.finishPage(currentPage)
                    }
                }

                // The file is written before close because writing needs the document to still be
                // open.
                savePdfFile(document, "notes.pdf")
                document.close()
            } catch (e: Exception) {
                // Any failure, including the empty-list exception, cleans up the half-built
                // document first and then publishes the error.
                closeDocument()
                reportError(e)
            }
        }
    }

    /**
     * Draws a single note into its own document, on as many pages as it needs. A missing note id
     * ends as an Error state, and no exception reaches the caller.
     */
    override suspend fun createPdfFrom(noteId: Long) {
        stateFlow.value = PdfGeneratorState.InProgressState

        try {
            val item = itemDao.getItemWithResourcesById(noteId)
                ?: throw PdfGeneratorState.Error.NullItemPdfGeneratorException()
            initDocument()
            itemAndResources = item
            convertItemToPdf(item)
            // A single note can span several pages, so the last page still open is finished here
            // before the document is written.
            document.finishPage(currentPage)
            savePdfFile(document, "note_item.pdf")
            document.close()
        } catch (e: Exception) {
            closeDocument()
            reportError(e)
        }
    }

    /**
     * Only resets the published state; it does not touch any document that is still in progress.
     */
    override fun reset() {
        stateFlow.value = PdfGeneratorState.IdleState
    }

    /**
     * Records the exception to Crashlytics and wraps the same exception in the Error state shown
     * to collectors.
     */
    private fun reportError(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        stateFlow.value = PdfGeneratorState.Error(
            e,
        )
    }

    private fun closeDocument() {
        // Nothing to clean up if no document was ever created.
        if (!::document.isInitialized) return
        // Each step is wrapped because the failure may have happened after the page was finished
        // or the document closed; a second call would throw and hide the reported error.
        runCatching { document.finishPage(currentPage) }
        runCatching { document.close() }
    }

    private suspend fun savePdfFile(
        pdf: PdfDocument,
        fileName: String,
    ) {
        // getExternalFilesDir returns null when shared storage is unavailable. The folder is
        // created if it is missing. A null result throws, and the caller's catch turns that into
        // an Error state.
        val directory = context.getExternalFilesDir(DOCUMENTS_DIRECTORY)

        if (directory != null && !directory.exists()) {
            directory.mkdirs()
        }
        if (directory == null) throw IllegalStateException("Dir doesn't exist")
        val file = File(directory.path + File.separator + fileName)
        // The write runs on the IO dispatcher, and use closes the stream even if writeTo fails.
        withContext(Dispatchers.IO) {
            FileOutputStream(file).use { fileOutputStream ->
                pdf.writeTo(fileOutputStream)
            }
            when {
                file.exists() -> {
                    // The URI is built from the file name and the Documents directory name rather
                    // than from the File, and it becomes the Success payload.
                    val typeName = getDocumentsDirectoryName()
                    val file = filesProviderHelper.createUri(fileName, typeName)
                    stateFlow.value = PdfGeneratorState.Success(file)
                }

                else -> throw IllegalStateException("File doesn't exist")
            }
        }
    }

    /**
     * Also resets the pointer, so each export starts drawing at the top of page 1.
     */
    private fun initDocument() {
        document = PdfDocument()
        currentPage = startPage(1)
        pointer = Pointer()
        canvas = currentPage.canvas ?: throw IllegalStateException("Canvas is null")
        pageHeight = canvas.height
        pageWidth = canvas.width
    }

    private suspend fun convertItemToPdf(item: ItemAndResources) {
        canvas.drawColor(item.noteItem.backgroundColor)
        // Everything below runs on IO. For each image, the flag is set before drawEmoticon, and a
        // load callback or the asset branch clears it. The loop polls every 300 ms until then, so
        // the image is drawn at the current pointer before the pointer moves on.
        withContext(Dispatchers.IO) {
            item.noteItem.emoticonPath?.let {
                isImageLoading.set(true)
                drawEmoticon(it)
                while (isImageLoading.get()) {
                    delay(300)
                }
            }
            pointer.moveBy(55f, rowHeight = 26f)
            drawTitle(
                item.noteItem,
                canvas,
                pointer = pointer,
            )
            item.noteItem.stickerPath?.let {
                isImageLoading.set(true)
                drawEmoticon(it)
                while (isImageLoading.get()) {
                    delay(300)
                }
            }
            pointer.moveBy(55f, rowHeight = 22f)
            drawCreatedDate(item.noteItem)
            when (item.noteItem.getType()) {
                NoteType.TextType -> drawContent(item.noteItem)
                NoteType.ChecklistType -> drawChecklistSection(item.noteItem)
            }
            drawTags(item.noteItem)
            // only resources of types 4 and 2 are drawn as images
            drawResources(item.resources.filter { it.resourceType == 4 || it.resourceType == 2 })
        }
    }

    /**
     * Every page uses the same 595 by 842 A4 size; only the page number changes.
     */
    private fun startPage(pageNumber: Int): PdfDocument.Page {
        val pageInfo =
            PdfDocument.PageInfo
                .Builder(
                    A4_WIDTH_PX,
                    A4_HEIGHT_PX,
                    pageNumber,
                ).create()
        return document.startPage(pageInfo)
    }

    private fun startNewPage() {
        // The number is read before finishing the page because the next page continues the
        // sequence.
        val pageNumber = currentPage.info.pageNumber + 1
        document.finishPage(currentPage)
        currentPage = startPage(pageNumber)
        // The pointer returns to the top-left padding, and the background is repainted because a
        // new canvas starts blank.
        pointer.moveTo(x = PADDING.toFloat(), rowHeight = PADDING.toFloat())
        canvas = currentPage.canvas ?: throw IllegalStateException("Canvas is null")
        itemAndResources?.noteItem?.let {
            canvas.drawColor(it.backgroundColor)
        }
    }

    private fun drawResources(resources: List<Resource>) {
        resources.forEach {
            drawResource(it)
        }
    }

    /**
     * Draws one image below the current content, shrunk to fit; files that cannot be decoded are
     * skipped silently.
     */
    private fun drawResource(resource: Resource) {
        val maxImageWidth = (pageWidth - MARGIN * 2).roundToInt()
        // Once the pointer is past half the page (421 on an 842-high page), the image starts on a
        // new page.
        if (pointer.y > pageHeight / 2) {
            startNewPage()
        }
        pointer.moveTo(MARGIN)
        // On A4 this gives a height cap of 421 - 16 = 405 and a width cap of 595 - 32 = 563.
        val maxImgHeight = (pageHeight / 2 - MARGIN).roundToInt()
        // decodeFile returns null for a missing or unreadable file, which makes the next line
        // return early.
        val bitmap = BitmapFactory.decodeFile(resource.path.replace("file:", ""))

        // The decoded image is copied into a mutable ARGB_8888 bitmap before scaling.
        val mutableBitmap = bitmap?.copy(Bitmap.Config.ARGB_8888, true) ?: return

        var scaledBitmap = mutableBitmap

        val fitsWidth = scaledBitmap.fitsWidth()
        val fitsHeight = scaledBitmap.fitsHeight()
        if (!fitsWidth || !fitsHeight) {
            scaledBitmap =
                scaleImage(
                    bitmap = scaledBitmap,
                    fitsWidth = fitsWidth,
                    fitsHeight = fitsHeight,
                    maxImgHeight = maxImgHeight,
                    maxImgWidth = maxImageWidth,
                )
        }
        canvas.drawBitmap(scaledBitmap, pointer.x, pointer.y, Paint())
        scaledBitmap.recycle()
        mutableBitmap.recycle()
        // Moves the pointer down by the drawn height plus 8 so the next image or element starts
        // below this one.
        pointer.moveBy(0f, rowHeight = scaledBitmap.height + PADDING.toFloat())
    }

    /**
     * Keeps the aspect ratio, taken as height divided by width, and returns a new scaled bitmap.
     */
    private fun scaleImage(
        bitmap: Bitmap,
        fitsWidth: Boolean,
        fitsHeight: Boolean,
        maxImgHeight: Int,
        maxImgWidth: Int,
    ) = when {
        // if both width and height do not fit, return normally scaled image
        !fitsWidth && !fitsHeight -> {
            // A tall 1000x2000 image has ratio 2, so it gets height 405 and width 405 / 2 = 202.5,
            // rounded to 203. A wide 2000x1000 image has ratio 0.5, so it gets width min(563, 810)
            // = 563 and height 282.
            val resizingRatio = bitmap.height.toFloat() / bitmap.width
            if (resizingRatio > 1) {
                val newHeight = maxImgHeight
                val newWidth = (newHeight / resizingRatio).roundToInt()
                Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
            } else {
                val newWidth = minOf(maxImgWidth, (maxImgHeight / resizingRatio).roundToInt())
                val newHeight = (newWidth * resizingRatio).roundToInt()
                Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
            }
        }
        // only width overflow, scale by width
        !fitsWidth -> {
            // A 1200x600 image becomes 563 wide and 563 * 0.5 = 281.5, rounded to 282 high.
            val resizingRatio = bitmap.height.toFloat() / bitmap.width
            val newWidth = maxImgWidth
            val newHeight = (newWidth * resizingRatio).roundToInt()
            Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
        }
        // only height overflow, scale by height
        else -> {
            // A 300x900 image has ratio 3, so it becomes width min(563, 135) = 135 and height 405.
            val resizingRatio = bitmap.height.toFloat() / bitmap.width
            val newWidth = minOf(maxImgWidth, (maxImgHeight / resizingRatio).roundToInt())
            val newHeight = (newWidth * resizingRatio).roundToInt()
            Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
        }
    }

    /**
     * On A4 an image fits across if it is at most 563 wide.
     */
    private fun Bitmap.fitsWidth() = width <= canvas.width - MARGIN * 2

    /**
     * The height limit shrinks as the pointer moves down: 405 minus pointer.y. At y = 100 an image
     * may be at most 305 high, and past y = 405 no positive height fits.
     */
    private fun Bitmap.fitsHeight() = height <= (canvas.height / 2 - MARGIN) - pointer.y

    @SuppressLint("WrongConstant")
    private fun createLayout(
        item: Item,
        createPaint: TextPaint,
        availableSpace: Int,
    ): StaticLayout {
        // A serialized editor note is parsed and flattened to plain text, so formatting is
        // dropped; notes without it use getText.
        val savedNote =
            item.serializedNote?.let {
                NoteEditorCore().fromJson(it).toPlainText()
            } ?: item.getText()
        // Wraps the text to the given width with normal alignment, no extra line spacing, font
        // padding included and high-quality line breaks.
        val layout =
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                    StaticLayout
                        .Builder
                        .obtain(
                            savedNote,
                            0,
                            savedNote.length,
                            createPaint,
                            availableSpace,
                        ).setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(0f, 1f)
                        .setIncludePad(true)
                        .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
                        .build()

                else -> {
                    StaticLayout
                        .Builder
                        .obtain(
                            savedNote,
                            0,
                            savedNote.length,
                            createPaint,
                            availableSpace,
                        ).setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(0f, 1f)
                        .setIncludePad(true)
                        .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
                        .build()
                }
            }
        return layout
    }

    private fun drawContent(item: Item) {
        val createPaint: TextPaint = createPaint(font = ResourcesCompat.getFont(context, R.font.dm_sans_medium), textSize = 16f, textColor = ContextCompat.getColor(context, R.color.black))
        // On A4 the wrap width is 595 - 65 - 16 = 514.
        val staticLayout = createLayout(item, createPaint, canvas.width - EDITOR_WIDTH_OFFSET - 2 * PADDING)
        Logger.appLogTree.log("static ${staticLayout.height}")
        // StaticLayout draws at the origin, so the canvas is shifted to the pointer for each slice
        // of lines and then restored. Later drawing keeps using absolute coordinates.
        val startX = pointer.x
        var startLine = 0
        while (startLine < staticLayout.lineCount) {
            val top = staticLayout.getLineTop(startLine)
            var endLine = startLine
            // Adds lines while their total height from top still fits below the pointer. At y =
            // 200 there is 642 free, so 21-high lines give 30 lines (630). The first line of a
            // slice is always drawn, even if it does not fit.
            while (endLine + 1 < staticLayout.lineCount &&
                staticLayout.getLineBottom(endLine + 1) - top <= pageHeight - pointer.y
            ) {
                endLine++
            }
            val bottom = staticLayout.getLineBottom(endLine)
            canvas.save()
            canvas.translate(pointer.x, pointer.y - top)
            // The clip hides lines outside the slice, because the whole layout is drawn each time.
            canvas.clipRect(0, top, staticLayout.width, bottom)
            staticLayout.draw(canvas)
            canvas.restore()
            pointer.moveBy(0f, rowHeight = (bottom - top).toFloat())
            startLine = endLine + 1
            // If lines remain, a new page starts and the pointer goes back to the text's left
            // edge.
            if (startLine < staticLayout.lineCount) {
                startNewPage()
                pointer.moveTo(x = startX, rowHeight = PADDING.toFloat())
            }
        }
    }

    private fun drawTags(item: Item) {
        // Notes without tags draw nothing and leave the pointer unchanged.
        if (item.tags.isEmpty()) return
        val availableHeight = pageHeight - pointer.y
        // Starts a new page if less than one 52-high row is left.
        if (availableHeight < ROW_HEIGHT) {
            startNewPage()
        }
        // The tag row starts at x = 16, 12 below the current y, with the icon first and the chips
        // 26 to its right.
        pointer.moveTo(PADDING * 2f, pointer.y + TAG_SPACING)
        drawTagIcon()
        pointer.moveBy(TAG_HEIGHT + 6f)
        for (tag in item.tags) {
            drawTag(tag)
        }

        // After the last chip, moves down one row, or starts a new page if that row would pass the
        // bottom.
        if (pointer.y + ROW_HEIGHT < canvas.height) {
            pointer.moveBy(0f, rowHeight = ROW_HEIGHT.toFloat())
        } else {
            startNewPage()
        }
    }

    private fun drawTagIcon() {
        // Draw the tag icon
        val icon = ContextCompat.getDrawable(context, R.drawable.ic_tag)
        // mutate stops the tint from changing other copies of the drawable that share its state.
        icon?.mutate()?.let {
            it.setTint(ContextCompat.getColor(context, R.color.light_purple))
            val iconBitmap = it.toBitmap(TAG_HEIGHT, TAG_HEIGHT)
            canvas.drawBitmap(
                iconBitmap,
                pointer.x,
                pointer.y + PADDING,
                Paint(),
            )
            iconBitmap.recycle()
        }
    }

    /**
     * Draws one chip. If the background drawable cannot be loaded, the tag is skipped and the
     * pointer does not move.
     */
    private fun drawTag(tag: String) {
        val paintText =
            TextPaint().apply {
                textSize = 16f
                typeface = ResourcesCompat.getFont(context, R.font.rubik_medium)
                color = ContextCompat.getColor(context, R.color.colorWhite)
            }
        val bounds = Rect()
        paintText.getTextBounds(tag, 0, tag.length, bounds)
        val tagBackground = ContextCompat.getDrawable(context, R.drawable.bg_tag_chip)
        tagBackground?.let { background ->
            val (xOffset, yOffset) = drawTagBackground(bounds, background)
            // The text sits 12 in from the chip's left edge, on a baseline 16 + 6 = 22 below the
            // chip top.
            canvas.drawText(
                tag,
                pointer.x + PADDING * 1.5f,
                pointer.y + yOffset / 2 + PADDING * 0.75f,
                paintText,
            )
            // Moves past the chip plus a gap of 12.
            pointer.moveBy(xOffset.toFloat() + PADDING * 1.5f)
        }
    }

    private fun drawTagBackground(
        bounds: Rect,
        tagBackground: Drawable,
    ): Pair<Int, Int> {
        // A chip is the text width plus 24 wide and 32 high; 50-wide text gives a 74x32 chip.
        val xOffset = bounds.width() + PADDING * 3
        val yOffset = PADDING * 4

        val availableWidth = pointer.x + xOffset
        // If the chip would run past the right edge, it wraps to a new row at x = 16.
        if (availableWidth > canvas.width) {
            pointer.moveTo(PADDING.toFloat() * 2, pointer.y + ROW_HEIGHT)
        }
        // If that row would pass the bottom, the chip moves to a new page near the top.
        if (pointer.y + ROW_HEIGHT > canvas.height) {
            startNewPage()
            pointer.moveTo(PADDING * 2f, PADDING.toFloat())
        }
        tagBackground.setTint(ContextCompat.getColor(context, R.color.light_purple))
        val tagBitmap = tagBackground.toBitmap(xOffset, yOffset, Bitmap.Config.ARGB_8888)
        canvas.drawBitmap(
            tagBitmap,
            pointer.x,
            pointer.y,
            Paint(),
        )
        tagBitmap.recycle()
        return Pair(xOffset, yOffset)
    }

    private fun drawChecklistSection(item: Item) {
        // A checklist-type note must have a checklist; a null value throws here.
        val checklist = item.checklist!!
        val items = checklist.checklistItems
        val linesPerPage = calculateLinesPerPage(items, pointer.y)
        val pageHeightLeft = pageHeight - pointer.y
        // Starting at y = 300 on an 842 page leaves 542, and 542 / 40 = 13.55 rounds to 14 items
        // on the first page.
        val numberOfIncludedLines = (pageHeightLeft / CHECKLIST_ROW_HEIGHT).roundToInt()
        val firstPageChecklist = items.take(numberOfIncludedLines)
        drawChecklistItems(firstPageChecklist)
        if (linesPerPage > 1) {
            // An empty first slice gives last = -1, so later pages start from item 0.
            var startIndex = firstPageChecklist.indices.last + 1
            val extraCheckListItems = (2..linesPerPage)
            for (page in extraCheckListItems) {
                startNewPage()
                pointer.moveTo(PADDING * 2f)
                canvas.drawColor(item.backgroundColor)
                // Each later page holds 842 / 40 = 21 items, capped at the list size. With 30
                // items, the second page draws items 14 to 30.
                val endIndex = (startIndex + pageHeight / CHECKLIST_ROW_HEIGHT).let { if (it > items.size) items.size else it }
                val checklistItems = items.subList(startIndex, endIndex)
                drawChecklistItems(checklistItems)
                startIndex += endIndex - startIndex
            }
        }
    }

    /**
     * Returns how many pages the checklist spans. Example: 30 items take 1200; from y = 300 the
     * first page holds 542, leaving 658, which is not more than 842, so the result is 2.
     */
    private fun calculateLinesPerPage(
        items: List<ChecklistItemCached>,
        startYPoint: Float,
    ): Int {
        var linesPerPage = 1
        var checklistOffset = items.size * CHECKLIST_ROW_HEIGHT
        if (checklistOffset > (pageHeight - startYPoint)) {
            checklistOffset -= (pageHeight - startYPoint).roundToInt()
            linesPerPage++
        }
        while (checklistOffset > pageHeight) {
            checklistOffset -= pageHeight
            linesPerPage++
        }
        return linesPerPage
    }

    private fun drawChecklistItems(items: List<ChecklistItemCached>) {
        for (text in items) {
            drawChecklistItem(text)
        }
    }

    /**
     * Checked items are drawn with strike-through text. The icon is drawn first because it moves
     * the pointer to where the text goes.
     */
    private fun drawChecklistItem(item: ChecklistItemCached) {
        val paint = TextPaint()
        paint.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.rubik_regular), Typeface.NORMAL)
        paint.color = ContextCompat.getColor(context, R.color.black)
        paint.textSize = 16f
        paint.textAlign = Paint.Align.LEFT
        paint.isStrikeThruText = item.checkStatement
        drawCheckIcon(item)
        drawChecklistText(item, paint)
    }

    private fun drawCheckIcon(item: ChecklistItemCached) {
        val icon =
            when {
                item.checkStatement -> ContextCompat.getDrawable(context, R.drawable.ic_check_box_filled)
                else -> ContextCompat.getDrawable(context, R.drawable.ic_check_box_off)
            }
        // A null drawable throws here; the icon is drawn 24x24 at the pointer.
        val checkBitmap = icon!!.toBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888)
        canvas.drawBitmap(
            checkBitmap,
            pointer.x,
            pointer.y,
            Paint(),
        )
        checkBitmap.recycle()
        Logger.appLogTree.log(pointer.toString())
        val rowHeight = ICON_SIZE / 2
        // Offsets the pointer by 49 and by 12 + 4 = 16 before the text is drawn.
        pointer.moveBy(ICON_SIZE + 25f, rowHeight + 4f)
    }

    private fun drawChecklistText(
        item: ChecklistItemCached,
        paint: TextPaint,
    ) {
        // Item text is converted from HTML; a null text draws an empty string.
        val text = item.text?.let { NoteTextTool.fromHtml2(it) } ?: ""
        Logger.appLogTree.log(pointer.toString())
        // drawText treats pointer.y as the baseline.
        canvas.drawText(
            text,
            0,
            text.length,
            pointer.x,
            pointer.y,
            paint,
        )
        // A separator line is drawn 13 below the text, from x = 16 to 16 short of the right edge.
        // The next row starts 10 below that line.
        pointer.moveTo(PADDING.toFloat() * 2, pointer.y + TEXT_OFFSET)
        canvas.drawLine(pointer.x, pointer.y, canvas.width.toFloat() - 2 * PADDING, pointer.y, Paint())
        pointer.moveTo(PADDING.toFloat() * 2, pointer.y + PADDING + 2f)
    }

    private fun drawCreatedDate(item: Item) {
        val font = ResourcesCompat.getFont(context, R.font.rubik_regular)
        val textPaint = createPaint(font, 12f, ContextCompat.getColor(context, R.color.gray))
        val createdTitle = context.getString(R.string.created_title)
        // The label string is followed by the formatted creation time, drawn in 12-size gray.
        val createdTimeString = "$createdTitle ${item.formatTimes().createTime}"
        canvas.drawText(createdTimeString, pointer.x, pointer.y, textPaint)
        pointer.moveTo(x = PADDING * 2f, rowHeight = 126f)
    }

    private fun createPaint(
        font: Typeface?,
        textSize: Float,
        textColor: Int,
    ) = TextPaint().apply {
        // Anti-aliasing is turned on for every paint built here.
        isAntiAlias = true
        typeface = font
        this.textSize = textSize
        color = textColor
    }

    private fun drawTitle(
        item: Item,
        canvas: Canvas,
        pointer: Pointer,
    ) {
        val font = ResourcesCompat.getFont(context, R.font.rubik_medium)
        val textPaint = createPaint(font, 18f, ContextCompat.getColor(context, R.color.black))
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.isLinearText = true
        // The HTML title is flattened to text and cut to one line ending in an ellipsis. On A4 the
        // width is 595 - 10 - 16 - 65 = 504.
        val text = item.title.let { NoteTextTool.fromHtml2(it) }
        val ellipsizedTitle =
            TextUtils.ellipsize(
                text,
                textPaint,
                canvas.width.toFloat() - 10f - PADDING * 2 - EDITOR_WIDTH_OFFSET,
                TextUtils.TruncateAt.END,
            )
        canvas.drawText(
            ellipsizedTitle,
            0,
            ellipsizedTitle.length,
            pointer.x,
            pointer.y,
            textPaint,
        )
        pointer.moveTo(8f, 52f)
    }

    private fun drawEmoticon(stickerPath: String) {
        // Paths under the storage base URL load asynchronously through Glide. Any other path loads
        // at once from assets. Both draw a 36x36 image at the pointer and clear isImageLoading so
        // the waiting loop can continue. A missing asset throws before the flag is cleared.
        if (stickerPath.startsWith(getStorageBaseUrl())) {
            Glide
                .with(context)
                .asBitmap()
                .load(stickerPath)
                .addListener(createGlideListener())
                .into(
                    object : CustomTarget<Bitmap>() {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // A failed load still clears the flag, so the wait ends and the note
                            // is drawn without the image.
                            FirebaseCrashlytics.getInstance().recordException(Exception("glide error pdf $errorDrawable"))
                            isImageLoading.set(false)
                            Logger.appLogTree.log("glide error pdf $errorDrawable")
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?,
                        ) {
                            // Draws on the shared canvas from Glide's main-thread callback while
                            // the coroutine is waiting.
                            drawScaledBitmap(resource, 36, 36, Paint())
                            isImageLoading.set(false)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    },
                )
        } else {
            val bitmap = assetsHelper.loadBitmap(stickerPath)
            bitmap ?: throw IllegalStateException("Bitmap is null $stickerPath")
            drawScaledBitmap(bitmap, 36, 36, Paint())
            isImageLoading.set(false)
        }
    }

    private fun drawScaledBitmap(
        bitmap: Bitmap,
        newWidth: Int,
        newHeight: Int,
        paint: Paint,
    ) {
        // Each side is capped at the canvas size. The scaled copy is recycled after drawing, but
        // the source bitmap is not.
        val height = if (newHeight > canvas.height) canvas.height else newHeight
        val width = if (newWidth > canvas.width) canvas.width else newWidth
        val scaledBitmap = Bitmap.createScaledBitmap(
            bitmap,
            width,
            height,
            true,
        )
        canvas.drawBitmap(scaledBitmap, pointer.x, pointer.y, paint)
        Logger.appLogTree.log(pointer.toString())
        scaledBitmap.recycle()
    }

    /**
     * Shared between the polling loop and the load callbacks, which run on other threads, so it is
     * atomic.
     */
    private val isImageLoading = AtomicBoolean(false)

    private fun createGlideListener() =
        object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>,
                isFirstResource: Boolean,
            ): Boolean {
                // Logs the root cause, or a new exception built from the message.
                FirebaseCrashlytics.getInstance().recordException(e?.origin ?: Exception(e?.localizedMessage))
                e?.printStackTrace()
                // Returning false lets Glide still call the target's callbacks, which clear the
                // loading flag.
                return false
            }

            override fun onResourceReady(
                resource: Bitmap,
                model: Any,
                target: Target<Bitmap>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                return false
            }
        }

    companion object {
        /**
         * Page sizes are A4 in PDF points at 72 per inch. A checklist row is 40 high, and the
         * image margin is 16.
         */
        private val DOCUMENTS_DIRECTORY: String = Environment.DIRECTORY_DOCUMENTS
        private const val PADDING = 8
        private const val ROW_HEIGHT = 52
        private const val EDITOR_WIDTH_OFFSET = 65
        private const val TAG_SPACING = 12
        private const val TAG_HEIGHT = 20
        private const val ICON_SIZE = 24
        private const val TEXT_OFFSET = 13f
        private const val CHECKLIST_ROW_HEIGHT = PADDING * 5
        private const val MARGIN = PADDING * 2f
        private const val A4_WIDTH_PX = 595
        private const val A4_HEIGHT_PX = 842

        /**
         * Passed to the URI provider as the type name that matches the folder the file was saved
         * in.
         */
        fun getDocumentsDirectoryName(): String = DOCUMENTS_DIRECTORY
    }
}
