package crop

/**
 * What the crop dialog's source chooser calls back: take a photo, pick one, or nothing chosen.
 */
interface CropCallbacks {
    fun openCamera()
    fun openGallery()
    fun onDismiss()
}
