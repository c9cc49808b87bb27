package app.background

import pl.weldevo.sampleapp.core.data.Item

/**
 * A background the picker offers: a colour or a picture.
 */
interface BackgroundItem : Item {
    val isLocked: Boolean
    val isSelected: Boolean
}
