/*
 * Accepts only non-empty background lists, so observers ignore empty emissions and skip
 * rebuilding.
 */
package pl.weldevo.notepad.picker

import pl.weldevo.notepad.decoration.DecorationResource

object NonEmptyBackgroundListFilter : (List<DecorationResource>) -> Boolean {
    override fun invoke(backgrounds: List<DecorationResource>): Boolean {
        return backgrounds.isNotEmpty()
    }
}
