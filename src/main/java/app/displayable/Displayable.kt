/*
 * Maps a stored resource to a photo, recording or drawing item for a selectable list; a selection
 * change produces a new item through withSelected.
 */
package app.displayable

import pl.weldevo.notepad.features.addEditNote.domain.model.IResource
import pl.weldevo.sampleapp.core.data.Item

sealed interface Displayable : Item {
  val isItemSelected: Boolean

  fun withSelected(isSelected: Boolean): Displayable

  companion object {
    // resource types: 2 = photo, 3 = recording, 4 = drawing
    fun create(resource: IResource): Displayable? {
      // A missing path or an unknown type gives null, so callers must skip that resource.
      val path = resource.path ?: return null
      return when (resource.resourceType) {
        2 -> PhotoDisplayable(
          id = resource.id.toInt(),
          imagePath = path
        )

        3 -> RecordingDisplayable(
          id = resource.id.toInt(),
          audioFilePath = path
        )

        4 -> DrawingDisplayable(
          id = resource.id.toInt(),
          imagePath = path
        )

        else -> null
      }
    }

  }

}
