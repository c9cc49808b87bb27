/*
 * Drives the editor screen for one note or checklist item. On view creation it asks the
 * activity-scoped view model to load the item named by the fragment arguments, then observes its
 * flows: each loadedItem emission rebinds content, colors, stickers, reminder, tags and click
 * listeners; item refreshes the lock icon and timestamps; resources fills the horizontal
 * attachment list and rewires the photo and record buttons. User actions go to the view model
 * directly or through dialogs (pickers, date and time, lock, delete confirmation, cropper) whose
 * callbacks come back into this fragment. lastItem holds the most recently loaded item and is what
 * color picks, cropped photos, alarm dismissal and exit saving work on.
 */
package pl.weldevo.notepad.item

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import lib.core.cropper.Cropper
import lib.core.cropper.CropperManager
import lib.core.extensions.flowObserve
import lib.core.extensions.navigateDirections
import lib.core.extensions.navigateSafe
import lib.core.extensions.startAnimation
import pl.weldevo.notepad.BuildConfig
import pl.weldevo.notepad.R
import pl.weldevo.notepad.alert.CustomAlertDialog
import pl.weldevo.notepad.decoration.DecorationResource
import pl.weldevo.notepad.dialog.BaseFragment
import pl.weldevo.notepad.lock.LockItemDialogFragment
import pl.weldevo.notepad.picker.PickerDialogFragment
import pl.weldevo.notepad.records.Record
import pl.weldevo.notepad.resources.Resource
import pl.weldevo.notepad.resources.ResourceClickListener
import pl.weldevo.notepad.resources.StickerResource
import pl.weldevo.notepad.utils.ItemColors
import pl.weldevo.notepad.utils.allGranted
import pl.weldevo.notepad.utils.formatDateTime
import pl.weldevo.notepad.utils.setVisible

/**
 * Implements DatePickerListener so the date dialog's dismiss button reaches onDismissClick,
 * ResourceClickListener for taps and long presses on attachments, and Cropper.Listener for the
 * cropped image result and the storage permission callback.
 */
