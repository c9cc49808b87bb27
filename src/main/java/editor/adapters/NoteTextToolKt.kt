/*
 * Plain text of a note's HTML with surrounding whitespace trimmed.
 */
package editor.adapters

fun String.htmlToPlainText() = NoteTextTool.htmlToText(this).trim()
