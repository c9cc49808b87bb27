/*
 * Drives the note editor through HomeActivity's real UI under Robolectric: the FAB, list rows, PIN
 * buttons, widget intents and the editor's own controls. `start` builds the activity and records
 * it, its controller and its NavHostFragment. `current` always reads the host's primary fragment,
 * and `awaitScreen` waits for it to be resumed and of the wanted type. Tests then act on views and
 * read the stored Item back through the repository to check the result. Some tests switch premium
 * on, and `tearDown` switches it off after each one.
 */
package pl.weldevo.notepad.features.addEditNote

import app.navigation.NoteAction
import pl.weldevo.notepad.all
import pl.weldevo.notepad.awaitStart
import pl.weldevo.notepad.setPremium
import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import app.peltebex.PermissionHelper
import com.theartofdev.edmodo.cropper.CropImageView
import crop.DialogManager
import java.io.File
import pl.weldevo.notepad.features.addEditNote.gallery.fragment.GalleryFragment
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.lock.repository.PinPrefsRepositoryImpl
import app.repository.ItemRepositoryImpl
import app.ui.binding.FragmentBackgroundPickerBinding
import crop.CropFragment
import emoticon.EmoticonFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pl.weldevo.notepad.R
import pl.weldevo.notepad.awaitMain
import pl.weldevo.notepad.core.database.DatabaseModule
import pl.weldevo.notepad.features.addEditNote.background.presentation.BackgroundPickerFragment
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note
import pl.weldevo.notepad.features.addEditNote.domain.model.Item
import pl.weldevo.notepad.features.addEditNote.editor.presentation.NoteFragment
import pl.weldevo.notepad.features.addEditNote.editor.viewModel.AddEditNoteViewModel
import pl.weldevo.notepad.features.addEditNote.record.presentation.RecordSourceDialogFragment
import pl.weldevo.notepad.features.drawing.presentation.DrawingFragment
import pl.weldevo.notepad.features.hidden.presentation.HiddenInfoFragment
import pl.weldevo.notepad.features.home.HomeActivity
import pl.weldevo.notepad.features.home.presentation.HomeFragment
import pl.weldevo.notepad.features.lock.enterPin.presentation.EnterPinFragment
import pl.weldevo.notepad.features.lock.enterPin.viewModel.EnterPinViewModel
import java.time.Duration

/**
 * The note editor as a user meets it from HomeActivity: leaving it, a locked note behind the PIN,
 * its side menu's controls, a new note that goes on to the control its widget action names, the
 * pickers it opens, the emoticon and background it stores and a cropped photo.
 */
