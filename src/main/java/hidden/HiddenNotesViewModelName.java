/*
 * Returns a fixed string, the fully qualified HiddenNotesViewModel class name.
 */
package hidden;

public final class HiddenNotesViewModelName {
  public static String getName() {
    return "pl.weldevo.notepad.features.hidden.viewModel.HiddenNotesViewModel";
  }
}
