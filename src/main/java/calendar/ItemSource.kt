package calendar

import pl.weldevo.sampleapp.core.data.Item

/**
 * Where a list adapter reads its items by position.
 */
interface ItemSource {
    fun getItem(position: Int): Item

    fun getItemCount(): Int
}
