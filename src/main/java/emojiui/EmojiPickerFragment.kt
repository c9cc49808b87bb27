/*
 * Style state flows from TextStyleViewModel into render while the view is at least STARTED. Style
 * reads and writes go to the parent fragment only when it is an EmojiPanel, and each panel call is
 * skipped otherwise. Each navigation event is acknowledged with OnNavigated before its screen or
 * dialog opens. The picker hands itself to the panel when its view is created and takes itself
 * back on dismiss. After a size or alignment change, refresh reads the panel again to redraw the
 * buttons.
 */
package emojiui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.NoteAction
import app.peltebex.PremiumHelperUtils
import app.textstyle.TextStyleEvent
import app.textstyle.TextStyleState
import dagger.hilt.android.AndroidEntryPoint
import editor.adapters.FontAdapter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.style.viewModel.TextStyleViewModel
import pl.weldevo.notepad.features.drawing.presentation.ColorPickerDialogFragment
import vl.EmojiPanel

/**
 * The editor's text-style panel: bold, italic, underline, size, alignment, text and fill colour
 * and font for the focused text. It reads the current style from the parent EmojiPanel and sends
 * each choice back to it; a locked font opens the premium screen instead.
 */
@AndroidEntryPoint
class EmojiPickerFragment : Hilt_EmojiPickerFragment(), EmojiPanel.Picker {

    private val viewModel: TextStyleViewModel by viewModels()

    /**
     * Read again on every use, so it is null when there is no parent or the parent is not an
     * EmojiPanel.
     */
    private val panel get() = parentFragment as? EmojiPanel

    /**
     * Every picked font goes to the view model, but only a non-premium font is applied to the
     * panel here.
     */
    private val fontAdapter = FontAdapter { font ->
        viewModel.sendEvent(TextStyleEvent.OnFontSelected(font))
        if (!font.isPremium) panel?.onFontChanged(font.font)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_text_style, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.fontList).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = fontAdapter
        }
        view.findViewById<View>(R.id.boldBtn).setOnClickListener { panel?.onBoldClicked() }
        view.findViewById<View>(R.id.italicBtn).setOnClickListener { panel?.onItalicClicked() }
        view.findViewById<View>(R.id.underlineBtn).setOnClickListener { panel?.onUnderlineClicked() }
        view.findViewById<View>(R.id.sizeDownBtn).setOnClickListener { changeSize(-SIZE_STEP) }
        view.findViewById<View>(R.id.sizeUpBtn).setOnClickListener { changeSize(SIZE_STEP) }
        // The index 0, 1 or 2 in this array is the alignment value sent to the panel and compared
        // in refresh, so both arrays must keep the order start, center, end.
        arrayOf(R.id.alignStartBtn, R.id.alignCenterBtn, R.id.alignEndBtn).forEachIndexed { position, id ->
            view.findViewById<View>(id).setOnClickListener {
                panel?.onPointSelected(position)
                refresh()
            }
        }
        view.findViewById<View>(R.id.textColorBtn).setOnClickListener {
            // With no panel, NO_COLOR is sent as the current colour.
            viewModel.sendEvent(TextStyleEvent.TextColorClicked(panel?.getFontColor() ?: ColorPickerDialogFragment.NO_COLOR))
        }
        view.findViewById<View>(R.id.fillColorBtn).setOnClickListener {
            viewModel.sendEvent(TextStyleEvent.FillColorClicked(panel?.getBackgroundColor() ?: ColorPickerDialogFragment.NO_COLOR))
        }
        view.findViewById<View>(R.id.closeBtn).setOnClickListener { viewModel.sendEvent(TextStyleEvent.Back) }
        // Hands this picker to the panel and turns edit mode on; onDismiss passes null and turns
        // it off.
        panel?.onStyleSelected(this)
        panel?.onEditModeChanged(true)
        // Collection stops below STARTED and ends with the view's lifecycle scope.
        viewModel.stateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { render(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Draws the panel's current style once before any user change.
        refresh()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun changeSize(step: Int) {
        // Nothing happens without a panel. The new size is clamped: at 8, a step of -2 gives 6,
        // which is raised to 8; at 47, +2 gives 49, which is lowered to 48.
        val size = panel?.getFontSize() ?: return
        panel?.onFontSizeChanged((size + step).coerceIn(MIN_SIZE, MAX_SIZE))
        refresh()
    }

    private fun render(state: TextStyleState) {
        // Fonts are submitted before the dismiss check, so the list is updated even by the state
        // that closes the dialog.
        fontAdapter.submitList(state.fonts)
        if (state.dismiss) {
            // Allows closing after the state has been saved, where a plain dismiss would throw.
            dismissAllowingStateLoss()
            return
        }
        if (state.showPremium) {
            // The pending event is acknowledged before the premium screen opens.
            viewModel.sendEvent(TextStyleEvent.OnNavigated(state.navEvent))
            PremiumHelperUtils.showPremium(requireActivity(), "font")
        }
        when (val event = state.navEvent) {
            is NoteAction.ShowTextColorDialog -> {
                viewModel.sendEvent(TextStyleEvent.OnNavigated(event))
                // The dialog's NO_COLOR result reaches the panel as null.
                ColorPickerDialogFragment.newInstance(event.color, getString(R.string.text_color)) { color ->
                    panel?.onTextColorChanged(color.takeIf { it != ColorPickerDialogFragment.NO_COLOR })
                }.show(childFragmentManager, "")
            }
            is NoteAction.ShowFillColorDialog -> {
                viewModel.sendEvent(TextStyleEvent.OnNavigated(event))
                ColorPickerDialogFragment.newInstance(event.color, getString(R.string.fill_color)) { color ->
                    panel?.onBackgroundColorChanged(color.takeIf { it != ColorPickerDialogFragment.NO_COLOR })
                }.show(childFragmentManager, "")
            }
            else -> Unit
        }
    }

    /** Shows the focused text's style as the panel reports it. */
    override fun refresh() {
        val panel = panel ?: return
        val view = view ?: return
        view.findViewById<View>(R.id.boldBtn).isSelected = panel.isBold()
        view.findViewById<View>(R.id.italicBtn).isSelected = panel.isItalic()
        view.findViewById<View>(R.id.underlineBtn).isSelected = panel.isUnderline()
        view.findViewById<TextView>(R.id.sizeText).text = panel.getFontSize().toString()
        arrayOf(R.id.alignStartBtn, R.id.alignCenterBtn, R.id.alignEndBtn).forEachIndexed { position, id ->
            view.findViewById<View>(id).isSelected = panel.getAlignment() == position
        }
        // Sends the panel's current font family to the view model on every refresh, including
        // after size, alignment and focus changes.
        viewModel.sendEvent(TextStyleEvent.OnCurrentFont(panel.getFontFamily()))
    }

    override fun onEditTextFocused() = refresh()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Undoes the hand-over and edit mode from onViewCreated, then reports the keyboard as
        // closed.
        panel?.onStyleSelected(null)
        panel?.onEditModeChanged(false)
        panel?.onKeyboardClosed()
    }

    companion object {
        /**
         * A step in the units of getFontSize; sizes stay from 8 to 48 inclusive.
         */
        private const val SIZE_STEP = 2
        private const val MIN_SIZE = 8
        private const val MAX_SIZE = 48
    }
}
