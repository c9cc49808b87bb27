/*
 * Contract for list items: each exposes an Int id, and equals is declared as part of the interface
 * for comparing items.
 */
package pl.weldevo.sampleapp.core.data

import androidx.annotation.Keep

@Keep
interface Item {
    override fun equals(other: Any?): Boolean
    val id: Int
}
