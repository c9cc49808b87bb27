/*
 * Drawing item holding an image path; withSelected returns a copy with the new flag.
 */
package app.displayable

data class DrawingDisplayable(
  override val id: Int,
  val imagePath: String,
  override val isItemSelected: Boolean = false,
) : Displayable {
  override fun withSelected(isSelected: Boolean): Displayable = copy(isItemSelected = isSelected)
}
