/*
 * Shows a dialog with a four-column grid for picking an emoticon, sticker, background decoration
 * or color. Callers must build it through newInstance, which supplies the pair of callbacks and
 * the picker type. onViewCreated then runs the builder for that type. The resource pickers observe
 * lists from the activity-scoped ItemViewModel and pass picks to the pair's first callback. The
 * color picker builds its items from ColorPalette and passes picks to the second callback.
 */
package pl.weldevo.notepad.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import butterknife.ButterKnife
import butterknife.Unbinder
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.dialog_fragment_picker.*
import lib.android.livedata.filter
import lib.android.livedata.observeWith
import pl.weldevo.notepad.R
import pl.weldevo.notepad.decoration.DecorationResource
import pl.weldevo.notepad.dialog.BaseDialogFragment
import pl.weldevo.notepad.home.decoration.GridSpacingItemDecoration
import pl.weldevo.notepad.item.CreateItemFragment.PickerType
import pl.weldevo.notepad.item.ItemViewModel
import pl.weldevo.notepad.item.NoteBackground
import pl.weldevo.notepad.resources.Resource
import pl.weldevo.notepad.util.ColorPalette
import pl.weldevo.notepad.util.toPixels

class PickerDialogFragment : BaseDialogFragment() {
    private var pickerType: PickerType? = null
    /**
     * Passed to every adapter as its starting selection.
     */
    private var selectedPosition = 0

    /**
     * The first callback receives picked resources and the second receives picked colors. It is
     * held in a plain field, so it is null when the system recreates the fragment.
     */
    private var listener: Pair<(Resource) -> Unit, (NoteBackground) -> Unit>? = null

    // Shared with the activity, built by the base fragment's factory
    private val viewModel: ItemViewModel by createViewModelLazy(ItemViewModel::class, ActivityViewModelStoreProvider(this), { viewModelFactory })

    private var unbinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_picker, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view bindings made in onViewCreated.
        unbinder?.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unbinder = ButterKnife.bind(this, view)
        val listener = listener
        // A missing listener means the fragment was not built through newInstance, for example
        // after system recreation. With nowhere to report picks, the dialog closes without
        // committing state.
        if (listener == null) {
            dismissAllowingStateLoss()
            return
        } else {
            // A null picker type matches no branch and leaves the grid without an adapter.
            when (pickerType) {
                PickerType.Emoticon -> createEmoticonPicker(listener)
                PickerType.Sticker -> createStickerPicker(listener)
                PickerType.Color -> createColorPicker(listener)
                PickerType.Decoration -> createBackgroundPicker(listener)
            }
        }
        // The four columns match the decoration's span count. The 16 spacing is converted to
        // pixels through the context, so spacing is skipped while no context is attached.
        recyclerViewPickerItems.layoutManager = GridLayoutManager(activity, 4)
        context?.let {
            recyclerViewPickerItems.addItemDecoration(GridSpacingItemDecoration(4, it.toPixels(16).toInt(), false))
        }
    }

    private fun createBackgroundPicker(listener: Pair<(Resource) -> Unit, (NoteBackground) -> Unit>) {
        pickerTitleTextView.setText(R.string.decorations_picker_title)
        // Each non-empty emission replaces the adapter with one built from a copy of the list.
        // Empty lists are filtered out, so the previous grid stays.
        viewModel.backgrounds().filter(NonEmptyBackgroundListFilter).observeWith(viewLifecycleOwner) { backgrounds ->
            val adapter = object : PickerAdapter<DecorationResource>(backgrounds.toMutableList(), selectedPosition, listener.first) {
                // Every decoration shows the same placeholder image, and only the title differs
                // per item.
                override fun bindViewHolder(viewHolder: ViewHolder) {
                    Glide.with(viewHolder.itemView.context)
                            .load(R.drawable.btn_no_img)
                            .into(viewHolder.itemView.findViewById<ImageView>(R.id.image))
                }

                override fun getItemTitle(position: Int) = currentItems[position]?.name()
            }
            recyclerViewPickerItems.adapter = adapter
        }
    }

    private fun createColorPicker(listener: Pair<(Resource) -> Unit, (NoteBackground) -> Unit>) {
        pickerTitleTextView.setText(R.string.colors)
        // Builds one NoteBackground per palette color in palette order, so position i maps to
        // palette index i. The list is built synchronously, unlike in the observed pickers.
        val colors = ArrayList<NoteBackground>(ColorPalette.palette.colors().size)
        for (i in ColorPalette.palette.colors().indices) {
            colors.add(NoteBackground(ColorPalette.palette.colors()[i]))
        }
        val adapter = ColorPickerAdapter(colors, selectedPosition, listener.second)
        recyclerViewPickerItems.adapter = adapter
    }

    private fun createEmoticonPicker(listener: Pair<(Resource) -> Unit, (NoteBackground) -> Unit>) {
        pickerTitleTextView.setText(R.string.emoticons)
        // Uses the same rebuild-on-emission pattern as the background picker, with PickerAdapter's
        // own item binding.
        viewModel.emoticons(false).filter(NonEmptyEmoticonListFilter).observeWith(viewLifecycleOwner) { emoticons ->
            val adapter = PickerAdapter(emoticons.toMutableList(), selectedPosition, listener.first)
            recyclerViewPickerItems.adapter = adapter
        }
    }

    private fun createStickerPicker(listener: Pair<(Resource) -> Unit, (NoteBackground) -> Unit>) {
        pickerTitleTextView.setText(R.string.stickers)
        viewModel.stickers(false).filter(NonEmptyStickerListFilter).observeWith(viewLifecycleOwner) { stickers ->
            val adapter = PickerAdapter(stickers.toMutableList(), selectedPosition, listener.first)
            recyclerViewPickerItems.adapter = adapter
        }
    }

    companion object {
        fun newInstance(
                listener: Pair<(Resource) -> Unit, (NoteBackground) -> Unit>,
                pickerType: PickerType): PickerDialogFragment {
            // Both values go into fields rather than the arguments Bundle, which is why
            // onViewCreated checks for a missing listener.
            val fragment = PickerDialogFragment()
            fragment.listener = listener
            fragment.pickerType = pickerType
            return fragment
        }
    }
}
