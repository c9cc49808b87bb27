/*
 * Accepts only non-empty sticker lists, so observers ignore empty emissions and skip rebuilding.
 */
package pl.weldevo.notepad.picker

import pl.weldevo.notepad.resources.ResourceItem

object NonEmptyStickerListFilter : (List<ResourceItem>) -> Boolean {
    override fun invoke(stickers: List<ResourceItem>): Boolean {
        return stickers.isNotEmpty()
    }
}
