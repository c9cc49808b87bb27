/*
 * A DialogFragment whose behaviour all follows from the integer "mode" argument: the title, the
 * grid's column count, the adapter, whether the accept button shows, and which list of the view
 * model's state is rendered. Sticker and icon clicks, and accept, go to StickerEmojiViewModel as
 * events. Emoji picks are handled here and reported to the parent. Rendering also handles the
 * state's one-shot NoteAction: it reports the action as consumed and then either closes the dialog
 * or shows the locked-item dialog.
 */
package emoticon

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.loadImageFitCenter
import app.ext.setVisibleOrGone
import app.navigation.NoteAction
import app.peltebex.PremiumHelperUtils
import app.shop.RewardDisplayable
import dagger.hilt.android.AndroidEntryPoint
import emoticon.list.EmoticonAdapter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.stickerEmoji.viewModel.StickerEmojiViewModel
import stickeremoji.StickerEmojiEvent
import stickeremoji.StickerEmojiState

/**
 * The editor's picker of the note's sticker or emoticon (chosen ones saved with accept), or of an
 * emoji for the focused text, which goes to the parent's EmoticonListener (null when closed
 * without one). A locked sticker or emoticon offers premium or a rewarded ad.
 */
@AndroidEntryPoint
class EmoticonFragment : Hilt_EmoticonFragment() {

    /** Gets the emoji picked for the text, or null when the picker closed without one. */
    interface EmoticonListener {
        fun onEmojiPicked(emoji: String?)
    }

    /**
     * viewModels() scopes the view model to this fragment, and its factory comes from the Hilt
     * base's getDefaultViewModelProviderFactory.
     */
    private val viewModel: StickerEmojiViewModel by viewModels()

    /**
     * Read from the arguments on every access. requireArguments throws if the fragment was built
     * without show(), and a missing key reads as 0, which is MODE_STICKERS.
     */
    private val mode get() = requireArguments().getInt(ARG_MODE)

    /**
     * Used in sticker and icon modes; each click is sent to the view model as ItemClicked.
     */
    private val rewardAdapter = EmoticonAdapter { viewModel.sendEvent(StickerEmojiEvent.ItemClicked(it)) }
    /**
     * Used only in emoji mode, where a click calls pickEmoji directly.
     */
    private val emojiAdapter = EmojiTextAdapter { pickEmoji(it) }

