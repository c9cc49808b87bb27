/*
 * Photo list item; selection changes go through withSelected, which copies the item instead of
 * mutating it.
 */
package app.displayable

data class PhotoDisplayable(
  override val id: Int,
  val imagePath: String,
  override val isItemSelected: Boolean = false,
) : Displayable {
  override fun withSelected(isSelected: Boolean): Displayable = copy(isItemSelected = isSelected)
}
