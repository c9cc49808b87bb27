/*
 * Recording item with an audio path and a playing flag; withSelected copies it and keeps isPlaying
 * unchanged.
 */
package app.displayable

data class RecordingDisplayable(
  override val id: Int,
  val isPlaying: Boolean = false,
  val audioFilePath: String,
  override val isItemSelected: Boolean = false,
) : Displayable {
  override fun withSelected(isSelected: Boolean): Displayable = copy(isItemSelected = isSelected)
}