@RunWith(RobolectricTestRunner::class)
class EditorJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val module = DatabaseModule()
    private val database = module.provideNotepadDatabase(context)
    private val items = ItemRepositoryImpl(context, module.provideItemDao(database))
    private lateinit var activity: HomeActivity
    /**
     * Kept so `newIntent` can deliver later intents to the already running activity.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<HomeActivity>
    private lateinit var host: NavHostFragment
    /**
     * A getter, read again on every use; null while the host has no primary fragment.
     */
    private val current: Fragment? get() = host.childFragmentManager.primaryNavigationFragment

    @Before
    fun setUp() = io { database.clearAllTables() }

    @After
    fun tearDown() = setPremium(false)

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Every wait allows 20_000 and names what was awaited in its failure message.
     */
    private fun await(what: String, condition: () -> Boolean) = awaitMain(20_000, { "never reached: $what" }) { condition() }

    /**
     * Advances the main looper's clock by that many seconds, running the tasks posted within that
     * time.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Reified so the fragment type can be tested at run time and named in the failure message. The
     * cast succeeds because the wait has just checked the type.
     */
    private inline fun <reified F : Fragment> awaitScreen(): F {
        await(F::class.java.simpleName) { (current as? F)?.isResumed == true }
        return current as F
    }


    /**
     * Without an intent it waits for HomeFragment and returns it. With one it returns null at
     * once, because the intent leads elsewhere and the test waits for that screen itself.
     */
    private fun start(intent: Intent? = null): HomeFragment? {
        controller = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        activity = controller.get()
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        if (intent != null) return null
        activity.awaitStart()
        return awaitScreen()
    }

    private fun openNewNote(): NoteFragment {
        val home = start()!!
        // The FAB expands a menu whose views appear only after the looper runs; its note entry
        // then opens the editor.
        home.binding.fab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        home.binding.expandedFab.note.performClick()
        val editor = awaitScreen<NoteFragment>()
        // The editor counts as ready once a visible EditText is among the views `all()` yields and
        // the root's alpha has reached 1f.
        await("title field") { editor.requireView().all().any { it is EditText && it.isShown } }
        await("the editor shows") { editor.requireView().alpha == 1f }
        return editor
    }

    /**
     * ViewModelProvider(this) returns the instance already held in the fragment's ViewModelStore,
     * the one the editor renders from.
     */
    private fun NoteFragment.viewModel() = ViewModelProvider(this)[AddEditNoteViewModel::class.java]

    /**
     * Reads the current note's row from the database; `currentItem!!` fails until the editor holds
     * a note.
     */
    private fun NoteFragment.stored() = io { items.findItemById(viewModel().currentItem!!.id) }

    // A render that brings other items right after a navigation event's render shows them, as
    // the note's first items can come with the render that follows the first event.
    @Test
    fun itemsThatComeRightAfterANavigationEventAreShown() {
        val editor = openNewNote()
        val state = editor.viewModel().state
        // First a render carrying only a navigation event, then one whose item list is cut to its
        // first entry; the adapter must show that one item.
        editor.render(state.copy(navEvent = NoteAction.EmptyEvent))
        editor.render(state.copy(noteItems = state.noteItems.take(1)))
        assertEquals(1, editor.binding.noteRecycler.adapter!!.itemCount)
    }

    @Test
    fun leavingTheEditorRightAfterAnEditDoesNotCrash() {
        val editor = openNewNote()
        editor.requireView().all().first { it is EditText && it.isShown }.let { (it as EditText).setText("Groceries") }
        // 300 ms of looper time lets the edit be processed before Back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        editor.requireActivity().onBackPressedDispatcher.onBackPressed()
        awaitScreen<HomeFragment>()
        // The auto-save indicator's delayed steps run after the editor's view is gone.
        idle(5)
        assertTrue(current is HomeFragment)
    }

    @Test
    fun backRightAfterANoteOpensLeavesTheEditor() {
        // One note, so the home list settles at exactly one row.
        io { items.insertItem(Item(title = "Rent", note = Note("<p>Rent</p>"), backgroundColor = 1)) }
        val list = start()!!.binding.notesRecyclerView
        await("the note") { list.childCount == 1 }
        list.getChildAt(0).performClick()
        // Back goes the moment the editor is shown, before the note has come from the database.
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20_000
        // Runs one main-looper task at a time, sleeping 1 ms when the queue is empty so background
        // work can post. The loop stops at the first moment the editor is resumed, before later
        // tasks such as the loaded note have run.
        while ((current as? NoteFragment)?.isResumed != true && System.currentTimeMillis() < end) {
            if (looper.isIdle) Thread.sleep(1) else looper.runOneTask()
        }
        activity.onBackPressedDispatcher.onBackPressed()
        awaitScreen<HomeFragment>()
        // The note opened and left at once is still in the list afterwards.
        await("the note kept") { list.childCount == 1 }
    }

    @Test
    fun aLockedNoteOpenedThroughThePinGoesBackHome() {
        io { items.insertItem(Item(title = "Secret", note = Note("<p>Secret</p>"), backgroundColor = 1, isLockedByUser = true)) }
        val home = start()!!
        val pins = PinPrefsRepositoryImpl(module.providePreferencesDao(database))
        // The PIN is written inside the wait, which repeats until the store reports one set.
        await("a PIN") { io { pins.setPin("1234"); pins.hasPinSet() } }
        val list = home.binding.notesRecyclerView
        await("the note") { list.childCount == 1 }
        list.getChildAt(0).performClick()

        awaitScreen<EnterPinFragment>()
        // Digits are pressed only after the PIN view model has read "1234", so the entered code is
        // compared with the stored one.
        await("the stored PIN read") { (current as? EnterPinFragment)?.let { ViewModelProvider(it)[EnterPinViewModel::class.java].currentState.currentPin } == "1234" }
        with((current as EnterPinFragment).binding) { listOf(btnOne, btnTwo, btnThree, btnFour).forEach { it.performClick() } }
        val editor = awaitScreen<NoteFragment>()
        editor.requireActivity().onBackPressedDispatcher.onBackPressed()
        // Two seconds of looper time let the back navigation finish before waiting for home.
        idle(2)
        awaitScreen<HomeFragment>()
    }

    @Test
    fun theSideMenuControlsDoTheirJobs() {
        setPremium(true)
        val editor = openNewNote()
        editor.requireView().all().first { it is EditText && it.isShown }.let { (it as EditText).setText("Trip") }
        idle(1)

        // Robolectric writes no PDF, so sharing as PDF ends in its error message.
        editor.binding.convertToPdfBtn.performClick()
        await("the PDF attempt") { ShadowToast.getTextOfLatestToast() == context.getString(R.string.error_try_again) }

        editor.binding.pinBtn.performClick()
        // Pinning stores the view model's PINNED_POSITION as the note's position.
        await("pinned") { editor.stored().position == AddEditNoteViewModel.PINNED_POSITION }

        // The category popup's add row asks for a title and puts the note in that new category.
        editor.binding.noteRecycler.all().first { it.id == R.id.category_btn }.performClick()
        // The category popup is the latest PopupWindow shadowed on the application context.
        val rows = shadowOf(context).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.categoryRecyclerView)
        // More than one row must be present, so the last row is the add row, not the only
        // category.
        await("the popup's rows") { rows.childCount > 1 }
        rows.getChildAt(rows.childCount - 1).performClick()
        // The add row opens an AlertDialog whose text field takes the new category's title.
        val naming = ShadowDialog.getLatestDialog() as AlertDialog
        naming.findViewById<EditText>(R.id.value)!!.setText("Travel")
        naming.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Three things must agree: the category row exists, the note points to its id, and the
        // editor's state lists it as selected.
        await("the new category") {
            val category = io { module.provideCategoryDao(database).getAllCategories() }.firstOrNull { it.title == "Travel" }
            category != null && editor.stored().categoryId == category.id && editor.viewModel().state.categories.any { it.title == "Travel" && it.selected }
        }

        // Hiding the note shows the hidden-notes explainer, once.
        editor.binding.hideNoteBtn.performClick()
        awaitScreen<HiddenInfoFragment>()
        // Besides opening the explainer, the note row is stored as hidden.
        await("the note stored hidden") { editor.stored().isHidden }
    }

    @Test
    fun aNewNoteFromTheWidgetGoesOnToTheControlItsActionNames() {
        setPremium(true)
        // The widget's drawing action opens the drawing screen directly instead of home.
        start(Intent("ACTION_NEW_NOTE_WITH_DRAWING"))
        awaitScreen<DrawingFragment>()

        // Camera permission is granted before the photo intent, so it can go straight to the crop
        // dialog in a new editor.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        controller.newIntent(Intent("ACTION_NEW_NOTE_WITH_PHOTO"))
        await("the crop dialog") { (current as? NoteFragment)?.childFragmentManager?.fragments?.any { it is CropFragment } == true }

        // Audio permissions are granted first, so the recording action reaches the dialog that
        // asks for the recording's source.
        shadowOf(context).grantPermissions(*app.peltebex.PermissionHelper.audioPermissions())
        controller.newIntent(Intent("ACTION_NEW_NOTE_WITH_RECORDING"))
        await("the recording choice") { activity.supportFragmentManager.findFragmentByTag("RECORDING_SOURCE_DIALOG_TAG") is RecordSourceDialogFragment }
    }

    /**
     * The picker is an EmoticonFragment in the editor's child fragment manager; its view is
     * returned once it is resumed.
     */
    private fun NoteFragment.picker(): View {
        await("the picker") { childFragmentManager.fragments.any { it is EmoticonFragment && it.isResumed } }
        return childFragmentManager.fragments.first { it is EmoticonFragment }.requireView()
    }

    @Test
    fun theEmojiPanelListsItsPictures() {
        val editor = openNewNote()
        editor.binding.emojiBtn.performClick()
        val emojis = editor.picker().findViewById<RecyclerView>(R.id.emoticonList)
        // The emoji panel lists exactly three entries.
        await("the emojis") { emojis.childCount == 3 }
    }

    @Test
    fun theHeadersEmoticonControlStoresAnEmoticon() {
        val editor = openNewNote()
        // This emoticon control sits in the note's header row inside the note list, not in the
        // side menu.
        editor.binding.noteRecycler.all().first { it.id == R.id.emoticonImageView }.performClick()
        val picker = editor.picker()
        val emoticons = picker.findViewById<RecyclerView>(R.id.emoticonList)
        await("the emoticons") { emoticons.childCount > 0 }
        // Picking the first emoticon and accepting must give the stored note an emoticon path.
        emoticons.getChildAt(0).performClick()
        picker.findViewById<View>(R.id.acceptBtn).performClick()
        await("the emoticon stored") { editor.stored().emoticonPath != null }
    }

    @Test
    fun aCroppedPhotoIsHeldByTheNoteAndItsGalleryGoesBack() {
        setPremium(true)
        val editor = openNewNote()
        // Camera permissions are granted so the photo button opens the crop dialog instead of a
        // permission request.
        shadowOf(context).grantPermissions(*PermissionHelper.cameraPermissions())
        editor.binding.makePhotoBtn.performClick()
        await("the crop dialog") { editor.childFragmentManager.fragments.any { it is CropFragment && it.isResumed } }
        val crop = editor.childFragmentManager.fragments.first { it is CropFragment } as CropFragment

        // A real 40x30 PNG in the cache directory stands as the picked image the crop view must
        // load.
        val picture = File(activity.cacheDir, "picked.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        await("the source choice") { activity.supportFragmentManager.fragments.any { it is DialogManager.SourceDialog && it.isResumed } }
        val source = activity.supportFragmentManager.fragments.first { it is DialogManager.SourceDialog } as DialogManager.SourceDialog
        (source.dialog as AlertDialog).listView.performItemClick(null, 1, 1)
        val picking = shadowOf(activity).nextStartedActivityForResult
        // Feeds RESULT_OK with the file Uri back to the activity, as if an image had been picked.
        shadowOf(activity).receiveResult(picking.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        await("the picture shown") { crop.requireView().findViewById<CropImageView>(R.id.cropImageView).drawable != null }
        // Saving is pressed only after the crop view shows the picture; the saved resource's path
        // ends in ".jpg" even though a PNG was picked.
        crop.requireView().findViewById<View>(R.id.cropSaveButton).performClick()
        val noteId = editor.viewModel().currentItem!!.id
        await("the picture held by the note") { io { module.provideResourceDao(database).getByItemId(noteId) }.any { it.path.endsWith(".jpg") } }

        // The picture opens in the gallery, whose back arrow returns to the note.
        await("the picture in the note") { editor.binding.noteRecycler.all().any { it.id == R.id.image && it.isShown } }
        editor.binding.noteRecycler.all().first { it.id == R.id.image }.performClick()
        awaitScreen<GalleryFragment>().binding.backBtn.performClick()
        // One second of looper time lets the back navigation finish before waiting for the editor.
        idle(1)
        awaitScreen<NoteFragment>()
    }

    // With premium bought, the premium colours are no longer locked in the picker.
    @Test
    fun aPickedColourIsStoredOnTheNote() {
        setPremium(true)
        val editor = openNewNote()
        editor.binding.setBgBtn.performClick()
        await("picker") { editor.childFragmentManager.fragments.any { it is BackgroundPickerFragment && it.isResumed } }
        // The picker is a DialogFragment in the editor's child manager; its colour list is read
        // from its view.
        val picker = editor.childFragmentManager.fragments.first { it is BackgroundPickerFragment } as DialogFragment
        val colours = picker.requireView().findViewById<RecyclerView>(R.id.colors_list)
        await("colours") { colours.childCount > 3 }
        // The fourth entry (index 3), which the test expects to be the pale_green colour.
        colours.getChildAt(3).performClick()
        idle(1)
        // No AlertDialog may be showing after the click: with premium on, picking this colour
        // brings no prompt.
        assertTrue(ShadowDialog.getLatestDialog() !is AlertDialog || !ShadowDialog.getLatestDialog().isShowing)
        // The toolbar icon closes the picker; the colour must then be stored and the picker
        // removed.
        DataBindingUtil.getBinding<FragmentBackgroundPickerBinding>(picker.requireView())!!.toolbar.iconView.performClick()
        val fourth = context.getColor(R.color.pale_green)
        await("the colour stored") { editor.stored().backgroundColor == fourth && !picker.isAdded }
        // The editor gets the stored note back through the note it observes.
        await("the colour on the editor's note") { editor.viewModel().currentItem?.backgroundColor == fourth }
    }
}
