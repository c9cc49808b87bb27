package com.theartofdev.edmodo.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper,
 * no longer served by a registry): shows the image from a uri, turns it by whole degrees and saves
 * the whole image (no crop window) as JPEG to the given uri, then reports through the listeners.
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

    fun setOnSetImageUriCompleteListener(listener: OnSetImageUriCompleteListener?) {
        setUriListener = listener
    }

    fun setOnCropImageCompleteListener(listener: OnCropImageCompleteListener?) {
        cropListener = listener
    }

    fun setImageUriAsync(uri: Uri?) {
        var error: Exception? = null
        try {
            bitmap = uri?.let { context.contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }
            setImageBitmap(bitmap)
        } catch (e: Exception) {
            error = e
        }
        setUriListener?.onSetImageUriComplete(this, uri, error)
    }

    fun rotateImage(degrees: Int) {
        val source = bitmap ?: return
        bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, Matrix().apply { postRotate(degrees.toFloat()) }, true)
        setImageBitmap(bitmap)
    }

    fun saveCroppedImageAsync(saveUri: Uri?) {
        val result = try {
            val source = bitmap
            if (source != null && saveUri != null) {
                context.contentResolver.openOutputStream(saveUri)?.use { source.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                CropResult(saveUri, null)
            } else CropResult(null, null)
        } catch (e: Exception) {
            CropResult(null, e)
        }
        cropListener?.onCropImageComplete(this, result)
    }
}
