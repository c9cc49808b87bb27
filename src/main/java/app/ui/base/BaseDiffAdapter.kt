/*
 * Base type for DiffUtil callbacks comparing elements of Item subtypes.
 */
package app.ui.base

import androidx.recyclerview.widget.DiffUtil
import pl.weldevo.sampleapp.core.data.Item

abstract class BaseDiffAdapter<T : Item> : DiffUtil.ItemCallback<T>()
