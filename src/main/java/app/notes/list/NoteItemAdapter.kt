/*
 * Renders note previews in a list: rows come from an injected ItemSource, and clicks, long clicks,
 * drags and extra decoration go back to the caller's callbacks. Each row holder nests its own
 * small list of note parts and its own coroutine scope for drawing the title. Binding sets
 * visibility, text, images, the reminder date and a tinted background from a NoteDisplayable.
 * Every Item given to this adapter must be a NoteDisplayable, since binding and click handling
 * cast to it.
 */
package app.notes.list

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ext.getThemeColor
import app.ext.hide
import app.ext.setVisibleOrGone
import app.ext.show
import app.ui.base.BaseListAdapter
import app.ui.binding.ItemNoteBinding
import app.ui.binding.ItemNoteListItemBinding
import calendar.ItemSource
import pl.weldevo.notepad.features.calendar.presentation.MultiTypeBridgeAdapter
import com.bumptech.glide.Glide
import editor.adapters.NoteCheckListAdapter
import editor.adapters.NoteBulletAdapter
import editor.adapters.EditableItemAdapter
import editor.adapters.NoteImageAdapter
import editor.adapters.TextItemAdapter
import editor.ChecklistItem
import editor.DividerItem
import editor.FontSelectorItem
import editor.ImageItem
import editor.NumberedItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import notedisplay.NoteDisplayable
import pl.weldevo.notepad.R
import pl.weldevo.sampleapp.core.data.Item
import touch.ItemMoveCallback
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class NoteItemAdapter(
    private val onItemClicked: (NoteDisplayable) -> Unit,
    private val onItemMoved: ((Int, Int) -> Unit)? = null,
    private val onDragEnd: (() -> Unit)? = null,
    private val itemDecorator: (ItemNoteBinding.(NoteDisplayable) -> Unit)? = null,
    private val dataSource: ItemSource,
    private val onItemLongClicked: ((NoteDisplayable) -> Unit)? = null
) : BaseListAdapter<Item, ViewBinding>(),
    ItemMoveCallback,
    ItemSource {

    /**
     * Drag and move events from ItemMoveCallback are only forwarded; when no callback is given,
     * they do nothing.
     */
    override fun onDragEnd() {
        onDragEnd?.invoke()
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        onItemMoved?.invoke(fromPosition, toPosition)
    }

    /**
     * Picks the row layout that new view holders inflate. A real change rebinds every row, and
     * setting the same value does nothing.
     */
    var selectionEnabled = true
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    companion object {
        /**
         * Shared by every holder; reminder times are shown as day, month and year separated by
         * dots.
         */
        private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    }

    init {
        setHasStableIds(true)
    }

    override fun getItem(position: Int): Item = dataSource.getItem(position)

    override fun getItemCount(): Int = dataSource.getItemCount()

    /**
     * Stable ids come from the item id, so ids must be unique within the list for RecyclerView to
     * keep rows apart.
     */
    override fun getItemId(position: Int): Long = getItem(position).id.toLong()


    /**
     * The layout is chosen when a holder is created, so it follows selectionEnabled only for
     * holders made after a change.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListAdapter.BaseViewHolder<Item, ViewBinding> = if (selectionEnabled) {
        HiddenNoteViewHolder(ItemNoteBinding.inflate(parent.layoutInflater, parent, false))
    } else {
        HiddenNoteViewHolder(ItemNoteListItemBinding.inflate(parent.layoutInflater, parent, false))
    }


    inner class HiddenNoteViewHolder(binding: ViewBinding) :
        BaseListAdapter.BaseViewHolder<Item, ViewBinding>(binding) {

        /**
         * Each holder owns a parts adapter whose sub-adapters come from onRegister, which is
         * passed in as the registration callback.
         */
        private val registryAdapter = MultiTypeBridgeAdapter(::onRegister)

        private val itemBinding = ItemNoteBinding.bind(binding.root)
        private val job = SupervisorJob()
        /**
         * Title work runs on the IO dispatcher under this holder's own SupervisorJob, so one
         * failed child does not cancel the others.
         */
        private val scope = CoroutineScope(Dispatchers.IO + job)

        init {
            itemBinding.clicker.otherView = itemBinding.root
            itemBinding.root.setOnClickListener {
                // Skips clicks while the row has no adapter position, for example during removal.
                bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                    ?.let { onItemClicked(getItem(it) as NoteDisplayable) }
            }
            // A long press also starts a drag (the list's ItemTouchHelper), which this leaves on.
            onItemLongClicked?.let { onLongClick ->
                itemBinding.root.setOnLongClickListener {
                    // Consumes the long press only when a position was found and the callback ran;
                    // otherwise it returns false.
                    bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                        ?.let { onLongClick(getItem(it) as NoteDisplayable) } != null
                }
            }
            itemBinding.noteItems.run {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = registryAdapter
                itemAnimator = null
                setHasFixedSize(true)
                // The nested list is a static preview: no animations and no layout requests, with
                // size changes not propagated upward.
                suppressLayout(true)
            }
        }

        private fun onRegister(map: MutableMap<Class<*>, Any>) {
            // Maps each part class to a compact (tiny) sub-adapter; a part whose class is not
            // listed here has no entry in the map.
            map.put(FontSelectorItem::class.java, TextItemAdapter(registryAdapter, tiny = true))
            map.put(NumberedItem::class.java, EditableItemAdapter(registryAdapter, tiny = true))
            map.put(DividerItem::class.java, NoteBulletAdapter(registryAdapter, tiny = true))
            map.put(ChecklistItem::class.java, NoteCheckListAdapter(registryAdapter, tiny = true))
            map.put(ImageItem::class.java, NoteImageAdapter(registryAdapter, tiny = true))
        }

        override fun bind(item: Item) {
            // Drops title rendering still pending from the previous binding, the scope stays usable.
            job.cancelChildren()
            val note = item as NoteDisplayable
            itemBinding.run {
                padlock.setVisibleOrGone(note.isLocked)
                if (note.isLocked) {
                    // INVISIBLE rather than GONE keeps the row's size, so locked and unlocked
                    // notes take up the same space.
                    noteTitle.visibility = View.INVISIBLE
                    noteItems.visibility = View.INVISIBLE
                    noteText.visibility = View.INVISIBLE
                } else {
                    noteTitle.show().apply {
                        scope.launch(Dispatchers.IO) {
                            setNoteText(
                                note.title,
                                scope,
                            )
                        }
                    }
                    // Rich text takes priority: when spanned is present the parts list is hidden;
                    // otherwise the parts are shown through the nested adapter.
                    note.spanned?.let { spanned ->
                        noteItems.hide()
                        noteText.show().apply {
                            setFont(note.font)
                            text = spanned
                        }
                    } ?: run {
                        noteText.hide()
                        noteItems.show()
                        registryAdapter.setItems(note.items)
                        // Reattaches the same adapter with removal of existing views, so part
                        // views from the previous note are recycled instead of reused as-is.
                        noteItems.swapAdapter(registryAdapter, true)
                    }
                }

                val selected = note.isSelected
                selectView.setVisibleOrGone(selected)
                selectedCheck.setVisibleOrGone(selected)

                val stickerPath = note.stickerPath
                if (stickerPath != null) {
                    stickerImage.show().apply {
                        Glide.with(root.context).load(stickerPath).into(this)
                    }
                } else {
                    stickerImage.hide()
                }
                val emojiPath = note.emojiPath
                if (emojiPath != null) {
                    emoticonImage.show().apply {
                        Glide.with(root.context).load(emojiPath).into(this)
                    }
                } else {
                    emoticonImage.hide()
                }

                photoImage.setVisibleOrGone(note.hasAttachment)
                note.whenToRemind.also {
                    // Only a positive time counts as a reminder; zero or a negative value hides
                    // the date.
                    if (it > 0L) {
                        reminderDate.show().apply {
                            text = dateFormat.format(Date(it))
                        }
                    } else {
                        reminderDate.hide()
                    }
                }

                noteLayout.apply {
                    // The tag holds the last color applied, so the drawable is rebuilt only when
                    // the color changes between bindings.
                    if (tag != note.backgroundColor) {
                        tag = note.backgroundColor

                        val drawable = AppCompatResources.getDrawable(
                            context,
                            R.drawable.bg_rect_secondary_round16
                        )
                        drawable?.let {
                            // mutate() gives this view its own drawable state, so the tint does
                            // not spread to other users of the same resource.
                            it.mutate().setTint(note.backgroundColor)
                            val rippleColor = ColorStateList.valueOf(getThemeColor(R.attr.n_text2))
                            background = RippleDrawable(rippleColor, it, null)
                        }
                    }
                }

                // Runs last, so the caller's decoration can override anything set above.
                itemDecorator?.invoke(this, note)
            }
        }
    }
}
