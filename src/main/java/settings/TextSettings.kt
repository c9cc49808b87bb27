package settings

/**
 * Text settings handed to ExtendedEditText.setNoteText along with the note text.
 */
class TextSettings
