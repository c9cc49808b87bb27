/*
 * Runs the drawing screen: it binds the tool buttons, color swatches and the two sliders to the
 * drawing view's brush settings, keeps the undo and redo buttons in step after each stroke, undo
 * or redo, and controls leaving the screen. Back presses close the brush panel first, then leave
 * at once if there is nothing to undo or redo, and otherwise ask whether to save. Saving exports a
 * bitmap and sends it to the view model as an event. Inserting an image goes through the crop
 * dialog, and its result is decoded at reduced size and set as the drawing background.
 */
package pl.weldevo.notepad.features.drawing.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.viewModels
import com.google.android.material.slider.Slider
import counter.Counter
import crop.CropDialogLauncher
import crop.CropFragment
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ColorLockBinding
import app.ui.binding.FragmentDrawingBinding
import app.event.Event
import app.event.State
import app.ext.getSizeLabel
import app.ext.setEnabledWithAlpha
import app.ext.setVisibleOrGone as visibleOrGone
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import logging.Logger
import pl.weldevo.notepad.R
import pl.weldevo.notepad.core.presentation.dialog.CustomAlertDialog
import pl.weldevo.notepad.features.drawing.viewModel.DrawingViewModel
import pl.weldevo.notepad.features.home.HomeActivity
import util.closeQuietly

/**
 * Receives a custom color from AnyColorPicker and, from the crop flow, either a cropped file path
 * or a notice that cropping is unavailable.
 */
@SuppressLint("ClickableViewAccessibility")
@AndroidEntryPoint
class DrawingFragment : Hilt_DrawingFragment<FragmentDrawingBinding, State, Event, DrawingViewModel>(), AnyColorPicker.ColorPickedListener, CropFragment.CropListener {
  private val drawingViewModel by viewModels<DrawingViewModel>()

  @Inject
  lateinit var keyboardHelper: Counter

  /**
   * Counts calls to onCropUnavailable; calls one to four launch the permission request, and from
   * the fifth call on nothing more is asked.
   */
  private var cameraPermissionCount = 0


  override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDrawingBinding {
    return FragmentDrawingBinding.inflate(inflater, container, false)
  }

  override val viewModel: DrawingViewModel get() = drawingViewModel

  private fun getBinding() = binding

  /**
   * Swatches and slider listeners are set up before the clicks at the end, so those clicks find
   * colors in the tags and run the real handlers.
   */
  override fun initView() {
    val binding = getBinding()
    binding.backButton.setOnClickListener { onCloseClick() }
    binding.brushView.setDrawingView(binding.drawing)
    binding.toolbarLabel.setText(R.string.drawing)
    binding.drawing.setUndoAndRedoEnable(true)
    binding.drawing.setOnDrawListener { updateUndoRedoButtons() }
    // Pairs swatches with palette entries by index; colorViews has six items, so only the first
    // six palette colors are bound.
    colorViews.forEachIndexed { index, colorItem ->
      colorItem.bindColorSwatch(paletteColors[index])
    }
    animateToolViews()
    // Removing the label formatter keeps the raw fraction from showing as a slider label.
    with(getBinding().brushThicknessSlider) {
      setLabelFormatter(null)
      addOnChangeListener { slider, value, fromUser ->
        applyBrushSize(binding, slider, value, fromUser)
      }
    }
    with(getBinding().brushTransparencySlider) {
      setLabelFormatter(null)
      addOnChangeListener { slider, value, fromUser ->
        applyBrushOpacity(binding, slider, value, fromUser)
      }
    }
    toolViews.forEach { imageView ->
      imageView.setOnClickListener { focus ->
        animateToolViews()
        // All tools were just shrunk and faded, so only the tapped tool ends up enlarged and fully
        // opaque.
        focus.animate().y(1.2f).scaleX(1.2f).scaleY(1.2f).alpha(1.0f)
        selectTool(focus.id)
      }
    }
    listOf(binding.acceptButton, binding.brushConfigBackground).forEach {
      it.setOnClickListener {
        setBrushConfigVisible(false)
      }
    }
    binding.menuButton.setOnClickListener {
      setBrushConfigVisible(!isBrushConfigVisible())
    }
    binding.customColorPickButton.setOnClickListener {
      // The tag is always an Int here, because the binding loop above stores a color in every
      // swatch, the custom one included.
      val lastColor = binding.customColorItem.colorView.tag as Int
      Logger.log("AnyColorPicker. lastColor: %s", Integer.toHexString(lastColor))
      AnyColorPicker.show(childFragmentManager, lastColor)
    }
    binding.undoButton.setOnClickListener {
      binding.drawing.undo()
      updateUndoRedoButtons()
    }
    binding.redoButton.setOnClickListener {
      binding.drawing.redo()
      updateUndoRedoButtons()
    }
    binding.addPhotoButton.setOnClickListener { onInsertImageClick() }

    updateUndoRedoButtons()

    // Clicking in code runs the normal listeners: the fifth swatch sets the brush color, and the
    // pencil button goes through selectTool to tool type 1.
    binding.colorItem5.colorView.performClick()
    binding.pencilButton.performClick()
    binding.drawing.brushSettings.selectedBrushSize = 0.1f
  }

