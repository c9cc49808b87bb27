/*
 * Renders the note header row: an editable title, a reminder date, emoticon and sticker images,
 * and a category button. Each holder wires its listeners once, in init. On every event it looks up
 * the NoteHeaderItem at its current adapter position and forwards the event to NoteActionListener,
 * dropping the event if there is no such item. Binding fills the views from the item and claims
 * any pending focus request aimed at this position. It also cancels coroutines started for the
 * previous title before setting the new one. Every holder's job is a child of one adapter-wide
 * SupervisorJob.
 */
package editor.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ext.getTitleOrDefault
import app.ext.hide
import app.ext.loadImageFitCenter
import app.ext.show
import app.ui.base.BaseListAdapter
import app.ui.binding.ItemNoteHeaderBinding
import calendar.ItemSource
import editor.EditorItem
import editor.NoteHeaderItem
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedEditText
import pl.weldevo.notepad.features.calendar.presentation.PendingFocus
import pl.weldevo.sampleapp.core.data.Item
import java.text.SimpleDateFormat
import java.util.Locale

class NoteHeaderAdapter(
    private val dataSource: ItemSource,
    private val listener: NoteActionListener,
) : BaseListAdapter<Item, ViewBinding>(),
    ItemSource by dataSource {

    /**
     * Reminder times are formatted as a two-digit day, a two-digit month and a four-digit year,
     * separated by dots, in the device locale.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    /**
     * Parent of every holder's job; a holder cancels only its own children.
     */
    private val job: CompletableJob = SupervisorJob()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Item, ItemNoteHeaderBinding> {
        val binding = ItemNoteHeaderBinding.inflate(parent.layoutInflater, parent, false)
        return NoteViewHolder(binding)
    }

    inner class NoteViewHolder(binding: ItemNoteHeaderBinding) : BaseViewHolder<Item, ItemNoteHeaderBinding>(binding) {

        /**
         * Because both this job and its parent are supervisors, a failing coroutine in this holder
         * cancels neither its other work nor sibling holders.
         */
        private val holderJob: CompletableJob = SupervisorJob(job)

        /**
         * Runs on the main thread. It is handed to setNoteText so that the work it starts can be
         * cancelled on rebind.
         */
        private val holderScope = CoroutineScope(Dispatchers.Main + holderJob)

        init {
            with(binding.noteTitle) {
                EditTextBindings.setTextChangeListener(binding.noteTitle, TitleChangeListener()::onTitleChanged)
                setOnFocusChangeListener { v, hasFocus -> onTitleFocusChanged(this, v, hasFocus) }
            }

            with(binding.emoticonImageView) {
                setOnClickListener { onEmoticonClick(it) }
            }

            with(binding.stickerImageView) {
                setOnClickListener { onStickerClick(it) }
            }

            with(binding.categoryBtn) {
                setOnClickListener { onMenuClick(it) }
            }
        }

        /**
         * Returns null while the holder has no adapter position, or when the item at that position
         * is not a NoteHeaderItem.
         */
        private fun findNote(): NoteHeaderItem? {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return null
            return getItem(bindingAdapterPosition) as? NoteHeaderItem
        }

        private inner class TitleChangeListener {
            fun onTitleChanged(title: String) {
                // The listener is called before the item's title is updated, so it sees the new
                // text while the item still holds the old title.
                findNote()?.let {
                    listener.onTitleChanged(it, title)
                    it.title = title
                }
            }
        }

        private fun onTitleFocusChanged(editText: ExtendedEditText, view: View, hasFocus: Boolean) {
            findNote()?.let { listener.onTitleFocusChanged(it, editText, hasFocus) }
        }

        private fun onEmoticonClick(view: View) {
            findNote()?.let { listener.onEmoticonClick(it) }
        }

        private fun onStickerClick(view: View) {
            findNote()?.let { listener.onStickerClick(it) }
        }

        private fun onMenuClick(view: View) {
            findNote()?.let { listener.onMenuClick(it, view) }
        }

        override fun bind(item: Item) {
            val note = item as NoteHeaderItem
            binding.apply {

                // PendingFocus is shared across holders. The holder bound at the pending position
                // clears it before requesting focus, so only one holder acts on each request.
                PendingFocus.pendingPosition?.let {
                    if (it == bindingAdapterPosition) {
                        PendingFocus.pendingPosition = null
                        noteTitle.requestFocusDelayed()
                    }
                }

                // The job belongs to this holder, so this cancels only work started by this
                // holder.
                holderJob.cancelChildren()

                noteTitle.setNoteText(
                    note.title,
                    holderScope
                )

                // A reminder time of zero or less hides the date. A positive value is formatted as
                // milliseconds since the epoch.
                note.reminderTime
                    .takeIf { it > 0 }
                    ?.let {
                        reminderDate.text = dateFormat.format(it.toLong())
                        reminderDate.show()
                    } ?: reminderDate.hide()

                // When the emoticon or sticker is absent, a bundled default icon is set, so a
                // recycled holder does not keep the previous note's image.
                note.emoticon?.let {
                    emoticonImageView.loadImageFitCenter(it)
                } ?: emoticonImageView.setImageResource(R.drawable.ic_note_emoticon)

                note.sticker?.let {
                    stickerImageView.loadImageFitCenter(it)
                } ?: stickerImageView.setImageResource(R.drawable.ic_sticker_dark)

                categoryBtn.text = with(categoryBtn) { getTitleOrDefault(context, note.category, note.categoryTitle) }

            }
        }

    }

    /**
     * Each event carries the bound header item, typed as EditorItem.
     */
    interface NoteActionListener {
        fun onTitleChanged(note: EditorItem, title: String)
        fun onMenuClick(note: EditorItem, view: View)
        fun onEmoticonClick(note: EditorItem)
        fun onStickerClick(note: EditorItem)
        fun onTitleFocusChanged(note: EditorItem, editText: ExtendedEditText, hasFocus: Boolean)
    }
}
