/*
 * Adapter for reminder rows. Every item is cast to ReminderDisplayable, and a row is either a
 * "clear all" button row or a note reminder row. Click listeners are set once per holder and look
 * up the current item at click time, so they stay correct after items move. bind fully switches
 * visibility and backgrounds for each row kind, so a recycled holder can change from one kind to
 * the other.
 */
package app.ui.reminder

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.ColorUtils
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.ext.getThemeColor
import app.ext.hide
import app.ext.setVisibleOrGone
import app.ui.base.BaseItemAdapter
import app.ui.base.ItemDiffCallback
import app.ui.binding.ReminderItemBinding
import app.reminders.ReminderDisplayable
import pl.weldevo.notepad.R
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedTextView
import pl.weldevo.sampleapp.core.data.Item

class ReminderItemAdapter(
    private val noteButtonListener: (item: ReminderDisplayable) -> Unit,
    private val reminderButtonListener: (item: ReminderDisplayable) -> Unit,
    private val optionButtonListener: (item: Item) -> Unit
) :
    BaseItemAdapter<Item, ReminderItemBinding>(ItemDiffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<Item, ReminderItemBinding> {
        val binding = ReminderItemBinding.inflate(getLayoutInflater(parent), parent, false)
        return ReminderViewHolder(binding)
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class ReminderViewHolder(binding: ReminderItemBinding) :
        BaseViewHolder<Item, ReminderItemBinding>(binding) {
        /**
         * Listeners are attached here once rather than in bind, so rebinding never adds
         * duplicates.
         */
        init {
            with(binding) {
                noteBtn.setOnClickListener {
                    // NO_POSITION occurs when the row was just removed or the adapter is updating.
                    // The click is ignored then, avoiding an out-of-range getItem.
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // An item that is not a ReminderDisplayable throws ClassCastException here.
                    noteButtonListener(this@ReminderItemAdapter.getItem(bindingAdapterPosition) as ReminderDisplayable)
                }
                reminderBtn.setOnClickListener {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    reminderButtonListener(this@ReminderItemAdapter.getItem(bindingAdapterPosition) as ReminderDisplayable)
                }
                // The <u> tag underlines the localized label.
                clearAllBtn.text = HtmlCompat.fromHtml("<u>${clearAllBtn.resources.getString(R.string.reminder_clear_all)}</u>",HtmlCompat.FROM_HTML_MODE_COMPACT)
                clearAllBtn.setOnClickListener {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    optionButtonListener(this@ReminderItemAdapter.getItem(bindingAdapterPosition) as ReminderDisplayable)
                }
            }
        }

        override fun bind(item: Item) {
            val reminderItem = item as ReminderDisplayable
            // A clear row shows only the clear-all button on a transparent background.
            if (reminderItem.isClearFunction){
                binding.root.setBackgroundResource(R.drawable.bg_transparent)
                binding.lockIcon.hide()
                binding.noteTitle.hide()
                binding.noteText.hide()
                binding.photoIv.hide()
                binding.stickerIv.hide()
                binding.emoticonIv.hide()
                binding.reminderBtn.hide()
                binding.clearAllBtn.setVisibleOrGone(true)
            } else {
                // The clear button is hidden and the reminder button shown again, in case this
                // holder last showed a clear row.
                binding.clearAllBtn.hide()
                binding.reminderBtn.setVisibleOrGone(true)
                binding.lockIcon.setVisibleOrGone(reminderItem.isLockedByUser)
                // The drawable is mutated before tinting, so the tint does not spread to other
                // users of the same resource. The row color is the note color blended halfway to
                // white. For example, black 0xFF000000 becomes 0xFF7F7F7F, since 255 × 0.5 = 127.5
                // is truncated to 127.
                AppCompatResources.getDrawable(binding.root.context, R.drawable.bg_rect_secondary_round16)?.apply {
                    mutate().setTint(ColorUtils.blendARGB(reminderItem.backgroundColor, Color.WHITE, .5f))
                }?.let { drawable ->
                    binding.root.background = RippleDrawable(
                        ColorStateList.valueOf(binding.root.getThemeColor(R.attr.n_text2)),
                        drawable, null
                    )
                }

                // The reminder button keeps the unblended note color, so it stands out against the
                // paler row.
                AppCompatResources.getDrawable(binding.reminderBtn.context, R.drawable.bg_rect_secondary_round16)?.also { drawable ->
                    drawable.mutate().setTint(reminderItem.backgroundColor)
                    binding.reminderBtn.background = drawable
                }
                binding.noteTitle.setNoteText(reminderItem.title)
                // For a note locked by the user, title and text are hidden and the lock icon
                // shown.
                binding.noteTitle.setVisibleOrGone(!reminderItem.isLockedByUser)

                // Formatted text is preferred, and the plain body is used when spanned is null.
                binding.noteText.text = reminderItem.spanned ?: reminderItem.body
                binding.noteText.setVisibleOrGone(!reminderItem.isLockedByUser)
                binding.reminderText.text = reminderItem.reminderText
                binding.photoIv.setVisibleOrGone(reminderItem.hasPhoto)


                // Sticker and emoticon images are shown only when their path is non-null, and
                // Glide loads them into the view.
                val stickerPath = reminderItem.stickerPath
                if ( stickerPath != null){
                    binding.stickerIv.setVisibleOrGone(true)
                    Glide
                        .with(binding.root.context)
                        .load(stickerPath)
                        .into(binding.stickerIv)
                } else {
                    binding.stickerIv.setVisibleOrGone(false)
                }
                val emoticonPath = reminderItem.emoticonPath
                if ( emoticonPath != null){
                    binding.emoticonIv.setVisibleOrGone(true)
                    Glide
                        .with(binding.root.context)
                        .load(emoticonPath)
                        .into(binding.emoticonIv)
                } else {
                    binding.emoticonIv.setVisibleOrGone(false)
                }
            }
        }
    }
}
