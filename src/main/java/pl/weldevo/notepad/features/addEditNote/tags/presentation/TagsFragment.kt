/*
 * Shows a note's tags in a bottom sheet as removable tag views followed by a text input, and sends
 * the edited list back to the view model. The view model's state supplies the stored tags, and
 * renderState turns them into views through addTagView. Typing a tag and pressing the keyboard's
 * next action adds another tag, and a long press removes one. Tapping the header icon collects the
 * current list from the layout's children and sends it as an Accepted event. A state with dismiss
 * set closes the sheet.
 */
package pl.weldevo.notepad.features.addEditNote.tags.presentation

import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.children
import androidx.fragment.app.viewModels
import app.ext.getThemeColor
import app.ui.binding.BottomTagsDialogBinding
import app.ui.binding.ItemTagBinding
import counter.Counter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import notepad.tags.hilt.BaseHiltFragment
import ads.AdsEvent
import ads.State
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.tags.viewModel.TagsViewModel
import javax.inject.Inject

@AndroidEntryPoint
class TagsFragment() :
    BaseHiltFragment<BottomTagsDialogBinding, State, AdsEvent, TagsViewModel>() {

    /**
     * Started in onResume and stopped in onPause, so it runs only while the fragment is resumed.
     */
    @Inject
    lateinit var keyboardHelper: Counter

    override val viewModel: TagsViewModel by viewModels()

    /**
     * Puts the note id in the arguments under the key the view model reads from its
     * SavedStateHandle; the no-argument constructor stays so the framework can recreate the
     * fragment.
     */
    constructor(noteId: Long) : this() {
        arguments = Bundle().apply { putLong("arg_note_id", noteId) }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = BottomTagsDialogBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.headerLayout.iconView.setOnClickListener(::onAddClicked)
        with(binding.tagEditText) {
            setOnEditorActionListener(::onEditorAction)
            setOnFocusChangeListener { v, hasFocus -> onFocusChanged(binding, this, v, hasFocus) }
        }
    }

    override fun renderState(state: State) {
        binding.apply {
            // Each render re-adds every tag in the state, but addTagView skips ones already shown,
            // so repeated renders do not create duplicate views.
            state.tags.forEach { addTagView(it) }
            if (state.dismiss) dismissAllowingStateLoss()
        }
    }

    private fun addTagView(text: String) {
        // Blank text and text equal to a tag already in the layout are ignored, so the tags shown
        // stay unique.
        if (text.isBlank() || getTags().contains(text)) return
        val tagBinding = ItemTagBinding.inflate(layoutInflater).apply {
            tagText.text = text
            root.setOnLongClickListener { onTagLongClick(this, it) }
        }
        // insert before the last child so the input field stays at the end
        binding.tagsLayout.let { it.addView(tagBinding.root, it.childCount - 1) }
    }

    override fun setOnline(isOnline: Boolean) = Unit

    /**
     * The view model's handleEvent takes no action on AdsUpdate.
     */
    fun onNoAdsActiveChanged(noAdsActive: Boolean) {
        sendEvent(AdsEvent.AdsUpdate(noAdsActive))
    }

    private fun onFocusChanged(
        binding: BottomTagsDialogBinding,
        editText: AppCompatEditText,
        v: View,
        hasFocus: Boolean
    ) {
        // A hint color of 0 is fully transparent, so the hint is hidden while the field has focus
        // and shown in the theme color otherwise.
        binding.tagEditText.setHintTextColor(
            if (hasFocus) 0 else editText.getThemeColor(
                R.attr.n_text_inv
            )
        )
    }

    /**
     * Always returns true, so every editor action is consumed, but only the next action adds a
     * tag. Example: "  work " is trimmed to "work", the field is cleared, and then the tag is
     * added.
     */
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            val tagText = view.text.toString().trim()
            view.text = ""
            addTagView(tagText)
        }
        return true
    }

    private fun onTagLongClick(tagBinding: ItemTagBinding, it: View?): Boolean {
        binding.tagsLayout.removeView(tagBinding.root)

        // The refocus is posted to run 100 ms later rather than immediately, so the input regains
        // focus after the tag view has been removed.
        binding.tagEditText.let { editText ->
            editText.postDelayed({ refocusInput(editText) }, 100)
        }
        return true
    }

    private fun refocusInput(input: AppCompatEditText) {
        with(input) {
            requestFocusFromTouch()
            requestFocus()
        }
    }

    private fun onAddClicked(it: View) {
        val tags = getTags()
        sendEvent(AdsEvent.Accepted(tags))
    }

    /**
     * Reads tags from the layout's children in order. Any TextView child counts, including the
     * input field, so non-blank typed text is included. Tag items are FrameLayouts, and their
     * tag_text is read. Text is checked for blankness before it is trimmed.
     */
    private fun getTags() = mutableListOf<String>().apply {
        binding.tagsLayout.children.forEach {
            val tagText = when (it) {
                is TextView -> it.text
                is FrameLayout -> it.findViewById<TextView>(R.id.tag_text).text
                else -> ""
            }
            if (tagText.isNotBlank()) add(tagText.toString().trim())
        }
    }

    override fun onPause() {
        super.onPause()
        keyboardHelper.stop()
    }

    override fun onResume() {
        super.onResume()
        keyboardHelper.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).let { parent ->
            BottomSheetBehavior.from(parent).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                peekHeight = Resources.getSystem().displayMetrics.heightPixels
            }
        }
        // Keeps the content at least half the screen tall, e.g. 1200 px on a 2400 px screen.
        binding.coordinatorLayout.minimumHeight = (0.5f*Resources.getSystem().displayMetrics.heightPixels).toInt()
    }

    companion object
}
