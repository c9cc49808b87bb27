package com.theartofdev.edmodo.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import java.io.File
import kotlin.math.abs

/**
 * Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper,
 * no longer served by a registry): shows the image from a uri with a crop window over it, which a
 * drag inside moves and a drag at an edge or corner resizes; turns the image by whole degrees and
 * saves the part in the window as JPEG to the given uri, then reports through the listeners.
 * Work runs on the calling thread.
 */
class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    fun interface OnSetImageUriCompleteListener {
        fun onSetImageUriComplete(view: CropImageView, uri: Uri?, error: Exception?)
    }

    fun interface OnCropImageCompleteListener {
        fun onCropImageComplete(view: CropImageView, result: CropResult?)
    }

    class CropResult(val uri: Uri?, val error: Exception?)

    private var bitmap: Bitmap? = null
    private var setUriListener: OnSetImageUriCompleteListener? = null
    private var cropListener: OnCropImageCompleteListener? = null

    /** The crop window in the picture's pixels: the whole picture until it is dragged. */
    private val window = RectF()
    private var grabbed = 0 // the window's sides a drag moves: LEFT, TOP, RIGHT, BOTTOM flags
    private val last = FloatArray(2)
    private val density = resources.displayMetrics.density
    private val border = Paint().apply { style = Paint.Style.STROKE; color = Color.WHITE; strokeWidth = 2 * density }
    private val shade = Paint().apply { color = 0x99000000.toInt() }

    fun setOnSetImageUriCompleteListener(listener: OnSetImageUriCompleteListener?) {
        setUriListener = listener
    }

    fun setOnCropImageCompleteListener(listener: OnCropImageCompleteListener?) {
        cropListener = listener
    }

    fun setImageUriAsync(uri: Uri?) {
        var error: Exception? = null
        try {
            show(uri?.let { context.contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) })
        } catch (e: Exception) {
            error = e
        }
        setUriListener?.onSetImageUriComplete(this, uri, error)
    }

    fun rotateImage(degrees: Int) {
        val source = bitmap ?: return
        show(Bitmap.createBitmap(source, 0, 0, source.width, source.height, Matrix().apply { postRotate(degrees.toFloat()) }, true))
    }

    private fun show(picture: Bitmap?) {
        bitmap = picture
        window.set(0f, 0f, (picture?.width ?: 0).toFloat(), (picture?.height ?: 0).toFloat())
        setImageBitmap(picture)
    }

    /** Maps the picture's pixels to this view's (as drawn), or back with [inverse]. */
    private fun pictureToView(inverse: Boolean = false): Matrix? {
        val picture = bitmap ?: return null
        val shown = drawable ?: return null
        val matrix = Matrix(imageMatrix).apply {
            preScale(shown.intrinsicWidth.toFloat() / picture.width, shown.intrinsicHeight.toFloat() / picture.height)
            postTranslate(paddingLeft.toFloat(), paddingTop.toFloat())
        }
        return if (inverse) Matrix().also { matrix.invert(it) } else matrix
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val onView = RectF(window).also { pictureToView()?.mapRect(it) ?: return }
        val w = width.toFloat()
        val h = height.toFloat()
        canvas.drawRect(0f, 0f, w, onView.top, shade)
        canvas.drawRect(0f, onView.bottom, w, h, shade)
        canvas.drawRect(0f, onView.top, onView.left, onView.bottom, shade)
        canvas.drawRect(onView.right, onView.top, w, onView.bottom, shade)
        canvas.drawRect(onView, border)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val toPicture = pictureToView(inverse = true) ?: return false
        val point = floatArrayOf(event.x, event.y).also(toPicture::mapPoints)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A side is grabbed within a finger's reach of it; inside the window, the whole window.
                val reach = toPicture.mapRadius(TOUCH_DP * density)
                if (!RectF(window).apply { inset(-reach, -reach) }.contains(point[0], point[1])) return false
                grabbed = (if (abs(point[0] - window.left) < reach) LEFT else 0) or
                    (if (abs(point[1] - window.top) < reach) TOP else 0) or
                    (if (abs(point[0] - window.right) < reach) RIGHT else 0) or
                    (if (abs(point[1] - window.bottom) < reach) BOTTOM else 0)
                if (grabbed == 0) grabbed = LEFT or TOP or RIGHT or BOTTOM
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                drag(point[0] - last[0], point[1] - last[1], toPicture.mapRadius(MIN_DP * density))
                invalidate()
            }
        }
        point.copyInto(last)
        return true
    }

    /** Moves the grabbed sides, keeping the window inside the picture and at least [min] wide and high (or as it is, if smaller). */
    private fun drag(dx: Float, dy: Float, min: Float) {
        val picture = bitmap ?: return
        if (grabbed == LEFT or TOP or RIGHT or BOTTOM) {
            window.offset(dx.coerceIn(-window.left, picture.width - window.right), dy.coerceIn(-window.top, picture.height - window.bottom))
            return
        }
        val minWidth = min.coerceAtMost(window.width())
        val minHeight = min.coerceAtMost(window.height())
        if (grabbed and LEFT != 0) window.left = (window.left + dx).coerceIn(0f, window.right - minWidth)
        if (grabbed and RIGHT != 0) window.right = (window.right + dx).coerceIn(window.left + minWidth, picture.width.toFloat())
        if (grabbed and TOP != 0) window.top = (window.top + dy).coerceIn(0f, window.bottom - minHeight)
        if (grabbed and BOTTOM != 0) window.bottom = (window.bottom + dy).coerceIn(window.top + minHeight, picture.height.toFloat())
    }

    fun saveCroppedImageAsync(saveUri: Uri?) {
        val result = try {
            val source = bitmap
            if (source != null && saveUri != null) {
                val crop = Rect().also(window::round)
                val cropped = Bitmap.createBitmap(source, crop.left, crop.top, crop.width(), crop.height())
                val output = if (saveUri.scheme == "file") File(saveUri.path!!).outputStream() else context.contentResolver.openOutputStream(saveUri)
                output?.use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                CropResult(saveUri, null)
            } else CropResult(null, null)
        } catch (e: Exception) {
            CropResult(null, e)
        }
        cropListener?.onCropImageComplete(this, result)
    }

    private companion object {
        const val LEFT = 1
        const val TOP = 2
        const val RIGHT = 4
        const val BOTTOM = 8
        const val TOUCH_DP = 24f
        const val MIN_DP = 32f
    }
}