class CreateItemFragment : BaseFragment(), DateDialogFragment.DatePickerListener,
    ResourceClickListener, Cropper.Listener {

    /**
     * Scoped to the host activity, so the instance outlives this fragment's view; onDestroyView
     * therefore calls release on it instead of relying on it being cleared.
     */
    private val viewModel: ItemViewModel by activityViewModels {
        viewModelFactory
    }
    /**
     * Mirrors the noAds flow; while true, the photo, record and decoration limits are bypassed.
     */
    private var isNoAdsActive: Boolean = false
    /**
     * Mirrors the view model's decorationFree flow and, like isNoAdsActive, lets any decoration be
     * applied.
     */
    private var isDecorationFree: Boolean = false
    /**
     * Kept so setNote and onDestroyView can detach the exact watcher instance that was attached.
     */
    private var textWatcher: TextWatcher? = null

    private lateinit var dateDialog: DateDialogFragment
    /**
     * Rebuilt for each loaded item because it captures that item; the previous one is removed
     * before the new one is added.
     */
    private var tagsInputWatcher: TagsInputWatcher? = null
    /**
     * Null until loadedItem first emits; the color callback's view model update, saveCroppedImage
     * and dismissAlarm skip their work while it is null, and onBackPressed passes it as is.
     */
    private var lastItem: Item? = null
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var bottomListAdapter: ResourceAdapter
    private lateinit var createItemCheckListAdapter: ChecklistAdapter
    private var pickerDialogFragment: PickerDialogFragment? = null
    /**
     * Set to the picked date in millis by getDate's listener, then overwritten with date plus time
     * by getTime's listener.
     */
    var timeToRemind: Long = 0
    private lateinit var cropperManagerBuilder: CropperManager.Builder

    /**
     * First step of reminder selection. The calendar starts at the current moment, so after a date
     * is picked it still carries the current time of day; for example, picking a date at 14:30
     * hands getTime a calendar at that date and 14:30, which becomes the time picker's preset.
     */
    private fun getDate(item: Item) {
        val homeActivity = homeActivity ?: return
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val datePickerListener = DatePickerDialog.OnDateSetListener { _, year_, monthOfYear, dayOfMonth_ ->
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth_)
            calendar.set(Calendar.MONTH, monthOfYear)
            calendar.set(Calendar.YEAR, year_)
            timeToRemind = calendar.timeInMillis
            getTime(calendar, item)
        }
        // Assigned only here; onDismissClick dismisses this field, so it depends on getDate having
        // run first.
        dateDialog = DateDialogFragment.newInstance(
            datePickerListener,
            year, month, dayOfMonth
        )
        dateDialog.setAccentColor(viewModel.getBackgroundColor(item))
        dateDialog.setDatePickerListener(this)
        dateDialog.setNegativeButton(R.string.cancel)
        dateDialog.setPositiveButton(R.string.ok_weldevo)
        // The dialog is built and configured regardless, but it is shown only while fragment
        // transactions can still be committed.
        if (!canCommitFragments) return
        dateDialog.show(homeActivity.supportFragmentManager, null)
    }

    /**
     * Second step of reminder selection, opened in 24-hour mode with the calendar's hour and
     * minute preset. Only hour and minute are replaced, so the date from getDate and the seconds
     * of the original moment are kept before setAlarmBasedViews stores and schedules the result.
     */
    fun getTime(calendar: Calendar, item: Item) {
        val homeActivity = homeActivity ?: return
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        val timePickerListener = TimePickerDialog.OnTimeSetListener {
                _, hourOfDay, minuteOfHour, _ ->
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
            calendar.set(Calendar.MINUTE, minuteOfHour)
            timeToRemind = calendar.timeInMillis
            calendar.timeInMillis = timeToRemind
            setAlarmBasedViews(calendar, item)
        }

        if (canCommitFragments) {
            val timePickerDialog = TimePickerDialog.newInstance(
                timePickerListener, hour,
                minute, true
            )
            timePickerDialog.c(viewModel.getBackgroundColor(item))
            timePickerDialog.show(homeActivity.supportFragmentManager, null)
        }
    }

    /**
     * Needs both a loaded item and the activity; otherwise nothing changes. Cancels the pending
     * broadcast, hides the date text, restores the plain reminder icon and then clears the
     * reminder in the view model.
     */
    private fun dismissAlarm() {
        o.a.a.a("()")
        val item = lastItem ?: return
        val homeActivity = homeActivity ?: return
        cancelReminder(item, homeActivity)

        val dateAndTime = view?.findViewById<AppCompatTextView>(R.id.textViewDateAndTime)
        if (dateAndTime != null) {
            dateAndTime.visibility = View.GONE
        }


        val imageView = view?.findViewById<ImageView>(R.id.reminderImageView)
        imageView?.run {
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.reminder))
        }
        viewModel.clearReminder()
    }

    /**
     * Writes the chosen millis into the item before saving, so the saved item carries the
     * reminder; scheduling follows the save and is skipped when the activity is gone.
     */
    private fun setAlarmBasedViews(calendar: Calendar, item: Item) {
        val dateAndTime = view?.findViewById<AppCompatTextView>(R.id.textViewDateAndTime)
        dateAndTime?.run {
            visibility = View.VISIBLE
            text = calendar.formatDateTime()
            // The date text is tinted to match the item only in the "normal" flavor, the same rule
            // setColorsOnBackgroundChange applies.
            if (BuildConfig.FLAVOR == "normal")
                setTextColor(ItemColors.textColorFor(item))
        }
        getView()?.findViewById<ImageView?>(R.id.reminderImageView)
            ?.run {
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.reminder_on))
            }
        item.reminder = calendar.timeInMillis
        viewModel.save(item)
        homeActivity?.let {
            scheduleReminder(item, it)
        }
    }

    /**
     * The photo and record click listeners are reinstalled on every resources emission, so their
     * captured noPhotos and noRecords flags always reflect the latest list. The list is hidden
     * when empty and handed to the adapter otherwise.
     */
    private fun setUpResources() {
        viewModel.resources.flowObserve(viewLifecycleOwner) { resources ->
            o.a.a.a(resources.toString())
            if (resources.isEmpty()) {
                view?.findViewById<RecyclerView>(R.id.resourcesRecyclerView)?.setVisible(false)
            } else {
                view?.findViewById<RecyclerView>(R.id.resourcesRecyclerView)
                    ?.setVisible(true)
                bottomListAdapter.updateList(resources)
            }
            // Resources of type 2 gate the photo button: with none present any user may add one;
            // with one or more, only isNoAdsActive allows more, otherwise the premium dialog opens
            // with source 2.
            val noPhotos = resources.count { it.type == 2 } == 0
            view?.findViewById<ImageView>(R.id.imageViewAddPhoto)
                ?.setOnClickListener {
                    viewModel.toggleFab()
                    takePhotoClick(noPhotos || isNoAdsActive)
                }

            // Same gate for resources of type 3 on the record button, with premium source 3; the
            // permission check runs before the gate, and a missing permission triggers a request
            // instead.
            val noRecords = resources.count { it.type == 3 } == 0
            view?.findViewById<ImageView>(R.id.recordNoteImageView)
                ?.setOnClickListener {
                    viewModel.toggleFab()
                    if (checkRecorderPermission()) recordNoteClick(noRecords || isNoAdsActive)
                    else requestRecorderPermissions()
                }
        }

        // Forwards each record state emission to the attachment adapter.
        viewModel.recordState.flowObserve(viewLifecycleOwner) {
            bottomListAdapter.updateRecordState(it)
        }
    }

    private fun takePhotoClick(allowCreating: Boolean) {
        if (allowCreating) getOrTakeAPhoto()
        else showPremiumNeededDialog(2)
    }

    /**
     * Needs the activity. Builds the cropper with this fragment as its listener, so the outcome
     * arrives in saveCroppedImage or onPermissionNotGranted, then shows its chooser dialog and
     * logs a "photo" event.
     */
    private fun getOrTakeAPhoto() {
        val homeActivity = homeActivity ?: return
        val cropperManagerBuilder =
            CropperManager.Builder(
                homeActivity, this
            )
        cropperManagerBuilder.setDialogBackground(R.drawable.bg_dialog)
        cropperManagerBuilder.setButtonGallery(R.drawable.btn_gallery)
        cropperManagerBuilder.setButtonPhoto(R.drawable.btn_photo)
        this.cropperManagerBuilder = cropperManagerBuilder
        cropperManagerBuilder.show()
        homeActivity.logEvent("photo", null)
        viewModel.toggleFab()
    }

    /**
     * Called from outside the fragment; skipped once fragment state may be saved, otherwise hands
     * the current lastItem, possibly null, to the view model's exit save.
     */
    fun onBackPressed() {
        if (!canCommitFragments) return
        viewModel.saveOnExit(lastItem)
    }

    /**
     * A granted cropper request reopens the photo chooser and a granted recorder request opens
     * recording directly; every other combination, including a denial for either code, ends in the
     * permissions toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (cropperGranted(requestCode, grantResults)) getOrTakeAPhoto()
        else if (recorderGranted(requestCode, grantResults)) recordNoteClick(true)
        else Toast.makeText(
            homeActivity,
            getString(R.string.permissions_not_granted), Toast.LENGTH_LONG
        ).show()
    }

    /**
     * True only for REQUEST_CROPPER with allGranted holding for the results.
     */
    private fun cropperGranted(requestCode: Int, grantResults: IntArray): Boolean {
        return requestCode == REQUEST_CROPPER && allGranted(grantResults)
    }

    private fun recorderGranted(requestCode: Int, grantResults: IntArray): Boolean {
        return requestCode == REQUEST_RECORDER && allGranted(grantResults)
    }

    private fun recordNoteClick(allowCreating: Boolean) {
        if (allowCreating) findNavController().navigateSafe(R.id.recordNoteDialogFragment)
        else showPremiumNeededDialog(3)
    }

    /**
     * Asks for three permissions, while checkRecorderPermission only tests RECORD_AUDIO and
     * WRITE_EXTERNAL_STORAGE.
     */
    private fun requestRecorderPermissions() {
        requestPermissions(
            arrayOf(
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            ), REQUEST_RECORDER
        )
    }

    /**
     * Returns false when detached, which makes the record button request permissions.
     */
    private fun checkRecorderPermission(): Boolean {
        val context = context ?: return false
        val audio = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.RECORD_AUDIO
        )
        val write = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        return audio && write
    }

    /**
     * Ignored when the cropper returns no URI or no item has been loaded yet.
     */
    override fun saveCroppedImage(resultUri: Uri?) {
        resultUri?.let {
            lastItem?.let { item ->
                viewModel.setPhoto(resultUri, item)
            }
        }
    }

    /**
     * Called from the date dialog's negative action: clears the existing reminder, then closes the
     * dialog without state checks.
     */
    override fun onDismissClick() {
        dismissAlarm()
        dateDialog.dismissAllowingStateLoss()
    }

    /**
     * Shows the confirmation only while transactions can be committed; the second, empty lambda
     * makes a negative answer do nothing.
     */
    private fun confirmDelete(item: Item) {
        val activity = homeActivity ?: return
        if (!canCommitFragments) return
        CustomAlertDialog.newInstance({
            deleteAndExit(item)
        }, {}).show(activity.supportFragmentManager, null)
    }

    /**
     * The item is deleted first, and any exception from the navigation call is caught and dropped,
     * so the deletion stands even if leaving the screen fails.
     */
    private fun deleteAndExit(item: Item) {
        viewModel.deleteItem(item)
        try {
            NavHostFragment.findNavController(this).d()
        } catch (e: Exception) { }
    }


    /**
     * Runs on every loadedItem emission. lastItem is assigned before any binding so picker,
     * cropper and alarm callbacks act on this item.
     */
    private fun observeLoaded(item: Item) {
        o.a.a.a("item = [$item]")
        lastItem = item
        setBackgrounds(item)
        setEmoticon(item)
        setSticker(item)
        setInteractionListeners(item)
        setItemContent(item)
        setReminderView(item)
        initChipLayout(item)
    }


    /**
     * A non-null note selects the text editor; a null note selects the checklist view.
     */
    private fun setItemContent(item: Item) =
        if (item.note != null) setNote(item)
        else setChecklist(item)


    /**
     * A reminder of 0 means none is set, and the views are left untouched. Otherwise the icon
     * switches on and the time is formatted with a fixed pattern of two-digit day, two-digit
     * month, four-digit year and 24-hour time in the US locale, unlike the formatDateTime call
     * used after picking.
     */
    private fun setReminderView(item: Item) {
        if (item.reminder != 0L) {
            view?.findViewById<ImageView>(R.id.reminderImageView)?.setImageDrawable(
                ContextCompat.getDrawable(
                    requireView().findViewById<ImageView>(R.id.reminderImageView).context,
                    R.drawable.reminder_on
                )
            )
            val dateWithTime = view?.findViewById<AppCompatTextView>(R.id.textViewDateAndTime)
            dateWithTime?.run {
                visibility = View.VISIBLE

                val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US)

                val calendar = Calendar.getInstance()
                calendar.timeInMillis = item.reminder

                text = sdf.format(calendar.time)

                if (BuildConfig.FLAVOR == "normal") {
                    setTextColor(ItemColors.textColorFor(item))
                }
            }
        }
    }

    /**
     * A label is INVISIBLE rather than GONE when its time string is empty, so the layout keeps its
     * space.
     */
    private fun setTimes(item: Item) {
        val (createTime, editTime) = item.formatTimes()
        view?.findViewById<AppCompatTextView>(R.id.createTimeTextView)?.text = createTime
        view?.findViewById<AppCompatTextView>(R.id.editTimeTextView)?.text = editTime
        view?.findViewById<AppCompatTextView>(R.id.createTitleTV)?.visibility =
            if (createTime.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        view?.findViewById<AppCompatTextView>(R.id.editTitleTV)?.visibility =
            if (editTime.isNotEmpty()) View.VISIBLE else View.INVISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_create_note, container, false)


    /**
     * Detaches both text watchers and releases the view model, which outlives this view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<EditText>(R.id.noteEditText)?.removeTextChangedListener(textWatcher)
        view?.findViewById<EditText>(R.id.tagsInputField)?.removeTextChangedListener(tagsInputWatcher)
        viewModel.release()
    }

    /**
     * Order matters here: initResourcesRecyclerView must run before setUpResources, because the
     * resources observer uses the lateinit bottomListAdapter that the former assigns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homeActivity?.setNavigationEnabled(true)
        viewModel.decorationFree.flowObserve(viewLifecycleOwner) {
            isDecorationFree = it
        }

        viewModel.loadItem(arguments)

        // The noAds flow comes from coreMainVM and is observed through a LiveData conversion.
        coreMainVM.noAds.asLiveData().flowObserve(viewLifecycleOwner) {
            isNoAdsActive = it
        }

        // Lock icon and timestamps follow every item emission; null emissions are ignored.
        viewModel.item.flowObserve(viewLifecycleOwner) { item ->
            o.a.a.a(item.toString())
            if (item != null) {
                setBtnLockedImage(item)
                setTimes(item)
            }
        }
        viewModel.loadedItem.flowObserve(viewLifecycleOwner, ::observeLoaded)
        initResourcesRecyclerView(listOf<Resource>())
        setUpResources()
        setFab()

        // The initial icon matches the collapsed state drawn by onFabModeChanged(false).
        view.findViewById<ImageView>(R.id.createNoteFab).setImageResource(R.drawable.avd_close_to_add)
    }

    /**
     * The sticker and emoticon listeners set here are replaced by the logging versions in
     * setInteractionListeners once an item loads, since a view keeps only one click listener.
     */
    private fun setFab() {
        view?.findViewById<ImageView>(R.id.createNoteFab)?.setOnClickListener { viewModel.toggleFab() }
        view?.findViewById<ImageView>(R.id.stickerImageView)?.setOnClickListener { showPickerDialogFragment(PickerType.Sticker) }
        view?.findViewById<ImageView>(R.id.emoticonImageView)?.setOnClickListener { showPickerDialogFragment(PickerType.Emoticon) }
        view?.findViewById<ImageView>(R.id.noteColorImageView)
            ?.setOnClickListener {
                viewModel.toggleFab()
                showPickerDialogFragment(PickerType.Color)
            }
        view?.findViewById<ImageView>(R.id.decorationImageView)
            ?.setOnClickListener {
                viewModel.toggleFab()
                showPickerDialogFragment(PickerType.Decoration)
            }
        viewModel.fabMode.flowObserve(viewLifecycleOwner, ::onFabModeChanged)
    }

    /**
     * The sheet becomes INVISIBLE rather than GONE when collapsed. The icon is swapped for the
     * matching transition drawable and its animation is started afterwards.
     */
    private fun onFabModeChanged(fabExpanded: Boolean) {
        o.a.a.a("fabExpanded = [$fabExpanded]")
        view?.findViewById<ImageView>(R.id.createNoteFab)?.isActivated = fabExpanded
        if (fabExpanded) {
            view?.findViewById<ImageView?>(R.id.createNoteFab)
                ?.setImageResource(R.drawable.avd_add_to_close)
            view?.findViewById<LinearLayout?>(R.id.sheet)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<ImageView?>(R.id.createNoteFab)
                ?.setImageResource(R.drawable.avd_close_to_add)
            view?.findViewById<LinearLayout?>(R.id.sheet)?.visibility = View.INVISIBLE
        }
        view?.findViewById<ImageView?>(R.id.createNoteFab)?.drawable?.startAnimation()
    }


    /**
     * Every listener captures the given item. The tags field is emptied and the old watcher
     * detached before a new watcher bound to this item is attached, so no two watchers stay on the
     * field at once.
     */
    private fun setInteractionListeners(item: Item) {
        view?.findViewById<EditText?>(R.id.tagsInputField)?.setText("")
        view?.findViewById<EditText?>(R.id.tagsInputField)
            ?.removeTextChangedListener(tagsInputWatcher)

        view?.findViewById<ImageView?>(R.id.buttonDelete)
            ?.setOnClickListener { confirmDelete(item) }
        view?.findViewById<ImageView?>(R.id.buttonSave)
            ?.setOnClickListener { onSaveClicked(item) }
        view?.findViewById<ImageView?>(R.id.buttonDrawNote)
            ?.setOnClickListener {
                homeActivity?.logEvent("draw", null)
                saveItem(item)
                // Replaces the arguments with the saved item's id and isNewItem false, so when
                // this fragment's view is created again, loadItem opens the saved item as an
                // existing one.
                arguments = prepareBundleToOpenOldNote(item.id)
                val direction = ItemNavigation.drawNote(item.id)
                NavHostFragment.findNavController(this).navigateSafe(
                    R.id.action_createItemFragment_to_drawFragment,
                    direction.arguments
                )
                viewModel.toggleFab()
            }
        view?.findViewById<ImageView?>(R.id.reminderImageView)
            ?.setOnClickListener { getDate(item) }
        view?.findViewById<ImageView?>(R.id.stickerImageView)
            ?.setOnClickListener {
                homeActivity?.logEvent("sticker", null)
                showPickerDialogFragment(PickerType.Sticker)
            }
        view?.findViewById<ImageView?>(R.id.emoticonImageView)
            ?.setOnClickListener {
                homeActivity?.logEvent("emoticon", null)
                showPickerDialogFragment(PickerType.Emoticon)
            }
        view?.findViewById<ImageView?>(R.id.buttonLockNote)
            ?.setOnClickListener { onLockNoteClicked(item) }

        tagsInputWatcher =
            prepareTagsInputWatcher(item)
        view?.findViewById<EditText?>(R.id.tagsInputField)
            ?.addTextChangedListener(tagsInputWatcher)
    }

    /**
     * The keys "id" and "isNewItem" are the ones written into the arguments passed to
     * viewModel.loadItem.
     */
    private fun prepareBundleToOpenOldNote(itemId: Long): Bundle {
        return Bundle().apply {
            putLong("id", itemId)
            putBoolean("isNewItem", false)
        }
    }

    /**
     * A null resource clears the decoration: it is saved as null and the background image is
     * emptied.
     */
    private fun saveBackground(decorationResource: DecorationResource?) {
        viewModel.saveBackground(decorationResource)
        loadBackground(decorationResource?.path)
    }

    private fun setEmoticon(item: Item) {
        if (item.emoticon != null) {
            Glide.with(this)
                .load(item.emoticon)
                .into(requireView().findViewById<ImageView>(R.id.emoticonImageView))
        } else {
            Glide.with(this)
                .load(R.drawable.btn_add_emoticons)
                .into(requireView().findViewById<ImageView>(R.id.emoticonImageView))
        }
    }

    private fun setSticker(item: Item) {
        if (item.sticker != null) {
            Glide.with(this)
                .load(item.sticker)
                .into(requireView().findViewById<ImageView>(R.id.stickerImageView))
        } else {
            Glide.with(this)
                .load(R.drawable.btn_add_stickers)
                .into(requireView().findViewById<ImageView>(R.id.stickerImageView))
        }
    }

    /**
     * setImageResource(0) removes any current image; a non-null path is loaded through Glide.
     */
    private fun loadBackground(path: String?) {
        if (path == null) {
            view?.findViewById<ImageView>(R.id.backgroundPlace)?.setImageResource(0)
        } else {
            Glide.with(this)
                .load(path)
                .into(requireView().findViewById<ImageView>(R.id.backgroundPlace))
        }
    }

    /**
     * Color and decoration are layered: the layout gets the item's background color and the
     * ImageView draws the decoration on top.
     */
    private fun setBackgrounds(item: Item) {
        view?.findViewById<ConstraintLayout>(R.id.noteEditorLayout)
            ?.setBackgroundColor(viewModel.getBackgroundColor(item))
        loadBackground(item.backgroundPath)
    }

    private fun setBtnLockedImage(item: Item) {
        if (item.isLocked) {
            Glide.with(this)
                .load(R.drawable.btn_pin_2)
                .into(requireView().findViewById<ImageView>(R.id.buttonLockNote))
        } else {
            Glide.with(this)
                .load(R.drawable.btn_pin)
                .into(requireView().findViewById<ImageView>(R.id.buttonLockNote))
        }
    }

    /**
     * Each chip is inserted at index 0, so tags appear in reverse order; for tags a, b and c the
     * group shows c, b, a.
     */
    private fun initChipLayout(item: Item) {
        for (tagText in item.tags) addNextChipView(tagText, item)
    }

    /**
     * The watcher is detached before setText so filling the field does not call updateNote, and
     * the cursor is moved to the end. The new watcher calls updateNote only when the text differs
     * from item.noteText; for example, typing "d" after loaded text "abc" gives "abcd", which
     * differs, so it is sent.
     */
    private fun setNote(item: Item) {
        val noteEditText = view?.findViewById<EditText?>(R.id.noteEditText)
        val recyclerView = view?.findViewById<RecyclerView?>(R.id.noteRecyclerView)

        noteEditText?.removeTextChangedListener(textWatcher)
        noteEditText?.run {
            visibility = View.VISIBLE
            setText(item.noteText)
            requestFocus()
            setSelection(this.text.length)
        }
        recyclerView?.run {
            recyclerView.visibility = View.GONE
        }
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val stringText: String = s.toString()
                if (item.noteText != stringText) viewModel.updateNote(stringText, item)
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        view?.findViewById<EditText>(R.id.noteEditText)?.addTextChangedListener(textWatcher)
        setColorsOnBackgroundChange(item)
    }

    /**
     * The dialog's callback receives the new locked state and picks the pin icon from it; the
     * second canCommitFragments check is there because the callback runs later.
     */
    private fun onLockNoteClicked(item: Item) {
        val homeActivity = homeActivity ?: return
        if (!canCommitFragments) return
        LockItemDialogFragment.newInstance(item) {
            if (canCommitFragments) Glide.with(this)
                .load(
                    if (it) R.drawable.btn_pin_2
                    else R.drawable.btn_pin
                )
                .into(requireView().findViewById<ImageView>(R.id.buttonLockNote))
        }.show(homeActivity.supportFragmentManager)
    }

    private fun dismissPicker() {
        pickerDialogFragment?.dismissAllowingStateLoss()
    }

    /**
     * Does nothing outside the "normal" flavor. The checklist adapter is recolored only when
     * isChecklistColored is set; that adapter is the one assigned in setChecklist.
     */
    private fun setColorsOnBackgroundChange(item: Item) {
        if (BuildConfig.FLAVOR != "normal") return
        val textColor = ItemColors.textColorFor(item)
        view?.findViewById<AppCompatTextView>(R.id.textViewDateAndTime)?.setTextColor(textColor)
        if (item.isChecklistColored) createItemCheckListAdapter
            .setTextColor(textColor)
        view?.findViewById<EditText>(R.id.noteEditText)?.setTextColor(textColor)
    }

    /**
     * With a null checklist the RecyclerView is still shown but gets no adapter, and colors are
     * not applied.
     */
    private fun setChecklist(item: Item) {
        o.a.a.a("item = [$item]")
        view?.findViewById<EditText>(R.id.noteEditText)?.visibility = View.GONE

        view?.findViewById<RecyclerView>(R.id.noteRecyclerView)?.visibility = View.VISIBLE
        item.checklist?.let {
            createItemCheckListAdapter = ChecklistAdapter(viewModel, it)
            val noteRecyclerView = requireView().findViewById<RecyclerView>(R.id.noteRecyclerView)
            noteRecyclerView.adapter = createItemCheckListAdapter
            noteRecyclerView.layoutManager = LinearLayoutManager(homeActivity, LinearLayoutManager.VERTICAL, false)
            setColorsOnBackgroundChange(item)
        }
    }

    private fun saveItem(item: Item) {
        viewModel.save(item, false, true)
    }

    /**
     * Shows the saved toast at the top, saves, then triggers the activity's back handling.
     */
    private fun onSaveClicked(item: Item) {
        val toast = Toast.makeText(homeActivity, getString(R.string.saved), 1)
        toast.setGravity(Gravity.TOP, 0, 0)
        toast.show()
        saveItem(item)
        homeActivity?.onBackPressed()
    }

    /**
     * Skips input made only of newlines, and does nothing when detached. Its close icon removes
     * both the chip view and the tag in the view model. Text appearance goes through
     * TextViewCompat up to API 22 and through the Chip method above that.
     */
    private fun addNextChipView(userInput: String, item: Item) {
        o.a.a.a("userInput = [$userInput], item = [$item]")
        if (userInput.replace("\n", "").isEmpty()) return
        val context = context ?: return
        Chip(context).apply {
            text = userInput
            isCloseIconVisible = true
            isClickable = false
            setChipBackgroundColorResource(R.color.chip_bg_color)
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                TextViewCompat.setTextAppearance(this, R.style.ChipText)
            } else {
                setTextAppearance(R.style.ChipText)
            }
            setTextColor(ContextCompat.getColor(context, R.color.textColorAccent))
            requireView().findViewById<ChipGroup>(R.id.tagsChipGroup).addView(this, 0)
            setOnCloseIconClickListener {
                requireView().findViewById<ChipGroup>(R.id.tagsChipGroup).removeView(this)
                viewModel.removeTag(userInput, item)
            }
        }
    }

    /**
     * Uses the same blank check as addNextChipView, so the view model never receives a
     * newline-only tag; the tag is stored before its chip is drawn.
     */
    private fun addNextChip(userInput: String, item: Item) {
        if (userInput.replace("\n", "").isEmpty()) return
        viewModel.addTag(userInput, item)
        addNextChipView(userInput, item)
    }

    /**
     * Called with an empty list in onViewCreated; real data arrives later through updateList.
     */
    private fun initResourcesRecyclerView(list: List<Resource>) {
        linearLayoutManager = LinearLayoutManager(homeActivity, RecyclerView.HORIZONTAL, false)
        view?.findViewById<RecyclerView>(R.id.resourcesRecyclerView)?.layoutManager = linearLayoutManager
        bottomListAdapter = ResourceAdapter(
                list,
                this
        )
        view?.findViewById<RecyclerView>(R.id.resourcesRecyclerView)?.adapter = bottomListAdapter
    }

    /**
     * The permission result returns with REQUEST_CROPPER, and a full grant reopens the photo
     * chooser.
     */
    override fun onPermissionNotGranted() {
        requestPermissions(
            arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
            REQUEST_CROPPER
        )
    }

    /**
     * Any resource that is not a photo is cast to Record, so this relies on the adapter only
     * holding photos and records.
     */
    override fun onClickResource(resource: Resource) {

        if (resource.isPhoto()) showPhotoDialog(resource) else {
            val record = resource as Record
            playRecord(record)
        }
    }

    private fun playRecord(record: Record): Boolean {
        return viewModel.playRecord(record)
    }

    /**
     * The delete button goes through onLongClick with this dialog, so the photo view closes only
     * after deletion is confirmed.
     */
    private fun showPhotoDialog(resource: Resource) {
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_photo, null)
        val builder = AlertDialog.Builder(dialogLayout.context)
        builder.setView(dialogLayout)
        val dialog = builder.create()

        dialogLayout.findViewById<ImageView>(R.id.deletePhotoImageView)
            .setOnClickListener { onLongClick(resource, dialog) }
        val image = dialogLayout.findViewById<ImageView>(R.id.bigPhoto)
        Glide.with(image.context).load(resource.path).into(image)
        dialog.show()
    }

    /**
     * Type 3 selects the record wording, anything else the photo wording; the confirmation deletes
     * the resource and closes the passed dialog when there is one.
     */
    override fun onLongClick(resource: Resource, dialog: AlertDialog?) {
        val isRec = resource.type == 3
        val homeActivity = homeActivity ?: return
        if (!canCommitFragments) return
        val onYesClicked: () -> Unit = {
            viewModel.deleteResource(resource)
            dialog?.dismiss()
        }
        CustomAlertDialog.newInstance(
            onYesClicked, {},
            getString(if (isRec) R.string.delete_record else R.string.delete_photo),
            getString(
                if (isRec) R.string.are_you_sure_you_want_to_delete_record
                else R.string.are_you_sure_you_want_to_delete_photo
            ),
            getString(R.string.delete)
        ).show(homeActivity.supportFragmentManager)
    }

    /**
     * Picker results arrive through two callbacks: one for resources, cast by picker type, and one
     * for colors. The Color type does nothing in the resource callback, and the casts assume the
     * picker sends the subtype matching its type.
     */
    private fun preparePickerListener(pickerType: PickerType): Pair<(resource: Resource?) -> Unit, (color: NoteBackground) -> Unit> {
        val onResourceSelected: (resource: Resource?) -> Unit = {
            when (pickerType) {
                PickerType.Sticker -> onStickerClicked(it as StickerResource?)
                PickerType.Emoticon -> onEmoticonClicked(it as StickerResource?)
                PickerType.Decoration -> onDecorationClicked(it as DecorationResource?)
                else -> {}
            }
        }
        val onColorSelected: (color: NoteBackground) -> Unit = {
            onColorClicked(it)
        }
        return Pair(onResourceSelected, onColorSelected)
    }

    /**
     * The background is recolored in the view at once; the view model update and text recoloring
     * happen only when an item is loaded.
     */
    private fun onColorClicked(color: NoteBackground) {
        if (!canCommitFragments) return
        view?.findViewById<ConstraintLayout>(R.id.noteEditorLayout)?.setBackgroundColor(color.getColorValue())
        lastItem?.let { viewModel.updateColor(color.getColorValue(), it) }
        lastItem?.let { setColorsOnBackgroundChange(it) }
        dismissPicker()
    }

    /**
     * Clearing the decoration, with null, is always allowed; otherwise no-ads or decorationFree is
     * needed, else the premium dialog opens with source 5. The picker is dismissed in both cases.
     */
    private fun onDecorationClicked(resource: DecorationResource?) {
        if (resource == null || isNoAdsActive || isDecorationFree) saveBackground(resource)
        else showPremiumNeededDialog(5)
        dismissPicker()
    }

    /**
     * Null clears the sticker and restores the add button image; otherwise the sticker's path is
     * shown and stored. Both branches close the picker.
     */
    private fun onStickerClicked(sticker: StickerResource?) {
        if (!canCommitFragments) return
        if (sticker == null) {
            viewModel.setSticker(null)
            Glide.with(this)
                .load(R.drawable.btn_add_stickers)
                .into(requireView().findViewById<ImageView>(R.id.stickerImageView))
            dismissPicker()
        } else {
            Glide.with(this)
                .load(sticker.path)
                .into(requireView().findViewById<ImageView>(R.id.stickerImageView))
            viewModel.setSticker(sticker.path)
            dismissPicker()
        }
    }

    /**
     * Same flow as onStickerClicked, applied to the emoticon slot and its add button image.
     */
    private fun onEmoticonClicked(emoticon: StickerResource?) {
        if (!canCommitFragments) return
        if (emoticon == null) {
            viewModel.setEmoticon(null)
            Glide.with(this)
                .load(R.drawable.btn_add_emoticons)
                .into(requireView().findViewById<ImageView>(R.id.emoticonImageView))
            dismissPicker()
        } else {
            Glide.with(this)
                .load(emoticon.path)
                .into(requireView().findViewById<ImageView>(R.id.emoticonImageView))
            viewModel.setEmoticon(emoticon.path)
            dismissPicker()
        }
    }

    /**
     * The reference is kept so dismissPicker can close this picker from the selection callbacks.
     */
    private fun showPickerDialogFragment(pickerType: PickerType) {
        val activity = homeActivity ?: return
        if (!canCommitFragments) return
        pickerDialogFragment = PickerDialogFragment.newInstance(preparePickerListener(pickerType), pickerType)
        pickerDialogFragment?.show(activity.supportFragmentManager, null)
    }

    /**
     * On each completed input the field is emptied before the tag is added for the captured item.
     */
    private fun prepareTagsInputWatcher(item: Item): TagsInputWatcher {
        return TagsInputWatcher { userInput ->
            view?.findViewById<EditText>(R.id.tagsInputField)?.setText("")
            addNextChip(userInput, item)
        }
    }

    /**
     * The source number is passed through to the premium screen's navigation directions.
     */
    private fun showPremiumNeededDialog(source: Int) {
        val direction = ItemNavigation.premiumNeeded(source)
        findNavController().navigateDirections(direction)
    }

    enum class PickerType {
        Color, Sticker, Emoticon, Decoration
    }

    companion object {

        /**
         * Distinguish the two permission requests in onRequestPermissionsResult.
         */
        const val REQUEST_CROPPER = 1
        const val REQUEST_RECORDER = 2

        /**
         * Rebuilds a broadcast PendingIntent with the same target class and the item id as request
         * code, then cancels it through AlarmManager. Extras take no part in PendingIntent
         * matching, so the cancel depends on the component and request code. The Long id is
         * narrowed with toInt, so an id of 4294967297 gives request code 1.
         */
        fun cancelReminder(item: Item, activity: Activity) {
            o.a.a.a("item = [$item], activity = [$activity]")
            val title = ""
            val content = item.content
            val intent = Intent(activity, ReminderReceiver::class.java)
            intent.putExtra("itemID", item.id)
            intent.putExtra("title", title)
            intent.putExtra("content", content)
            val pendingI = PendingIntent.getBroadcast(
                activity, item.id.toInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingI)
        }
    }
}
