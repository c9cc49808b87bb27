package app.viewmodel2;

public final class RecorderViewModelNames {
    /**
     * Returns the fully qualified class name of the recorder view model
     */
    public static String getRecorderViewModelClassName() {
        // Must match the recorder view model's fully qualified name exactly; renaming or moving
        // that class requires changing this string.
        return "pl.weldevo.notepad.features.addEditNote.record.viewModel.RecorderViewModel";
    }
}
