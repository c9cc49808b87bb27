/*
 * Declares a single callback that receives a RecyclerView view holder to bind.
 */
package editor.adapters

import androidx.recyclerview.widget.RecyclerView

interface ViewHolderCallback {
    fun bindViewHolder(viewHolder: RecyclerView.ViewHolder)
}
