package pl.weldevo.notepad.addEditNote.gallery.fragment

import pl.weldevo.notepad.R
import pl.weldevo.notepad.databinding.FragmentGalleryBinding
import pl.weldevo.notepad.databinding.ItemRecordBinding

// Sets the record image background in the gallery when a record item is bound
internal class RecordBackgroundSetter(private val binding: FragmentGalleryBinding) : (ItemRecordBinding) -> Unit {
    /**
     * The item binding is unused. The background goes on the fragment's recordImg.
     */
    override fun invoke(item: ItemRecordBinding) =
        binding.recordImg.setBackgroundResource(R.drawable.bg_record_item)
}