  override fun render(state: State) {
    if(state.navigateUp) {
      findNavController().navigateUp()
    }
  }

  override val backPressedCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      onBackPressed()
    }
  }

  override fun onCropUnavailable() {
    cameraPermissionCount++
    val permissions = arrayOf(
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.CAMERA
    )
    // The request asks for both storage and camera access.
    if(cameraPermissionCount < 5) permissionLauncher.launch(permissions)
  }

  /**
   * Registered as a property initializer so the launcher exists before the fragment starts, as the
   * result API requires. The dialog is reopened only when every returned grant is true. An empty
   * result also passes, because all on an empty collection is true.
   */
  private val permissionLauncher =
    registerForActivityResult(
      ActivityResultContracts.RequestMultiplePermissions()
    ) { grants ->
      if(grants != null && grants.values.all { it }) {
        showImageSourceDialog()
      }
    }

  private fun onBackPressed() {
    handleBackPress()
  }

  override fun onAdsStateChanged(noAds: Boolean) {
    drawingViewModel.sendEvent(Event.AdsStateChanged(noAds))
  }

  /**
   * The order matters: an open brush panel takes the press first, and an untouched drawing leaves
   * without asking.
   */
  private fun handleBackPress(){
    if(isBrushConfigVisible()){
      setBrushConfigVisible(false)
      return
    }
    if(getBinding().drawing.isUndoStackEmpty && getBinding().drawing.isRedoStackEmpty ){
      findNavController().navigateUp()
      return
    }
    (activity as? HomeActivity)?.let { hostActivity ->
      if(!hostActivity.isReadyForDialog()) {
        return
      }
      CustomAlertDialog.newInstance(
        counter = keyboardHelper,
        onSuccess = ::saveDrawingAction,
        onCancel = ::discardDrawingAction,
        getString(R.string.save_imge),
        getString(R.string.do_you_want_to_save_your_drawing),
        getString(R.string.save),
        getString(R.string.discard)
      ).show(childFragmentManager, null)
    }
  }

  private fun saveDrawingAction(){
    // Exports the current drawing and hands it to the view model.
    val bitmap = getBinding().drawing.exportDrawing()
    drawingViewModel.sendEvent(Event.SaveBitmap(bitmap))
  }
  private fun discardDrawingAction(){
    findNavController().navigateUp()
  }

  /**
   * Puts every tool into its resting look, which is smaller and half transparent.
   */
  private fun animateToolViews() {
    toolViews.forEach {
      it.animate().y(0.4f).scaleX(0.7f).scaleY(0.7f).alpha(0.6f)
    }
  }

  private fun onCloseClick() {
    handleBackPress()
  }

  override fun onPause() {
    super.onPause()
    // The injected counter runs only while the fragment is resumed.
    keyboardHelper.stop()
  }

  override fun onResume() {
    super.onResume()
    keyboardHelper.start()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Logs how large the saved state bundle is.
    Logger.info("SAVESTATE image editor: " + outState.getSizeLabel())
  }

  /**
   * Decodes in two passes. The first stream reads only the image bounds and is then closed, so a
   * second stream has to be opened to decode the pixels.
   */
  private fun insertImage(context: Context, file: String){
    val selectedImage = Uri.parse(file)
    Logger.info("image inserted: $selectedImage")
    context.contentResolver.openInputStream(selectedImage)?.let { inputStream ->
      var options = BitmapFactory.Options()
      options.inJustDecodeBounds = true
      options.inDither = true
      options.inPreferredConfig = Bitmap.Config.ARGB_8888
      try {
        BitmapFactory.decodeStream(inputStream, null, options)
      }catch (e : Throwable){
        e.printStackTrace()
        return@let
      }finally {
        inputStream.closeQuietly()
      }
      // A zero or negative size means the bounds decode failed, so no background is set.
      if (Math.min(options.outWidth, options.outHeight) <= 0) {
        return@let
      }

      val displayMetrics = Resources.getSystem().displayMetrics

      val screenWidth: Int = displayMetrics.widthPixels
      val screenHeight: Int = displayMetrics.heightPixels

      // Downsample so the background image is not larger than the screen
      options = BitmapFactory.Options().apply {
        // Integer ratio of the longer side to the screen. For example, a 4000×3000 image on a
        // 1080-pixel-wide screen gives 4000 / 1080 = 3, and BitmapFactory rounds that down to a
        // power of two, 2. Square images fall to the else branch and are not downsampled.
        inSampleSize = when  {
          options.outWidth > options.outHeight && options.outWidth > screenWidth ->  options.outWidth / screenWidth
          options.outWidth < options.outHeight  && options.outHeight > screenHeight ->  options.outHeight / screenHeight
          else -> 1
        }.let {
          if(it < 1) 1
          else it
        }
        inDither = true
        inPreferredConfig = Bitmap.Config.ARGB_8888

      }
      context.contentResolver.openInputStream(selectedImage)?.let {  input ->
        try {

          // decodeStream can return null, and the result is passed to the drawing view unchanged.
          val bitmap = BitmapFactory.decodeStream(input, null, options)
          getBinding().drawing.setBackgroundImage(bitmap)

        }catch (e : Throwable){
          e.printStackTrace()
        }finally {
          input.closeQuietly()
        }
      }
    }
  }
  private fun applyBrushColor(color: Int){
    with(getBinding().drawing.brushSettings){
      // Keeps the current alpha byte and replaces only the RGB bytes. For example, current
      // 0x80FF0000 with new color 0xFF00FF00 gives 0x8000FF00.
      this.color = this.color and 0xffffff.inv() or(color and 0xffffff)
    }

  }

  /**
   * Maps tool button ids to the tool type numbers that setToolType uses. An unknown id is only
   * logged, with its resource entry name.
   */
  private fun selectTool(id: Int) {
    when (id) {
      R.id.rubber -> setToolType(4)
      R.id.marker -> setToolType(5)
      R.id.fopen -> setToolType(2)
      R.id.pencil -> setToolType(1)
      R.id.spray -> setToolType(3)
      R.id.pen -> setToolType(0)
      else -> Logger.warning("seltool UNKN $id ${resources.getResourceEntryName(id)}")
    }
  }

  private fun setToolType(toolType: Int) {
    with(getBinding()) {
      with(drawing.brushSettings) {
        selectedBrush = toolType
        // Copies the tool's stored values back into the sliders. These updates are not from the
        // user, so the slider listeners do not write them back.
        brushThicknessSlider.value = selectedBrushSize.coerceIn(0f, 1f) // update brush thickness slider value
        // The slider shows the alpha byte as a fraction, so 0x80 (128) becomes 128 / 255 ≈ 0.50.
        brushTransparencySlider.value = (((color shr 24) and 0xff) / 255f).coerceIn(0f, 1f) // update brush transparency slider value
      }
      toolNameText.text = getString(
        when (toolType) {
          4 -> R.string.drawing_tool_eraser
          5 -> R.string.drawing_tool_marker
          2 -> R.string.drawing_tool_caligraphy
          1 -> R.string.drawing_tool_pencil
          3 -> R.string.drawing_tool_spray
          0 -> R.string.drawing_tool_pen
          else -> R.string.drawing_tool_pencil
        }
      )
    }
  }

  private fun setBrushConfigVisible(visible: Boolean) {
    arrayOf(getBinding().brushConfigBackground, getBinding().brushConfigLayout).forEach {
      it.visibleOrGone(visible)
    }
  }

  /**
   * Checks only the layout, since setBrushConfigVisible always changes the background and the
   * layout together.
   */
  private fun isBrushConfigVisible() = getBinding().brushConfigLayout.visibility == View.VISIBLE

  private fun updateUndoRedoButtons() {
    with(getBinding()) {
      undoButton.setEnabledWithAlpha(!drawing.isUndoStackEmpty)
      redoButton.setEnabledWithAlpha(!drawing.isRedoStackEmpty)
    }
  }

  /**
   * The drawable is tinted with the swatch color, and the color is stored in the tag for the click
   * handler. A click clears the selection on every swatch, then selects this one and applies its
   * color.
   */
  private fun ColorLockBinding.bindColorSwatch(color: Int) {
    AppCompatResources.getDrawable(requireContext(), R.drawable.bg_circle_primary)?.let { drawable ->
      val tinted = DrawableCompat.wrap(drawable).mutate()
      DrawableCompat.setTintList(tinted, ColorStateList.valueOf(color))
      colorView.setImageDrawable(drawable)
    }
    colorView.tag = color
    colorView.isSelected = false
    colorView.setOnClickListener { focus ->
      colorViews.forEach { binding -> binding.colorView.isSelected = false }
      focus.isSelected = true
      applyBrushColor(colorView.tag as Int)
    }
    lockView.visibleOrGone(false)
  }

  /**
   * Rebinds the custom swatch with the picked color and clicks it, so it becomes the only selected
   * swatch and the brush takes that color.
   */
  override fun onColorPicked(color: Int) {
    getBinding().customColorItem.apply {
      bindColorSwatch(color)
      colorView.performClick()
    }
  }

  override fun onImageCropped(file: String) {
    val context = context
    // Only inserts the image while the fragment is still attached to a context.
    if (context != null && file != null) {
      insertImage(context, file)
    }
  }

  private fun onInsertImageClick() {
    showImageSourceDialog()
  }

  private fun showImageSourceDialog() {
    (activity)?.let {
      CropDialogLauncher.requestCrop(it, childFragmentManager, this)
    }
  }

  /**
   * Built lazily because the binding exists only once the view is created. The first access
   * happens in initView.
   */
  private val toolViews: List<ImageView> by lazy {
    with(getBinding()) {
      listOf(pencilButton, penButton, markerButton, openButton, sprayButton, rubberButton)
    }
  }

  private val colorViews: List<ColorLockBinding> by lazy {
    with(getBinding()) {
      listOf(colorItem1, colorItem2, colorItem3, colorItem4, colorItem5, customColorItem)
    }
  }

  private val paletteColors = listOf(
    -501929,
    -11824129,
    -12066986,
    -14838,
    -14408668,
    -1447447,
    -1447447
  )

  /**
   * Only changes made by the user are stored, which stops setToolType's slider updates from
   * looping back into the brush.
   */
  private fun applyBrushSize(binding: FragmentDrawingBinding, slider: Slider, value: Float, fromUser: Boolean) {
    if (fromUser) {
      binding.drawing.brushSettings.selectedBrushSize = value
    }
  }

  private fun applyBrushOpacity(binding: FragmentDrawingBinding, slider: Slider, value: Float, fromUser: Boolean) {
    if (fromUser) {
      // Replaces only the alpha byte with 255 times the slider value, truncated. For example, 0.5
      // gives 127 (0x7F), and the RGB bytes stay as they were.
      binding.drawing.brushSettings.color = ((binding.drawing.brushSettings.color and 0xffffff) or ((255 * value).toInt() shl 24))
    }
  }

  companion object
}
