/*
 * Accepts only non-empty emoticon lists, so observers ignore empty emissions and skip rebuilding.
 */
package pl.weldevo.notepad.picker

import pl.weldevo.notepad.resources.ResourceItem

object NonEmptyEmoticonListFilter : (List<ResourceItem>) -> Boolean {
    override fun invoke(emoticons: List<ResourceItem>): Boolean {
        return emoticons.isNotEmpty()
    }
}
