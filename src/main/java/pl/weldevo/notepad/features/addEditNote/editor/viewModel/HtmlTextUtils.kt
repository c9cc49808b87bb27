/*
 * Removes every literal "<br>" tag from a string; other markup stays.
 */
package pl.weldevo.notepad.features.addEditNote.editor.viewModel

fun String.stripBreakTags() = this.replace("<br>","")

object HtmlTextUtils {
    fun stripBreakTags(text: String) = text.stripBreakTags()
}
