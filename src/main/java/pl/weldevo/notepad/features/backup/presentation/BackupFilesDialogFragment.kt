/*
 * Shows a dialog listing Drive backup entries in a vertical RecyclerView, one row per entry with a
 * label and a select button. newInstance stores the list and callback; onViewCreated hands both to
 * a private adapter, and a click passes the row's entry to the callback and then closes the
 * dialog. A dialog rebuilt by the system through the no-argument constructor keeps the empty
 * default list, so it shows no rows.
 */
package pl.weldevo.notepad.features.backup.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DriveFileListBinding
import app.ui.binding.ItemDriveFileBinding
import backup.ui.DriveFileItem
import pl.weldevo.notepad.core.base.BaseDialogFragment

/**
 * Lists the backups found on Google Drive (date and note count); choosing one passes it to
 * onSelected and closes the dialog. The list and callback are plain fields set by newInstance.
 */
class BackupFilesDialogFragment : BaseDialogFragment<DriveFileListBinding>() {

    /**
     * Empty by default, so the adapter's count is zero until newInstance fills it.
     */
    private var files: List<DriveFileItem> = emptyList()
    /**
     * Null unless newInstance sets it; the click path uses a safe call, so a null callback only
     * closes the dialog.
     */
    private var onSelected: ((DriveFileItem) -> Unit)? = null

    companion object {
        fun newInstance(files: List<DriveFileItem>, onSelected: (DriveFileItem) -> Unit) =
            BackupFilesDialogFragment().apply {
                this.files = files
                this.onSelected = onSelected
            }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DriveFileListBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.filesList.layoutManager = LinearLayoutManager(requireContext())
        // The callback runs before the dismiss; dismissAllowingStateLoss closes the dialog even
        // after the state is saved instead of throwing.
        binding.filesList.adapter = FilesAdapter(files) {
            onSelected?.invoke(it)
            dismissAllowingStateLoss()
        }
    }

    private class FilesAdapter(
        private val files: List<DriveFileItem>,
        private val onClick: (DriveFileItem) -> Unit,
    ) : RecyclerView.Adapter<FilesAdapter.Holder>() {

        class Holder(val binding: ItemDriveFileBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = files.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemDriveFileBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val file = files[position]
            // Builds the label from two prepared strings, e.g. dateText "A" and countText "B" give
            // "A (B)".
            holder.binding.titleFile.text = "${file.dateText} (${file.countText})"
            // Set on every bind, replacing the listener from the holder's previous position, so a
            // recycled row reports the entry it now shows.
            holder.binding.selectBtn.setOnClickListener { onClick(file) }
        }
    }
}
