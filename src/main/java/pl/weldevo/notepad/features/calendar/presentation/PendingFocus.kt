package pl.weldevo.notepad.features.calendar.presentation

/**
 * The position of the list row that takes focus when it is next bound; the row that takes it
 * clears it.
 */
object PendingFocus {
    var pendingPosition: Int? = null
}
