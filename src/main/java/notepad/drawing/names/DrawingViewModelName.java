/*
 * Returns a constant string holding a fully qualified DrawingViewModel class name.
 */
package notepad.drawing.names;

public final class DrawingViewModelName {
    public static String getDrawingViewModelName() {
        return "pl.weldevo.notepad.features.drawing.viewModel.DrawingViewModel";
    }
}
