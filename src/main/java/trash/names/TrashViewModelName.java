/*
 * Supplies the fully qualified class name of the trash view model as a fixed string.
 */
package trash.names;

public final class TrashViewModelName {

    public static String getClassName() {
        return "pl.weldevo.notepad.features.trash.viewModel.TrashViewModel";
    }
}