    /**
     * Set before the dialog is dismissed, so onDismiss does not also report null after a real
     * pick.
     */
    private var emojiPicked = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_emoticon_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any mode other than 0 or 1 gets the emoji title.
        view.findViewById<TextView>(R.id.emoticonTitle).setText(
            when (mode) {
                MODE_STICKERS -> R.string.stickers
                MODE_ICONS -> R.string.emoticons
                else -> R.string.emojis
            }
        )
        view.findViewById<RecyclerView>(R.id.emoticonList).apply {
            // Emojis are laid out 6 per row; stickers and emoticons 4 per row.
            layoutManager = GridLayoutManager(context, if (mode == MODE_EMOJIS) 6 else 4)
            adapter = if (mode == MODE_EMOJIS) emojiAdapter else rewardAdapter
        }
        view.findViewById<View>(R.id.acceptBtn).apply {
            // Hidden in emoji mode because a pick applies at once and needs no accept.
            setVisibleOrGone(mode != MODE_EMOJIS)
            setOnClickListener { viewModel.sendEvent(StickerEmojiEvent.Accept) }
        }
        // Collects only while the view is at least STARTED and stops when the view is destroyed,
        // so render never touches a view that is gone.
        viewModel.stateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { render(view, it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the dialog starts and stretches the window to the full screen width, with
        // height fitting the content.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Submits the mode's list every time, then handles at most one pending NoteAction from the
     * state.
     */
    private fun render(view: View, state: StickerEmojiState) {
        when (mode) {
            MODE_STICKERS -> rewardAdapter.submitList(state.stickers)
            MODE_ICONS -> rewardAdapter.submitList(state.emoticons)
            else -> emojiAdapter.submitList(state.emojis)
        }
        view.findViewById<ProgressBar>(R.id.loading_bar).setVisibleOrGone(state.isLoading)
        val event = state.event
        // EmptyEvent means no action is pending, so only the list and the loading bar are updated.
        if (event == NoteAction.EmptyEvent) return
        // Reports the action as consumed to the view model before acting on it.
        viewModel.sendEvent(StickerEmojiEvent.EventConsumed(event))
        when (event) {
            // Closes the dialog even if the host state is already saved; in emoji mode onDismiss
            // then reports null unless an emoji was picked.
            NoteAction.BackNoSave -> dismissAllowingStateLoss()
            is NoteAction.StickerPremium -> showLocked(event.item)
            is NoteAction.EmojiPremium -> showLocked(event.item)
            else -> Unit
        }
    }

    /**
     * The positive button opens the premium screen with "emoticon" as its source. The negative
     * button shows a rewarded ad, and the callback passed to showRewardedAd2 sends Unlock(item).
     */
    private fun showLocked(item: RewardDisplayable) {
        AlertDialog.Builder(requireContext())
            .setMessage(if (mode == MODE_STICKERS) R.string.sticker_locked else R.string.emoticon_locked)
            .setPositiveButton(R.string.get_premium) { _, _ -> PremiumHelperUtils.showPremium(requireActivity(), "emoticon") }
            .setNegativeButton(R.string.watch_ad) { _, _ ->
                PremiumHelperUtils.showRewardedAd2(requireActivity()) { viewModel.sendEvent(StickerEmojiEvent.Unlock(item)) }
            }
            .show()
    }

    /**
     * Reaches the parent only if the parent fragment implements EmoticonListener; otherwise the
     * pick is dropped but the dialog still closes.
     */
    private fun pickEmoji(emoji: String) {
        emojiPicked = true
        (parentFragment as? EmoticonListener)?.onEmojiPicked(emoji)
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only emoji mode reports the null result, and only when no pick was made; sticker and
        // icon modes report nothing here.
        if (mode == MODE_EMOJIS && !emojiPicked) (parentFragment as? EmoticonListener)?.onEmojiPicked(null)
    }

    /** Emoji pictures (asset paths), one cell each. */
    private class EmojiTextAdapter(private val onClick: (String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<String> = emptyList()

        /**
         * List equality compares elements, so a state that re-emits the same paths skips the full
         * notifyDataSetChanged refresh.
         */
        fun submitList(list: List<String>) {
            if (list == items) return
            items = list
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_emoji_text, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Each item is an asset path loaded into the cell. This relies on item_emoji_text's
            // root being an ImageView; otherwise the cast throws.
            val emoji = items[position]
            (holder.itemView as ImageView).loadImageFitCenter(emoji)
            holder.itemView.setOnClickListener { onClick(emoji) }
        }
    }

    companion object {
        /**
         * The mode values are stored in the "mode" argument and read back through mode.
         */
        private const val ARG_MODE = "mode"
        private const val MODE_STICKERS = 0
        private const val MODE_ICONS = 1
        private const val MODE_EMOJIS = 2

        /**
         * The note id goes into the arguments under "itemId" next to the mode. The tag is the
         * class's simple name.
         */
        private fun show(fragmentManager: FragmentManager, noteId: Long, mode: Int) {
            EmoticonFragment().apply { arguments = bundleOf("itemId" to noteId, ARG_MODE to mode) }
                .show(fragmentManager, EmoticonFragment::class.java.simpleName)
        }

        /**
         * Opens sticker mode, which lists state.stickers.
         */
        fun showStickers(fragmentManager: FragmentManager, noteId: Long) = show(fragmentManager, noteId, MODE_STICKERS)

        /**
         * Opens icon mode, which lists state.emoticons.
         */
        fun showIcons(fragmentManager: FragmentManager, noteId: Long) = show(fragmentManager, noteId, MODE_ICONS)

        /**
         * Opens MODE_EMOJIS, where the result goes to the parent's EmoticonListener instead of the
         * view model.
         */
        fun showEmoticons(fragmentManager: FragmentManager, noteId: Long) = show(fragmentManager, noteId, MODE_EMOJIS)
    }
}
