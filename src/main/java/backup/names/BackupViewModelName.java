/*
 * Supplies the fully qualified class name of the backup view model as a fixed string.
 */
package backup.names;

public final class BackupViewModelName {

    public static String getClassName() {
        return "pl.weldevo.notepad.features.backup.viewModel.BackupViewModel";
    }
}
