/*
 * Full-screen dialog fragment that lets the user take a photo or pick one from the gallery, crop
 * and rotate it, and hand the cropped result's Uri to its parent fragment. openCamera and
 * openGallery start activity-result launchers. Their callbacks load the image into the crop view
 * and reveal the save and rotate buttons. Saving writes the crop asynchronously to a new file in
 * the app's external pictures directory; the completion callback passes the Uri string to the
 * CropListener and dismisses the dialog. The camera target Uri survives recreation through saved
 * state, and the dialog closes itself on resume when no parent listener exists.
 */
package crop

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.peltebex.PremiumHelperUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.theartofdev.edmodo.cropper.CropImageView
import counter.Counter
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger
import pl.weldevo.notepad.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class CropFragment : Hilt_CropFragment(), CropCallbacks {
    private var cropImageView: CropImageView? = null
    private var rotateButton: ImageView? = null
    private var saveButton: ImageView? = null

    /**
     * Target Uri for the camera app. It is set before launching and read again in the result
     * callback, so it must outlive recreation of the fragment.
     */
    private var imageUri: Uri? = null

    /**
     * Started in onResume and stopped in onPause, so its activity is tied to the fragment being in
     * the foreground.
     */
    @Inject
    lateinit var keyboardHelper: Counter

    /**
     * GetContent delivers null when the user backs out, and then nothing changes.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let {
                cropImageView?.setImageUriAsync(uri)
                showButtons()
            }
        }

    /**
     * The result is true only when the camera saved a picture to imageUri; on false the buttons
     * stay hidden.
     */
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) {
            Logger.log("TAKEPIC $it value=$imageUri")
            if (it) {
                showButtons()
                cropImageView?.setImageUriAsync(imageUri)
            }
        }

    override fun openCamera() {
        Logger.log("CROPFRAGMENT - camera starting now")
        imageUri = createCameraUri()
        PremiumHelperUtils.showSupportPrompt()

        // If there is no activity, createCameraUri returns null and null is passed as the target.
        takePictureLauncher.launch(imageUri)
    }

    override fun openGallery() {
        PremiumHelperUtils.showSupportPrompt()
        pickImageLauncher.launch("image/*")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
        // Restores the camera target saved under "uriValue", so a photo taken while the fragment
        // was destroyed can still be loaded.
        savedInstanceState?.getString("uriValue")?.let {
            imageUri = Uri.parse(it)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null)
            // Requesting the feature here runs before any content is set on the dialog window.
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_crop, container, false)

        bindViews(view)

        // Runs only after bindViews, so the view fields are set before the fragment is handed to
        // DialogManager.
        registerWithHost()

        return view
    }

    override fun onDismiss() {
        this.dismissIfPossible()
    }

    override fun onPause() {
        super.onPause()
        keyboardHelper.stop()
    }

    override fun onResume() {
        super.onResume()

        keyboardHelper.start()

        // Without a parent fragment implementing CropListener, a crop result could not be
        // delivered, so the dialog closes.
        if (listener == null) {
            Logger.log("CROPFRAGMENT - onResume - listener==null")
            this.dismiss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        imageUri?.apply {
            outState.putString("uriValue", this.toString())
        }

    }

    override fun onStart() {
        super.onStart()
        applyWindowStyle()
    }

    /**
     * Removes any fragment already shown under the same tag before showing this one, and adds the
     * transaction to the back stack.
     */
    override fun show(fm: FragmentManager, tag: String?) {
        val ft: FragmentTransaction = fm.beginTransaction()
        val prev: Fragment? = fm.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        this.show(ft, tag)
    }

    private fun dismissIfPossible() {
        Logger.log("CROPFRAGMENT - dismissIfPossible")
        // Allows state loss, so dismissal still works when called after the state has been saved.
        this.dismissAllowingStateLoss()
    }

    /**
     * Returns null when the fragment is detached or the pictures directory is unavailable, and the
     * save click then does nothing. The name is built from day, month, year, then time down to
     * milliseconds. The "SS" field pads to at least two digits, so the name length can vary.
     */
    private fun createImageFile(): File? {
        this.activity ?: return null
        val storageDir: File =
            requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            // directory is missing and cannot be created
            return null
        }
        val timeStamp: String =
            SimpleDateFormat("ddMMyyyy_HHmmssSS", Locale.US).format(Date())
        val imageName = timeStamp + ".jpg"

        return File(storageDir.path + File.separator + imageName)
    }

    /**
     * Evaluated on every access from the current parent fragment and logged each time. It is null
     * whenever the parent does not implement CropListener.
     */
    private val listener: CropListener?
        get() {
            val listener: CropListener? = (parentFragment as? CropListener)
            Logger.log("CROPFRAGMENT get parent fragment as listener $parentFragment")
            return listener
        }

    /**
     * Creates an empty file named after the current milliseconds for the camera app to write into.
     * It then exposes that file through the FileProvider authority "<package>.provider". Write
     * errors are only printed, and the Uri is still returned.
     */
    private fun createCameraUri(): Uri? {
        val context = activity ?: return null

        val imagePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imageFile = File(imagePath, "${System.currentTimeMillis()}.jpeg")

        try {
            val fos = FileOutputStream(imageFile)
            fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return FileProvider.getUriForFile(context, context.packageName + ".provider", imageFile)
    }

    /**
     * The non-null assertions need fragment_crop to contain all of these ids.
     */
    private fun bindViews(view: View) {
        saveButton = view.findViewById(R.id.cropSaveButton)

        cropImageView = view.findViewById(R.id.cropImageView)

        rotateButton = view.findViewById(R.id.rotateImageView)

        view.findViewById<View>(R.id.cancelBtn)
            .setOnClickListener { onCancelClicked(it) }

        this.saveButton!!.setOnClickListener(createSaveClickListener())
        this.rotateButton!!.setOnClickListener { onRotateClicked(it) }
        this.cropImageView!!.setOnCropImageCompleteListener { view, result ->
            onCropComplete(
                view,
                result
            )
        }
        this.cropImageView?.setOnSetImageUriCompleteListener { view, uri, error ->
            onSetImageUriComplete(
                view,
                uri,
                error
            )
        }
    }


    private fun createSaveClickListener(): View.OnClickListener {
        return View.OnClickListener {
            onSaveClicked(it)
        }
    }

    private fun onSaveClicked(view: View) {
        val imageFile = this.createImageFile() ?: return
        cropImageView?.saveCroppedImageAsync(Uri.fromFile(imageFile))
    }

    /**
     * When the fragment is not attached to an activity, it is only registered and showDialog is
     * skipped.
     */
    private fun registerWithHost() {
        val host = DialogManager.instance
        host.registerFragment(this)
        val activity = activity ?: return

        val fragmentManager = activity.supportFragmentManager
        host.showDialog(host, fragmentManager)
    }

    /**
     * Called from onStart because the dialog and its window exist by then. It stretches the window
     * over the whole screen behind a transparent status bar.
     */
    private fun applyWindowStyle() {
        val dialog = dialog ?: return
        val window = dialog.window ?: return

        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // full screen, drawn behind a transparent status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.statusBarColor = this.resources.getColor(R.color.transparent)
        window.setGravity(Gravity.CENTER)
    }

    private fun showButtons() {
        this.saveButton?.visibility = View.VISIBLE
        this.rotateButton?.visibility = View.VISIBLE
    }

    private fun onCropComplete(view: CropImageView, result: CropImageView.CropResult?) {
        // The dialog is dismissed even when there is no listener or no result Uri.
        if (listener != null && result?.uri != null) {
            listener!!.onImageCropped(result.uri.toString())
        }
        dismissIfPossible()
    }

    /**
     * Load failures are only logged and reported to Crashlytics; the dialog stays open.
     */
    private fun onSetImageUriComplete(view: CropImageView, uri: Uri?, error: Exception?) {
        if (error != null) {
            error.printStackTrace()
            FirebaseCrashlytics.getInstance()
                .recordException(Exception("CROPFRAGMENT uri load error $error"))
        }
    }

    private fun onRotateClicked(view: View) {
        val imageView = cropImageView!!
        // Each tap turns the image by -90 degrees, so four taps bring it back to where it started.
        imageView.rotateImage(-90)
    }

    private fun onCancelClicked(view: View) {
        dismissIfPossible()
    }

    /**
     * Implemented by the parent fragment. onImageCropped receives the saved crop's Uri as a
     * string.
     */
    interface CropListener {
        fun onCropUnavailable()
        fun onImageCropped(s: String)
    }

    companion object
}
